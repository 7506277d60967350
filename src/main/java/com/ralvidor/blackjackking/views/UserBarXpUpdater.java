package com.ralvidor.blackjackking.views;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;

/**
 * Shows the player's level and experience in the user bar.
 * Runs on UI thread.
 */
class UserBarXpUpdater implements Runnable {

    final UserBarView view;

    /**
     * Default constructs the runner with given view object.
     * @param view - the user bar view
     */
    UserBarXpUpdater(UserBarView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // All three fields are skipped when getActivity() is null. The level text is the R.string.level
        // string with the number appended directly and no separator added here, so level 7 appends
        // "7".
        if (view.getActivity() != null) {
            ((ProgressBar) view.getActivity().findViewById(R.id.userbar_xp_progress)).setProgress(PlayerProfile.getInstance().getLevelProgress());
            ((TextView) view.getActivity().findViewById(R.id.userbar_level_textview)).setText(view.getResources().getString(R.string.level) + Integer.toString(PlayerProfile.getInstance().getLevel()));
            ((TextView) view.getActivity().findViewById(R.id.userbar_xp_textview)).setText(PlayerProfile.getInstance().getXpText());
        }
    }
}
