/*
 * A click handler for the first of three option buttons: it plays a click, disables button one to
 * mark it as chosen and enables the other two.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.Button;

import com.ralvidor.blackjackking.c.SoundManager;

class SelectOptionOneListener implements android.view.View.OnClickListener {
    final MyDialog owner;
    private final Button buttonOne;
    private final Button buttonThree;
    private final Button buttonTwo;

    SelectOptionOneListener(MyDialog mydialog, Button button, Button button1, Button button2) {
        super();
        owner = mydialog;
        buttonOne = button;
        buttonTwo = button1;
        buttonThree = button2;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        // A disabled button stands for the current choice; all three states are set on every
        // click, so exactly one button is disabled afterwards.
        buttonOne.setEnabled(false);
        buttonTwo.setEnabled(true);
        buttonThree.setEnabled(true);
    }
}
