/*
 * A click handler whose action is fixed when it is built: with the flag set it stops both sound
 * tracks and finishes all activities, otherwise it plays a click sound and closes only the dialog.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.view.MyActivity;

class ConditionalCloseClickListener implements android.view.View.OnClickListener {
    final MyDialog owner;
    private final boolean connected;

    ConditionalCloseClickListener(MyDialog mydialog, boolean flag) {
        super();
        owner = mydialog;
        connected = flag;
    }

    @Override
    public void onClick(View view) {
        if (connected) {
            // Both tracks are stopped before the activities finish, so nothing is left playing
            // once they close.
            SoundManager.getInstance().stopPrimaryTrack();
            SoundManager.getInstance().stopSecondaryTrack();
            ((MyActivity)owner.getActivity()).finishAllActivities();
        } else {
            SoundManager.getInstance().playSound(10);
            owner.dismiss();
        }
    }
}
