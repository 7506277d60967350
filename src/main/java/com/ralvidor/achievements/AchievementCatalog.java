/*
 * Builds the app's full set of achievements in one pass and returns them as an ordered map from id
 * string to Achievement. Each entry is created with its display text, drawable, id, points value
 * and unlock total. It is then given the shared listener and stored under the same id. Nothing is
 * kept between calls: every call yields new objects with counters at zero, so stored progress must
 * be applied afterwards through restoreProgress. Because the map is a LinkedHashMap, iterating it
 * returns entries in the order they are put here.
 */
package com.ralvidor.achievements;

import android.content.res.Resources;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;

import java.util.LinkedHashMap;

/**
 * Class for creating the list of achievements
 *
 */
public class AchievementCatalog  {

	/**
	 * The listener may be null, since Achievement checks for null before notifying. The map is
	 * returned raw, so callers get Object values and must cast them to Achievement; lookups use
	 * the id string, for example get("9").
	 */
	public static LinkedHashMap createAchievements (AchievementListener listener) {

		// Titles and descriptions are looked up once, here, and each Achievement keeps them as
		// plain strings, so resource changes after this call do not alter entries already built.
		Resources r = AndroidCore.getAppContext().getResources();
		// 51 matches the number of entries put below, keys 1 to 46 and 48 to 52. It is only a
		// sizing hint, so putting more entries still works.
		LinkedHashMap achievements = new LinkedHashMap (51);
		
		// Arguments are name, description, drawable id, id, points value and unlock total. With a
		// total of 1, the first incrementProgress call takes the counter from 0 to 1, which meets
		// the total, sets the unlock timestamp and notifies the listener.
		Achievement achievement = new Achievement(
				r.getString(R.string.welcometoblackjackking_title),
				r.getString(R.string.welcometoblackjackking_desc),
				R.drawable.welcometoblackjack, "1", 1, 1);
		// Every entry gets the same listener; without this call an unlock still records its
		// timestamp but no one is told.
		achievement.setListener(listener);
		// The key must equal the id given to the constructor, so that getId() of any value finds
		// it again in the map. Putting an existing key again would silently replace the earlier
		// entry.
		achievements.put("1", achievement);
		
		// Points and unlock total are independent: this entry is worth 5 points yet still unlocks
		// on a single increment.
		achievement = new Achievement(
				r.getString(R.string.littleleague_title),
				r.getString(R.string.littleleague_desc),
				R.drawable.littleleague, "2", 5, 1);
		achievement.setListener(listener);
		achievements.put("2", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.minorleague_title),
				r.getString(R.string.minorleague_desc),
				R.drawable.minorleague, "3", 10, 1);
		achievement.setListener(listener);
		achievements.put("3", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.majorleague_title),
				r.getString(R.string.majorleague_desc),
				R.drawable.majorleague, "4", 15, 1);
		achievement.setListener(listener);
		achievements.put("4", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.lucky7s_title),
				r.getString(R.string.lucky7s_desc),
				R.drawable.luckysevens, "5", 5, 1);
		achievement.setListener(listener);
		achievements.put("5", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.tasteofblackjack_title),
				r.getString(R.string.tasteofblackjack_desc),
				R.drawable.tasteofblackjack, "6", 1, 1);
		achievement.setListener(listener);
		achievements.put("6", achievement);
		
		// Several increments are needed here: after 4 calls getProgress gives 4/10 = 0.4 and
		// isUnlocked is false, and the tenth call unlocks it. Any call after that returns false
		// and leaves the counter alone.
		achievement = new Achievement(
				r.getString(R.string.blackjacksquire_title),
				r.getString(R.string.blackjacksquire_desc),
				R.drawable.blackjacksquire, "7", 5, 10);
		achievement.setListener(listener);
		achievements.put("7", achievement);
		
		// Together with ids 7 and 9 this makes up volumeIds, whose totals go 10, 100, 1000.
		achievement = new Achievement(
				r.getString(R.string.blackjackfrenzy_title),
				r.getString(R.string.blackjackfrenzy_desc),
				R.drawable.blackjackfrenzy, "8", 10, 100);
		achievement.setListener(listener);
		achievements.put("8", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.blackjackgalore_title),
				r.getString(R.string.blackjackgalore_desc),
				R.drawable.blackjackgalore, "9", 15, 1000);
		achievement.setListener(listener);
		achievements.put("9", achievement);
		
		// With a total of 2, the first increment leaves the counter at 1 and isUnlocked false, and
		// the second makes it 2, so the listener fires. A reset between the two puts the counter
		// back to 0.
		achievement = new Achievement(
				r.getString(R.string.blacktoblack_title),
				r.getString(R.string.blacktoblack_desc),
				R.drawable.blacktoblack, "10", 5, 2);
		achievement.setListener(listener);
		achievements.put("10", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.blacktoblacktoblack_title),
				r.getString(R.string.blacktoblacktoblack_desc),
				R.drawable.blacktoblacktoblack, "11", 10, 3);
		achievement.setListener(listener);
		achievements.put("11", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.doubleup_title),
				r.getString(R.string.doubleup_desc),
				R.drawable.doubleup, "12", 5, 1);
		achievement.setListener(listener);
		achievements.put("12", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.doubledouble_title),
				r.getString(R.string.doubledouble_desc),
				R.drawable.doubledouble, "13", 10, 1);
		achievement.setListener(listener);
		achievements.put("13", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.winninginstereo_title),
				r.getString(R.string.winninginstereo_desc),
				R.drawable.winninginstereo, "14", 5, 1);
		achievement.setListener(listener);
		achievements.put("14", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.bananasplit_title),
				r.getString(R.string.bananasplit_desc),
				R.drawable.bananasplit, "15", 10, 1);
		achievement.setListener(listener);
		achievements.put("15", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.square_title),
				r.getString(R.string.square_desc),
				R.drawable.square, "16", 5, 1);
		achievement.setListener(listener);
		achievements.put("16", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.perfectsquare_title),
				r.getString(R.string.perfectsquare_desc),
				R.drawable.perfectsquare, "17", 10, 1);
		achievement.setListener(listener);
		achievements.put("17", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.theway_title),
				r.getString(R.string.theway_desc),
				R.drawable.theway, "18", 5, 1);
		achievement.setListener(listener);
		achievements.put("18", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.thetruth_title),
				r.getString(R.string.thetruth_desc),
				R.drawable.thetruth, "19", 10, 1);
		achievement.setListener(listener);
		achievements.put("19", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.thelight_title),
				r.getString(R.string.thelight_desc),
				R.drawable.thelight, "20", 15, 1);
		achievement.setListener(listener);
		achievements.put("20", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.smartmove_title),
				r.getString(R.string.smartmove_desc),
				R.drawable.smartmove, "21", 5, 1);
		achievement.setListener(listener);
		achievements.put("21", achievement);
		
		// Ids 21 to 24 form strategyIds, with totals rising tenfold from 1 to 1000.
		achievement = new Achievement(
				r.getString(R.string.beattheodds_title),
				r.getString(R.string.beattheodds_desc),
				R.drawable.beattheodds, "22", 10, 10);
		achievement.setListener(listener);
		achievements.put("22", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.wisechoice_title),
				r.getString(R.string.wisechoice_desc),
				R.drawable.wisechoice, "23", 15, 100);
		achievement.setListener(listener);
		achievements.put("23", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.bustorama_title),
				r.getString(R.string.bustorama_desc),
				R.drawable.bustorama, "24", 20, 1000);
		achievement.setListener(listener);
		achievements.put("24", achievement);
		
		// Ids 25 to 27 make up pushIds, with totals 1, 50 and 500.
		achievement = new Achievement(
				r.getString(R.string.itsatie_title),
				r.getString(R.string.itsatie_desc),
				R.drawable.itsatie, "25", 5, 1);
		achievement.setListener(listener);
		achievements.put("25", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.youvebeenpushed_title),
				r.getString(R.string.youvebeenpushed_desc),
				R.drawable.youvebeenpushed, "26", 10, 50);
		achievement.setListener(listener);
		achievements.put("26", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.manoverboard_title),
				r.getString(R.string.manoverboard_desc),
				R.drawable.manoverboard, "27", 15, 500);
		achievement.setListener(listener);
		achievements.put("27", achievement);
		
		// Ids 28 to 31, together with id 1, form skillIds, and their totals climb from 50 to
		// 10000.
		achievement = new Achievement(
				r.getString(R.string.blackjacknewb_title),
				r.getString(R.string.blackjacknewb_desc),
				R.drawable.blackjacknewb, "28", 5, 50);
		achievement.setListener(listener);
		achievements.put("28", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.gettingbetteratblackjack_title),
				r.getString(R.string.gettingbetteratblackjack_desc),
				R.drawable.gettingbetteratblackjack, "29", 10, 250);
		achievement.setListener(listener);
		achievements.put("29", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.blackjackpro_title),
				r.getString(R.string.blackjackpro_desc),
				R.drawable.blackjackpro, "30", 15, 1000);
		achievement.setListener(listener);
		achievements.put("30", achievement);
		
		// This has the largest total here: 10000 increments are needed, and because getProgress
		// divides as floats, 2500 calls report 0.25.
		achievement = new Achievement(
				r.getString(R.string.blackjackguru_title),
				r.getString(R.string.blackjackguru_desc),
				R.drawable.blackjackguru, "31", 20, 10000);
		achievement.setListener(listener);
		achievements.put("31", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.charlie_title),
				r.getString(R.string.charlie_desc),
				R.drawable.charlie, "32", 5, 1);
		achievement.setListener(listener);
		achievements.put("32", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.charlieplusone_title),
				r.getString(R.string.charlieplusone_desc),
				R.drawable.charlieplusone, "33", 10, 1);
		achievement.setListener(listener);
		achievements.put("33", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.brown_title),
				r.getString(R.string.brown_desc),
				R.drawable.brown, "34", 5, 1);
		achievement.setListener(listener);
		achievements.put("34", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.awwshucks_title),
				r.getString(R.string.awwshucks_desc),
				R.drawable.awwshucks, "35", 10, 1);
		achievement.setListener(listener);
		achievements.put("35", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.fourleafclover_title),
				r.getString(R.string.fourleafclover_desc),
				R.drawable.fourleafclover, "36", 15, 10);
		achievement.setListener(listener);
		achievements.put("36", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.endofrainbow_title),
				r.getString(R.string.endofrainbow_desc),
				R.drawable.endoftherainbow, "37", 20, 5);
		achievement.setListener(listener);
		achievements.put("37", achievement);
		
		// Despite its high points value, this entry has a total of 1, so a single increment is
		// enough to unlock it and fire the listener.
		achievement = new Achievement(
				r.getString(R.string.aceinhole_title),
				r.getString(R.string.aceinhole_desc),
				R.drawable.aceinthehole, "38", 50, 1);
		achievement.setListener(listener);
		achievements.put("38", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.welcomeback_title),
				r.getString(R.string.welcomeback_desc),
				R.drawable.welcomeback, "39", 5, 2);
		achievement.setListener(listener);
		achievements.put("39", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.hebdomadalking_title),
				r.getString(R.string.hebdomadalking_desc),
				R.drawable.hebdomadalking, "40", 10, 7);
		achievement.setListener(listener);
		achievements.put("40", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.addictedtoblackjack_title),
				r.getString(R.string.addictedtoblackjack_desc),
				R.drawable.addictedtoblackjack, "41", 15, 31);
		achievement.setListener(listener);
		achievements.put("41", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.playitsafe_title),
				r.getString(R.string.playitsafe_desc),
				R.drawable.playitsafe, "42", 5, 1);
		achievement.setListener(listener);
		achievements.put("42", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.insuranceworks_title),
				r.getString(R.string.insuranceworks_desc),
				R.drawable.insuranceworks, "43", 10, 1);
		achievement.setListener(listener);
		achievements.put("43", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.acturialfellow_title),
				r.getString(R.string.acturialfellow_desc),
				R.drawable.actuarialfellow, "44", 15, 50);
		achievement.setListener(listener);
		achievements.put("44", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.hypochondriac_title),
				r.getString(R.string.hypochondriac_desc),
				R.drawable.hypochondriac, "45", 20, 250);
		achievement.setListener(listener);
		achievements.put("45", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.linkupwithtwitter_title),
				r.getString(R.string.linkupwithtwitter_desc),
				R.drawable.linkupwithtwitter, "46", 5, 1);
		achievement.setListener(listener);
		achievements.put("46", achievement);
		
		// No entry in this map uses key "47", so a lookup with that key returns null.
		achievement = new Achievement(
				r.getString(R.string.posttoyourwall_title),
				r.getString(R.string.posttoyourwall_desc),
				R.drawable.posttoyourwall, "48", 25, 1);
		achievement.setListener(listener);
		achievements.put("48", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.tweetaboutblackjack_title),
				r.getString(R.string.tweetaboutblackjack_desc),
				R.drawable.tweetaboutblackjack, "49", 25, 1);
		achievement.setListener(listener);
		achievements.put("49", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.youreavip_title),
				r.getString(R.string.youreavip_desc),
				R.drawable.youreavip, "50", 25, 1);
		achievement.setListener(listener);
		achievements.put("50", achievement);
		
		achievement = new Achievement(
				r.getString(R.string.bigspender_title),
				r.getString(R.string.bigspender_desc),
				R.drawable.bigspender, "51", 50, 20);
		achievement.setListener(listener);
		achievements.put("51", achievement);
		
		// This entry is put last, so it is also last when the map is iterated, and it carries the
		// largest points value here, 100.
		achievement = new Achievement(
				r.getString(R.string.promotedtoemperor_title),
				r.getString(R.string.promotedtoemperor_desc),
				R.drawable.promotedtoemperor, "52", 100, 1);
		achievement.setListener(listener);
		achievements.put("52", achievement);

		// The caller owns the returned map and its Achievements. Since each entry holds the shared
		// listener, later incrementProgress calls on them report unlocks through it.
		return achievements;
	}

}
