/*
 * Handles the raw reply of a Twitter feed request. It decodes the bytes as a JSON array, parses
 * them into social items and posts a TwitterFeedUpdater to the fragment's handler; any failure
 * shows an error dialog with the exception message.
 */
package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.models.SocialItem;
import com.ralvidor.connection.ResponseHandler;

import org.json.JSONArray;

class TwitterResponseCallback implements ResponseHandler {
    final TwitterFragment fragment;

    TwitterResponseCallback(TwitterFragment twitterfragment) {
        super();
        fragment = twitterfragment;
    }

    @Override
    public void onError(Exception exception) {
        MyDialog.showErrorDialog("Error", exception.getMessage());
    }

    @Override
    public void onResponse(byte data[]) {
        // Nothing is done when the fragment has no view, so a reply that arrives after that is
        // dropped without a dialog.
        if (fragment.getView() != null) {
            // new String(byte[]) decodes with the platform's default charset.
            String s = new String(data);
            try {
                // Both JSON and parsing failures fall to the catch below; when the fragment has no
                // handler, the items are parsed and then discarded.
                SocialItem items[] = SocialItem.parseList(new JSONArray(s), 1);
                if (fragment.handler != null)
                    fragment.handler.post(new TwitterFeedUpdater(this, items));
                return;
            }
            catch (Exception exception) {
                MyDialog.showErrorDialog("Error", exception.getMessage());
            }
        }
    }

}
