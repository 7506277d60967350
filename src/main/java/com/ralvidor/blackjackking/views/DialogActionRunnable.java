package com.ralvidor.blackjackking.views;

class DialogActionRunnable implements Runnable {
    DialogActionRunnable() {
        super();
    }

    @Override
    public void run() {
        MyDialog.dismissLoadingDialog();
    }
}
