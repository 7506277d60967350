/*
 * Runnable that refreshes the fragment's Facebook buttons and then closes the loading dialog, in
 * that order.
 */
package com.ralvidor.blackjackking.views;

class GeneralOptionsRefreshWithDismiss implements Runnable {

    final GeneralOptionsFragment fragment;

    GeneralOptionsRefreshWithDismiss(GeneralOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateFacebookButtons();
        MyDialog.dismissLoadingDialog();
    }
}
