/*
 * A dialog that ignores the back button entirely, because onBackPressed is overridden with an
 * empty body; it also keeps a reference to its owning MyDialog.
 */
package com.ralvidor.blackjackking.views;

import android.app.Dialog;
import android.content.Context;

class NonCancelableDialog extends Dialog {
    final MyDialog owner;

    NonCancelableDialog(MyDialog mydialog, Context context, int i) {
        super(context, i);
        owner = mydialog;
    }

    @Override
    public void onBackPressed() {
    }
}
