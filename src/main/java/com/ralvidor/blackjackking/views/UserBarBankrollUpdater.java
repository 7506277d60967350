package com.ralvidor.blackjackking.views;

import android.widget.TextView;

import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;

/**
 * Shows the player's bankroll in the user bar and checks the bankroll achievements.
 * Runs on UI thread.
 */
class UserBarBankrollUpdater implements Runnable {

    final UserBarView view;

    /**
     * Default constructs the runner with given view object.
     * @param view - the user bar view
     */
    UserBarBankrollUpdater(UserBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Nothing runs when getActivity() is null, including the achievement check.
        if (view.getActivity() != null) {
            ((TextView) view.getActivity().findViewById(R.id.userbar_bankroll_textview)).setText("$" + Long.toString(PlayerProfile.getInstance().getChips()));

            // This runs after the label is set. For example, 1500 chips show as "$1500", with no
            // grouping separators.
            AchievementManager.getInstance().checkBankrollAchievements();
        }
    }
}
