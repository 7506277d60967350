package com.ralvidor.blackjackking.views;

import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;

/**
 * Shows the player's name in the user bar.
 * Runs on UI thread.
 */
class UserBarNameUpdater implements Runnable {

    final UserBarView view;

    /**
     * Default constructs the runner with given view object.
     * @param view - the user bar view
     */
    UserBarNameUpdater(UserBarView view) {
        this.view = view;
    }

    /**
     * There is no null check on getActivity() here, so this must only run while getActivity() is non-null.
     */
    @Override
    public void run() {
        ((TextView) view.getActivity().findViewById(R.id.userbar_name_textview)).setText(PlayerProfile.getInstance().getName());

    }
}
