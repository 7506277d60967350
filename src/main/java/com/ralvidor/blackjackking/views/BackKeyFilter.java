/*
 * A dialog key listener that checks the event's own key code rather than the action, so it
 * swallows both the down and the up event of a back press and passes every other key on.
 */
package com.ralvidor.blackjackking.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFilter implements DialogInterface.OnKeyListener {
    final MyDialog owner;

    BackKeyFilter(MyDialog mydialog) {
        super();
        owner = mydialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent) {
        // Consumes the back key so the dialog cannot be dismissed with it
        return keyevent.getKeyCode() == KeyEvent.KEYCODE_BACK;
    }
}
