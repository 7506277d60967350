/*
 * Runnable that redraws the fragment's Facebook buttons first and then dismisses the loading
 * dialog.
 */
package com.ralvidor.blackjackking.views;

class GeneralOptionsRefreshWithDialog implements Runnable {

    final GeneralOptionsFragment fragment;

    GeneralOptionsRefreshWithDialog(GeneralOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateFacebookButtons();
        MyDialog.dismissLoadingDialog();
    }
}
