/*
 * A task that shows the loading dialog with the message given at construction.
 */
package com.ralvidor.blackjackking.views;

class ShowMessageRunnable implements Runnable {
    private final String message;

    ShowMessageRunnable(String s) {
        super();
        message = s;
    }

    @Override
    public void run() {
        MyDialog.showLoadingDialog(message);
    }
}
