package com.ralvidor.achievements;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.b.HandController;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.models.Card;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.views.MyDialog;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.AchievementProgressUpdateRequest;

import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that turns game events into achievement progress. Each check clears
 * pendingAchievements, queues what moved forward, then sends the batch in one request.
 */
public class AchievementManager extends AchievementRegistry implements AchievementListener {

    /**
     * Holds at most one entry per achievement. It is cleared at the start of every check, so it
     * only reflects the current event.
     */
    Vector pendingAchievements = new Vector();

    private AchievementManager() {
    }

    public static AchievementManager getInstance() {
        if (null == instance)
            instance = new AchievementManager();
        // The instance field belongs to AchievementRegistry, hence the cast.
        return (AchievementManager) instance;
    }

    /**
     * Advances progress one step and queues the achievement only when incrementProgress returns
     * true. Callers chain reset() first so a restarted counter is advanced in the same step.
     */
    private void queueIfUnlocked(Achievement a) {
        if (a.incrementProgress()) {
            if (!pendingAchievements.contains(a)) pendingAchievements.add(a);
        }
    }

    private void checkLoginAchievements() {
        pendingAchievements.clear();

        SharedPreferences prefs = AndroidCore.getAppContext().getSharedPreferences("LOGIN_ACHIEVEMENT_PREF", Context.MODE_PRIVATE);
        String previousDate = prefs.getString("LOGIN_PREVIOUS_DATE", null);
        String currentDate = prefs.getString("LOGIN_DATE", "");

        if (previousDate == null) {
            // This is the first time they have logged in since this save data has been created

            queueIfUnlocked(((Achievement) achievements.get("39")).reset());
            queueIfUnlocked(((Achievement) achievements.get("40")).reset());
            queueIfUnlocked(((Achievement) achievements.get("41")).reset());
        } else {
            // Both strings must parse with the Date(String) constructor, which throws
            // IllegalArgumentException otherwise.
            Date prevLoginTime = new Date(previousDate);
            Date currLoginTime = new Date(currentDate);

            // Same day means equal day-of-month and month; the year is not compared. Returning
            // here leaves LOGIN_PREVIOUS_DATE untouched and the queue empty, so nothing is sent.
            if (prevLoginTime.getDate() == currLoginTime.getDate() &&
                    prevLoginTime.getMonth() == currLoginTime.getMonth()) {
                return; // they have already logged in today
            }

            // Gives the real length of the previous login's month. Since && binds tighter than ||,
            // the check below reads: the next day number in the same month, or the 1st of the
            // following month after that month's last day, e.g. Jan 31 then Feb 1, or Dec 31 then
            // Jan 1.
            Calendar previousCal = Calendar.getInstance();
            previousCal.setTime(prevLoginTime);

            // see if the user has lost their streak
            if (currLoginTime.getDate() == prevLoginTime.getDate() + 1
                    && currLoginTime.getMonth() == prevLoginTime.getMonth()
                    || currLoginTime.getDate() == 1
                    && currLoginTime.getMonth() == (prevLoginTime.getMonth() + 1) % 12
                    && prevLoginTime.getDate() == previousCal.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                // they are still on their streak
                queueIfUnlocked((Achievement) achievements.get("39"));
                queueIfUnlocked((Achievement) achievements.get("40"));
                queueIfUnlocked((Achievement) achievements.get("41"));
            } else {
                // they have lost their streak
                queueIfUnlocked(((Achievement) achievements.get("39")).reset());
                queueIfUnlocked(((Achievement) achievements.get("40")).reset());
                queueIfUnlocked(((Achievement) achievements.get("41")).reset());
            }
        }
        // Reached on a first login and on a new day only; the same-day return skips it.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("LOGIN_PREVIOUS_DATE", currentDate); // update dates for next time
        // commit writes synchronously, so the date is stored before the request is sent.
        edit.commit();
    }

    /**
     * Sends all queued achievements in a single request; an empty queue sends nothing.
     */
    private void flushPending() {
        if (!pendingAchievements.isEmpty())
            (ApiClient.getInstance()).send(new AchievementProgressUpdateRequest(null, pendingAchievements));
    }

    /**
     * Converts achievements to a JSON array of id and progress pairs
     *
     * @param al achievements to convert
     * @return JSON array, or null if the conversion failed
     */
    public JSONArray toJson(Vector al) {
        JSONArray array = null;
        try {
            array = new JSONArray();
            // Every element must be an Achievement, otherwise the cast throws ClassCastException.
            for (Achievement a : (Vector<Achievement>) al) {
                JSONObject o = new JSONObject();
                o.put("id", a.getId());
                // Progress is written as a string, e.g. {"id":"39","pg":"3"}; getLong("pg") in
                // restoreProgress and mergeProgress still reads it as a number.
                o.put("pg", String.valueOf(a.getFrequencyCounter()));
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            array = null;
        }
        return array;
    }

    /**
     * Event codes: 1 is the login streak, 2 to 4 advance one achievement each, 5 advances two. Any
     * other code queues nothing, so nothing is sent.
     */
    public void awardForEvent(int event) {
        pendingAchievements.clear();
        switch (event) {
            case 1:
                checkLoginAchievements();
                break;
            case 2:
                queueIfUnlocked((Achievement) achievements.get("46"));
                break;
            case 3:
                queueIfUnlocked((Achievement) achievements.get("49"));
                break;
            case 4:
                queueIfUnlocked((Achievement) achievements.get("48"));
                break;
            case 5:
                queueIfUnlocked((Achievement) achievements.get("50"));
                queueIfUnlocked((Achievement) achievements.get("51"));
                break;
        }
        flushPending();
    }

    /**
     * Only queues 52; this method sends nothing.
     */
    @Override
    public void onAchievementUnlocked(Achievement a) {
        MyDialog.showAchievementDialog(a.getName(), a.getDescription(), a.getImageId(), a.getPointsValue());

        AnalyticsTracker.logEvent(AnalyticsEvents.achievementAwardedEvent, a.getName());

        // unlock achievement 52 if all others are unlocked
        for (Object each : achievements.values()) {
            // 52 itself is skipped.
            if (!((Achievement) each).equals(achievements.get("52"))
                    && !((Achievement) each).isUnlocked()) {
                return;  // exit: not all of them are unlocked
            }
        }
        queueIfUnlocked((Achievement) achievements.get("52"));
    }

    /**
     * controllers is a flat list in which each group's first hand is followed by its split hands,
     * so getSplitCount()+1 is that group's length. It must not be empty, or firstElement throws.
     */
    public void evaluateRound(Vector controllers, HandController dealer) {
        pendingAchievements.clear();

        int currIndex = 0;
        int nextSubSize = ((HandController) controllers.firstElement()).getModel().getSplitCount() + 1;

        Vector finishedHands = new Vector();
        for (int i = 0; i < 3; i++) finishedHands.add(new Vector());

        // Cuts at most three groups. Example: 5 hands where the first has split count 2 gives
        // [0,3); index 3 with split count 1 gives [3,5); 5 >= 5 stops. Hands past the third group
        // are ignored.
        for (int i = 0; i < finishedHands.size(); i++) {
            ((Vector) finishedHands.get(i)).addAll(controllers.subList(currIndex, nextSubSize));

            // Stops once the list is used up; unused groups stay empty and are skipped below.
            if (nextSubSize >= controllers.size()) break;

            currIndex = nextSubSize;
            nextSubSize += ((HandController) controllers.get(currIndex)).getModel().getSplitCount() + 1;
        }

        // evaluate each group of hands
        for (Enumeration e = finishedHands.elements(); e.hasMoreElements(); ) {
            Vector myHands = (Vector) e.nextElement();
            if (myHands.isEmpty()) continue;

            int doubledHands = 0, handsWon = 0, win21s = 0;
            for (Enumeration en = myHands.elements(); en.hasMoreElements(); ) {
                HandController hc = (HandController) en.nextElement();

                // Counts any total of 21, whether or not the hand won.
                if (hc.getTotal() == 21) win21s++;
                if (hc.getModel().isDoubleDown()) doubledHands++;

                // check whether all three cards are sevens
                if (!((Achievement) achievements.get("5")).isUnlocked()
                        && hc.getModel().getCards().size() == 3) {
                    boolean allSevens = true;
                    for (Iterator it = hc.getModel().getCards().iterator(); it.hasNext(); ) {
                        if (((Card) it.next()).getRank() != Card.Value.SEVEN.getRank() + 1) {
                            allSevens = false;
                            break;
                        }
                    }
                    // Achievement 5 is only checked while it is still locked.
                    if (allSevens) queueIfUnlocked((Achievement) achievements.get("5"));
                }

                if (hc.getModel().isBlackjack()) {// it is a blackjack
                    queueIfUnlocked((Achievement) achievements.get("6"));
                    queueIfUnlocked((Achievement) achievements.get("10"));
                    queueIfUnlocked((Achievement) achievements.get("11"));

                    // award the whole volume group
                    if (hc.getModel().getResult() == 1) {
                        // Only a blackjack paid 3:2 (result 1) advances the volume group.
                        for (int i = 0; i < AchievementGroups.volumeIds.length; i++) {
                            queueIfUnlocked((Achievement) achievements.get(AchievementGroups.volumeIds[i]));
                        }
                    }
                } else {
                    // hand is NOT a blackjack

                    // reset countdowns for blackjacks
                    if (!((Achievement) achievements.get("10")).reset().isUnlocked()
                            && !pendingAchievements.contains(achievements.get("10"))) {
                        // Achievements 10 and 11 only add up over consecutive blackjacks, so any
                        // other hand resets them. The reset one is queued directly so the
                        // zeroed counter goes out with this batch. Unlocked ones are left out, and
                        // each is listed once.
                        pendingAchievements.add(((Achievement) achievements.get("10")));
                    }

                    if (!((Achievement) achievements.get("11")).reset().isUnlocked()
                            && !pendingAchievements.contains(achievements.get("11"))) {
                        pendingAchievements.add(((Achievement) achievements.get("11")));
                    }
                }

                // A result of 1 or 2 counts as a won hand and advances the skill group,
                // plus 12 and 36 to 38 when their conditions hold.
                if (hc.getResult() == 2 || hc.getResult() == 1) {
                    handsWon++;

                    for (int i = 0; i < AchievementGroups.skillIds.length; i++) {
                        queueIfUnlocked((Achievement) achievements.get(AchievementGroups.skillIds[i]));
                    }

                    if (hc.getModel().isDoubleDown()) { // hand was doubled
                        queueIfUnlocked((Achievement) achievements.get("12"));
                    }
                    if (hc.getModel().isHitOn18()) {
                        queueIfUnlocked((Achievement) achievements.get("36"));
                    }
                    if (hc.getModel().isHitOn19()) {
                        queueIfUnlocked((Achievement) achievements.get("37"));
                    }
                    if (hc.getModel().isHitOn20()) {
                        queueIfUnlocked((Achievement) achievements.get("38"));
                    }
                } else if (hc.getResult() == 4) {
                    for (int i = 0; i < AchievementGroups.pushIds.length; i++) {
                        queueIfUnlocked((Achievement) achievements.get(AchievementGroups.pushIds[i]));
                    }
                }

                // A total under 17 while the dealer busts advances the strategy group.
                if (hc.getTotal() < 17 && dealer.getModel().isBusted()) {
                    for (int i = 0; i < AchievementGroups.strategyIds.length; i++) {
                        queueIfUnlocked((Achievement) achievements.get(AchievementGroups.strategyIds[i]));
                    }
                }

                // check six- and seven-card hands
                if (hc.getModel().getCards().size() == 6) {
                    // Six cards give 34 when busted, else 32 when the result is 2; seven cards
                    // use 35 and 33 the same way.
                    if (hc.getModel().isBusted())
                        queueIfUnlocked((Achievement) achievements.get("34"));
                    else if (hc.getResult() == 2)
                        queueIfUnlocked((Achievement) achievements.get("32"));
                } else if (hc.getModel().getCards().size() == 7) {
                    if (hc.getModel().isBusted())
                        queueIfUnlocked((Achievement) achievements.get("35"));
                    else if (hc.getResult() == 2)
                        queueIfUnlocked((Achievement) achievements.get("33"));
                }

                // An insured hand counts unless it is a blackjack (even money); 43 to 45 also
                // need the dealer to have blackjack.
                if (hc.getModel().isInsured() && !hc.getModel().isBlackjack()) {
                    queueIfUnlocked((Achievement) achievements.get("42"));

                    if (dealer.getModel().isBlackjack()) {
                        queueIfUnlocked((Achievement) achievements.get("43"));
                        queueIfUnlocked((Achievement) achievements.get("44"));
                        queueIfUnlocked((Achievement) achievements.get("45"));
                    }
                }
            }
            // Awards by group size; a single hand earns none. Example: two hands, both doubled and
            // both won, advance 14 and 13. A four-hand group always advances 16.
            switch (myHands.size()) {
                case 2:
                    if (handsWon == myHands.size()) {
                        queueIfUnlocked((Achievement) achievements.get("14"));
                        if (doubledHands == handsWon) queueIfUnlocked((Achievement) achievements.get("13"));
                    }
                    if (win21s == myHands.size())
                        queueIfUnlocked((Achievement) achievements.get("18"));
                    break;
                case 3:
                    if (handsWon == myHands.size())
                        queueIfUnlocked((Achievement) achievements.get("15"));
                    if (win21s == myHands.size())
                        queueIfUnlocked((Achievement) achievements.get("19"));
                    break;
                case 4:
                    queueIfUnlocked((Achievement) achievements.get("16"));
                    if (handsWon == myHands.size())
                        queueIfUnlocked((Achievement) achievements.get("17"));
                    if (win21s == myHands.size())
                        queueIfUnlocked((Achievement) achievements.get("20"));
                    break;
            }
        }
        flushPending();
    }

    /**
     * Overwrites progress with the given values and a zero unlock time. Ids not in the table are
     * skipped; a bad entry throws JSONException and stops the loop.
     */
    public void restoreProgress(JSONArray allAchievements) throws JSONException {
        Achievement a;
        JSONObject o;
        for (int i = 0; i < allAchievements.length(); i++) {
            o = allAchievements.getJSONObject(i);
            a = (Achievement) achievements.get(o.get("id"));
            if (a != null)
                a.restoreProgress(o.getLong("pg"), 0);
        }
    }

    /**
     * Combines server entries with local progress one at a time; a malformed entry is printed and
     * skipped, and an id not in the local catalog is skipped.
     */
    public void loadAchievements(JSONArray allAchievements) {
        AchievementManager m = AchievementManager.getInstance();
        Achievement cur;
        String id;
        long progress;
        long unlockedTimestamp;
        JSONObject o;

        for (int i = 0; i < allAchievements.length(); i++) {
            try {
                o = allAchievements.getJSONObject(i);
                id = o.getString("id");
                progress = o.getLong("pg");
                cur = ((Achievement) m.getAchievements().get(id));
                if (cur == null) continue;

                if (id.equals("39")
                        || id.equals("40")
                        || id.equals("41")) {
                    // Login streaks take the larger value instead of adding, e.g. local 3 and
                    // remote 5 give 5.
                    progress = Math.max(progress, cur.getFrequencyCounter());
                } else {
                    // Other counters add and cap at the total, e.g. 4 + 3 with a total of 5 gives
                    // 5.
                    progress = Math.min(cur.getFrequencyCounter() + progress,
                            cur.getFrequencyTotal());
                }
                // The old unlock time is kept unless this merge is what reaches the total, in
                // which case the current time is stamped.
                unlockedTimestamp = cur.getUnlockedTimestamp();
                if (cur.getFrequencyCounter() < cur.getFrequencyTotal() &&
                        progress >= cur.getFrequencyTotal()) {
                    unlockedTimestamp = System.currentTimeMillis();
                }
                cur.restoreProgress(progress, unlockedTimestamp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void ensureLoaded() {
        // Builds the catalog only once. reset always rebuilds it and replaces every Achievement
        // object.
        if (achievements == null) {
            achievements = AchievementCatalog.createAchievements(this);
        }
    }

    public void reset() {
        achievements = AchievementCatalog.createAchievements(this);
    }

    public void checkBankrollAchievements() {
        pendingAchievements.clear();
        long bankroll = PlayerProfile.getInstance().getChips();

        // Tiers are cumulative: 2,500,000 chips advances 2 and 3, while 10,000,000 or more
        // advances 2, 3 and 4.
        if (bankroll >= 10000000) {
            queueIfUnlocked((Achievement) achievements.get("2"));
            queueIfUnlocked((Achievement) achievements.get("3"));
            queueIfUnlocked((Achievement) achievements.get("4"));
        } else if (bankroll >= 1000000) {
            queueIfUnlocked((Achievement) achievements.get("2"));
            queueIfUnlocked((Achievement) achievements.get("3"));
        } else if (bankroll >= 100000) {
            queueIfUnlocked((Achievement) achievements.get("2"));
        }
        flushPending();
    }
}
