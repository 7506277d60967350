/*
 * Runnable that asks the verifier's fragment to redraw its Facebook buttons; AccountLinkVerifier
 * posts it to the UI thread after a matching account.
 */
package com.ralvidor.blackjackking.views;

class AccountLinkRefresher implements Runnable {

    final AccountLinkVerifier parent;

    AccountLinkRefresher(AccountLinkVerifier parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fragment.updateFacebookButtons();
    }
}
