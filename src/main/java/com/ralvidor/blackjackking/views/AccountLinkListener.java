/*
 * Responds to a finished social login dialog by showing the account-linking message and sending
 * the fragment's link request through the shared ApiClient. If showing the message, building the
 * request or sending it throws, MyDialog.dismissLoadingOnUiThread is called and the stack trace is
 * printed. A cancel does nothing, and dialog or social errors are only logged.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.util.Log;

import com.ralvidor.network.ApiClient;
import com.ralvidor.blackjackking.R;
import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

class AccountLinkListener implements DialogListener {

    final GeneralOptionsFragment fragment;

    AccountLinkListener(GeneralOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            MyDialog.showMessageOnUiThread(fragment.getActivity(), fragment.getString(R.string.linking_account));
            ApiClient.getInstance().send(fragment.buildLinkRequest(false));
        } catch (Exception e) {
            MyDialog.dismissLoadingOnUiThread(fragment.getActivity());
            e.printStackTrace();
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDialogError(DialogError dialogError) {
        // Both error kinds are only logged at info level, so the user sees no message for either.
        Log.i("GeneralOptionsFragment", dialogError.getMessage());
    }

    @Override
    public void onSocialError(SocialError socialError) {
        Log.i("GeneralOptionsFragment", socialError.getMessage());
    }

}
