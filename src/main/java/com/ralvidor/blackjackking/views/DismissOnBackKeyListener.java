/*
 * A back key handler for a dialog whose target fragment is a PanelView: pressing back counts as
 * declining insurance, and the dialog then closes.
 */
package com.ralvidor.blackjackking.views;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ralvidor.blackjackking.views.callbacks.PanelView;

class DismissOnBackKeyListener implements DialogInterface.OnKeyListener {
    final MyDialog owner;

    DismissOnBackKeyListener(MyDialog mydialog) {
        super();
        owner = mydialog;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyevent) {
        // The target fragment must implement PanelView or the cast throws, and insurance is
        // answered as declined before the dialog is dismissed.
        if (i == KeyEvent.KEYCODE_BACK) {
            ((PanelView) owner.getTargetFragment()).answerInsurance(false);
            owner.dismiss();
        }
        // It returns false even after handling back, so the key is not consumed and default
        // handling still runs.
        return false;
    }
}
