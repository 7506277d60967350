/*
 * Ignores every outcome of a Facebook login dialog. Completion, cancel, dialog errors and social
 * errors all return without doing anything, so a login started with this listener has no follow-up
 * work.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;

import com.ralvidor.social.DialogError;
import com.ralvidor.social.DialogListener;
import com.ralvidor.social.SocialError;

class FacebookLoginNoOpListener implements DialogListener {

        final FacebookFragment fragment;

        FacebookLoginNoOpListener(FacebookFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onComplete(Bundle values) {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onDialogError(DialogError dialogError) {
        }

        @Override
        public void onSocialError(SocialError socialError) {
        }
    }
