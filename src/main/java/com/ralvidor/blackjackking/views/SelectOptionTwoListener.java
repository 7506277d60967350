/*
 * Does for the second button what SelectOptionOneListener does for the first: it plays a click,
 * disables button two to mark it as chosen and enables buttons one and three.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.Button;

import com.ralvidor.blackjackking.c.SoundManager;

class SelectOptionTwoListener implements android.view.View.OnClickListener {
    final MyDialog owner;
    private final Button buttonOne;
    private final Button buttonThree;
    private final Button buttonTwo;

    SelectOptionTwoListener(MyDialog mydialog, Button button, Button button1, Button button2) {
        super();
        owner = mydialog;
        buttonOne = button;
        buttonTwo = button1;
        buttonThree = button2;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        // All three states are set on every click, so whatever was chosen before, only button two
        // ends up disabled.
        buttonOne.setEnabled(true);
        buttonTwo.setEnabled(false);
        buttonThree.setEnabled(true);
    }
}
