/*
 * Holds, as public static strings, the event names and parameter values that are passed to the
 * analytics tracker. The code reads each field directly and never creates an instance. For
 * example, achievementAwardedEvent is logged by AchievementManager together with the achievement's
 * name when one unlocks. The strings ending in Period, Scope or Value sit under the event they
 * accompany.
 */
package com.ralvidor.blackjackking.analytics;

public class AnalyticsEvents {
    // General
    public static String flurryApiKey = "YOUR_FLURRY_API_KEY";
    public static String flurryDataKey = "FLURRY_DATA";
    public static String loadedEvent = "Blackjack King Loaded";

    public static String mainMenuShownEvent = "Main Menu Shown";
    public static String newsViewOpenedEvent = "News View Opened";

    public static String buyChipsViewOpenedEvent = "Buy Chips View Opened";
    public static String buyChipsPackageSelectedEvent = "Buy Chips Package Selected";
    public static String buyChipsPackageBoughtEvent = "Buy Chips Package Bought";

    public static String twitterLoggedInEvent = "Twitter Logged In";
    public static String twitterInviteCountEvent = "Twitter Invite Count #";
    public static String twitterTabOpenedEvent = "Twitter Tab Opened";
    public static String tweetClickedEvent = "Tweet Clicked";
    public static String tweetSentEvent = "Tweet Sent";

    public static String facebookLoginCountEvent = "Facebook Login Count";
    public static String facebookInviteCountEvent = "Facebook Invite Count #";
    public static String facebookTabOpenedEvent = "Facebook Tab Opened";
    public static String facebookLikeStudioClickedEvent = "Facebook Like Example Studio Clicked";
    public static String facebookInviteClickedEvent = "Facebook Invite Clicked";
    public static String facebookInviteSentEvent = "Facebook Invite Sent";
    public static String facebookLikeClickedEvent = "Facebook Like Clicked";


    public static String emailLoginCountEvent = "Email Login Count";

    public static String dailyLotteryEvent = "Daily Lottery";

    public static String bankrollShownEvent = "Bankroll Shown";
    public static String bankrollHistoryClickedEvent = "Bankroll History Clicked";
    public static String twoWeeksPeriod = "2 Weeks";
    public static String oneMonthPeriod = "1 Month";
    public static String allTimePeriod = "All Time";

    public static String leaderboardsShownEvent = "Leaderboards/Stats Shown";
    public static String leaderboardsClickedEvent = "Leaderboards Clicked";
    public static String worldScope = "World";
    public static String friendsScope = "Friends";
    public static String myRankScope = "My Rank";

    public static String achievementsViewShownEvent = "Achievements View Shown";
    /**
     * Passed to AnalyticsTracker.logEvent by onAchievementUnlocked, right after the unlock dialog
     * is shown. It is passed with the achievement's name as its second argument.
     */
    public static String achievementAwardedEvent = "Achievement Awarded";

    public static String statsShownEvent = "Stats Shown";
    public static String ingameShownEvent = "Ingame Shown";
    public static String winLossDistributionEvent = "Win/Loss Distribution";
    public static String winValue = "Win";
    public static String loseValue = "Lose";
    public static String pushValue = "Push";

    public static String rateMeCountEvent = "Rate Me Count #";
    public static String rateMeActionEvent = "Rate Me Action";
    public static String yesValue = "Yes";
    public static String noValue = "No";
    public static String laterValue = "Later";
    public static String rateMeCancelValue = "Cancel";

    public static String outOfChipsShownEvent = "Out of Chips Shown";
    public static String outOfChipsActionEvent = "Out of Chips Action";
    public static String buyMoreChipsValue = "Buy More Chips";

    public static String goToMainMenuEvent = "Go To Main Menu";
}
