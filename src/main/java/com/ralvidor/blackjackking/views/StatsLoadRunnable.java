/*
 * Fills the stats table from a finished request on the thread it is posted to. It acts only if the
 * request is the one the fragment currently shows and the loading view still exists. A
 * StatsRequest becomes a fixed eleven-row table of labels and values. The three leaderboard
 * request types become one row per entry, and the current player's row is remembered for
 * highlighting. The table then gets the rows, the row to highlight and whether to scroll to it,
 * and the loading indicator is swapped for the table.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.LeaderboardEntry;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.blackjackking.models.StatsObject;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.AroundUserLeaderboardRequest;
import com.ralvidor.network.request.FriendsLeaderboardRequest;
import com.ralvidor.network.request.GlobalLeaderboardRequest;
import com.ralvidor.network.request.HasLeaderboard;
import com.ralvidor.network.request.StatsRequest;

class StatsLoadRunnable implements Runnable {
	final StatsFragment fragment;
	/**
	 * Compared by identity with the fragment's shownRequest before anything is drawn.
	 */
	private final ApiRequest response;

	StatsLoadRunnable(StatsFragment statsfragment, ApiRequest apirequest) {
		super();
		fragment = statsfragment;
		response = apirequest;
	}

	@Override
	public void run() {
		boolean scrollToPlayer = false;
		// Reference comparison means the results of any earlier request are ignored once
		// shownRequest points to a different object.
		if (response == fragment.shownRequest && fragment.getActivity().findViewById(R.id.tab_fragment_loading) != null) {
			String stats_array[][] = null;
			// A value of -1 means no highlighted row; it stays that way for the stats table and
			// when the player's name is not on the leaderboard.
			int rank = -1;
			if (response instanceof StatsRequest) {
				StatsObject stats = ((StatsRequest) response).getStats();
				// A null stats object is replaced by a new StatsObject, so all eleven rows are
				// still built from its values.
				if (stats == null)
					stats = new StatsObject();
				// The row order is fixed: rows 0 to 4 hold the hand count and the outcome
				// percentages, rows 5 to 8 the totals, and rows 9 and 10 the double-down win and
				// loss percentages, which reuse the percent_won and percent_lost labels.
				stats_array = new String[11][2];
				stats_array[0][0] = fragment.getActivity().getString(
						R.string.hands_played);
				stats_array[0][1] = Long.toString(stats.getTotalHands());
				stats_array[1][0] = fragment.getActivity().getString(
						R.string.percent_won);
				// Percent getters give whole numbers with a % sign appended, so 42 is shown as
				// "42%".
				stats_array[1][1] = Long.toString(stats.getWinPercent()) + "%";
				stats_array[2][0] = fragment.getActivity().getString(
						R.string.percent_lost);
				stats_array[2][1] = Long.toString(stats.getLossPercent()) + "%";
				stats_array[3][0] = fragment.getActivity().getString(
						R.string.percent_pushed);
				stats_array[3][1] = Long.toString(stats.getPushPercent()) + "%";
				stats_array[4][0] = fragment.getActivity().getString(
						R.string.percent_blackjack);
				stats_array[4][1] = Long.toString(stats.getBlackjackPercent()) + "%";
				stats_array[5][0] = fragment.getActivity().getString(
						R.string.hands_won);
				stats_array[5][1] = Long.toString(stats.getHandsWon());
				stats_array[6][0] = fragment.getActivity().getString(
						R.string.hands_lost);
				stats_array[6][1] = Long.toString(stats.getHandsLost());
				stats_array[7][0] = fragment.getActivity().getString(
						R.string.blackjacks_made);
				stats_array[7][1] = Long.toString(stats.getPlayerBj());
				stats_array[8][0] = fragment.getActivity().getString(
						R.string.dd_made);
				stats_array[8][1] = Long.toString(stats.getTotalDoubleDowns());
				stats_array[9][0] = fragment.getActivity().getString(
						R.string.percent_won);
				stats_array[9][1] = Long.toString(stats.getDdWonPercent()) + "%";
				stats_array[10][0] = fragment.getActivity().getString(
						R.string.percent_lost);
				stats_array[10][1] = Long.toString(stats.getDdLostPercent()) + "%";
			} else if ((response instanceof FriendsLeaderboardRequest)
					|| (response instanceof AroundUserLeaderboardRequest)
					|| (response instanceof GlobalLeaderboardRequest)) {
				// The cast requires each of these three request types to implement HasLeaderboard,
				// so a single branch handles all of them.
				LeaderboardEntry entries[] = ((HasLeaderboard) response)
					.getLeaderboard();
				stats_array = new String[entries.length][2];
				for (int entry = 0; entry < entries.length; entry++) {
					// Each row shows the rank, the name and the bankroll, so an entry with rank 3,
					// name Ann and bankroll 1500 reads "3. Ann" and "$1500".
					stats_array[entry][0] = String.format("%s. %s",
							new Object[] { entries[entry].getRank(),
							entries[entry].getUserName() });
					stats_array[entry][1] = String
						.format(
								"$%s",
								new Object[] { entries[entry]
								.getBankroll() });
					// Remember the row of the current player
					if (!entries[entry].getUserName().equals(
								PlayerProfile.getInstance().getName()))
						continue;
					// rank holds the array index, not the entry's own rank; if several rows match
					// the player's name, the last one wins.
					rank = entry;
				}

				// Only the around-user board scrolls to the player; the friends and global boards
				// only highlight the row.
				if (response instanceof AroundUserLeaderboardRequest)
					scrollToPlayer = true;
			}
			// For a request of none of these types, stats_array is still null when it is handed to
			// the table.
			fragment.statsTable.setStats(stats_array);
			fragment.statsTable.highlightRow(rank, scrollToPlayer);
			fragment.getActivity().findViewById(R.id.tab_fragment_loading).setVisibility(
					View.GONE);
			fragment.statsTable.setVisibility(View.VISIBLE);
		}
	}
}
