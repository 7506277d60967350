package com.ralvidor.blackjackking.views;

import android.widget.ImageView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;

/**
 * Shows the player's avatar in the user bar.
 * Runs on UI thread.
 */
class UserBarAvatarUpdater implements Runnable {

    final UserBarView view;

    /**
     * Default constructs the runner with given view object.
     * @param view - the user bar view
     */
    UserBarAvatarUpdater(UserBarView view) {
        this.view = view;
    }

    /**
     * There is no null check on getActivity(), so this must only be posted while getActivity() is non-null.
     */
    @Override
    public void run() {
        ((ImageView) view.getActivity().findViewById(R.id.userbar_avatar)).setImageDrawable(PlayerProfile.getInstance().getAvatar());
    }
}
