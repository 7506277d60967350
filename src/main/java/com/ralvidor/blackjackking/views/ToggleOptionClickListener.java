/*
 * A confirm handler for the dealer choice: it saves dealer type 1 while the given button is
 * enabled and 0 once it is disabled, reloads the dealer when the dialog is over IngameActivity,
 * then closes.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.Button;

import com.ralvidor.blackjackking.c.SoundManager;

class ToggleOptionClickListener implements View.OnClickListener {
    final MyDialog owner;
    private final Button button;

    ToggleOptionClickListener(MyDialog mydialog, Button button) {
        super();
        owner = mydialog;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        SoundManager.getInstance().playSound(10);
        GeneralOptionsFragment.saveDealerType(!button.isEnabled() ? 0 : 1);
        // Outside IngameActivity only the stored dealer type changes.
        if (owner.getActivity() instanceof IngameActivity) {
            ((IngameActivity)owner.getActivity()).reloadDealer();
        }
        owner.dismiss();
    }
}
