/*
 * A click handler that plays sound 10 through the sound manager and then dismisses its owning
 * dialog, with no other effect.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;

class DismissClickListener implements android.view.View.OnClickListener {
    final MyDialog owner;

    DismissClickListener(MyDialog mydialog) {
        super();
        owner = mydialog;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        owner.dismiss();
    }
}
