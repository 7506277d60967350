/*
 * After a social login dialog completes, checks that the signed-in Facebook account is the one
 * already linked to the player profile. It compares the profile's first stored "fb" id with the id
 * from a Graph "me" request. On a match it makes the Facebook access token the session token,
 * fetches the Facebook profile, saves the token and posts AccountLinkRefresher to the UI thread.
 * On a mismatch it shows the wrong-account error and starts a new Facebook login. Any exception
 * shows the general link error instead.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.util.Log;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.PlayerProfile;
import com.ralvidor.facebook.FacebookGraph;
import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

import org.json.JSONObject;

class AccountLinkVerifier implements DialogListener {

    final GeneralOptionsFragment fragment;

    AccountLinkVerifier(GeneralOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Bundle values) {
        try {
            // Only the first social account's "fb" value is compared. An empty list or a missing
            // key throws, and the catch below shows the link error.
            String linkedFacebookID = PlayerProfile.getInstance().getSocialAccounts().getJSONObject(0).getString("fb");

            JSONObject profile = FacebookGraph.parseJson(fragment.facebookSession.request("me"));
            // The Graph id is read as a long and turned back into text for the string comparison,
            // so 12345 becomes "12345". A missing or non-numeric id throws and ends in the general
            // error dialog.
            String fbId = String.valueOf(profile.getLong("id"));

            if (linkedFacebookID.equals(fbId)) {
                // From now on the Facebook token is the session token, as after a link.
                PlayerProfile.getInstance().setSessionToken(fragment.facebookSession.getAccessToken());
                fragment.fetchFacebookProfile();
                fragment.saveFacebookToken();
                fragment.getActivity().runOnUiThread(new AccountLinkRefresher(this));
            } else {
                MyDialog.showErrorDialog(fragment.getString(R.string.link_error_title), fragment.getString(R.string.link_error_wrong_account_description));
                // The new login is started right after the error dialog is requested, without
                // waiting for the user to close it.
                fragment.facebookSession.login(fragment.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyDialog.showErrorDialog(fragment.getString(R.string.link_error_title), fragment.getString(R.string.link_error_general_description));
        }

    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDialogError(DialogError dialogError) {
        Log.i("GeneralOptionsFragment", dialogError.getMessage());
    }

    @Override
    public void onSocialError(SocialError socialError) {
        Log.i("GeneralOptionsFragment", socialError.getMessage());
    }

}
