/*
 * Runnable that only redraws the fragment's Facebook buttons and leaves any loading dialog in
 * place.
 */
package com.ralvidor.blackjackking.views;

class GeneralOptionsRefresher implements Runnable {

    final GeneralOptionsFragment fragment;

    GeneralOptionsRefresher(GeneralOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateFacebookButtons();
    }
}
