/*
 * Turns a Facebook feed response into social items and posts them to the UI. It decodes the bytes,
 * wraps the single JSON object in a one-element array, parses that with SocialItem.parseList and
 * posts a FacebookFeedUpdater to the fragment's handler. Request errors and parse errors both show
 * the exception message in an error dialog.
 */
package com.ralvidor.blackjackking.views;

import com.ralvidor.blackjackking.models.SocialItem;
import com.ralvidor.connection.ResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Response callback for the facebook feed query. Parses the returned json object into social items.
*/
class FacebookFeedCallback implements ResponseHandler {

    final FacebookFragment fragment;

    FacebookFeedCallback(FacebookFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Exception e) {
        MyDialog.showErrorDialog("Error", e.getMessage());
    }

    @Override
    public void onResponse(byte[] responseBytes) {
        // The response is dropped when getView() is null.
        if (fragment.getView() == null) {
            return;
        }

        // No charset is given, so the bytes are decoded with the platform default charset.
        String response = new String(responseBytes);

        try {
            JSONObject feedJSONObject = new JSONObject(response);
            JSONArray feedJSONArray = new JSONArray();
            // parseList takes an array, so the lone response object is wrapped in one.
            feedJSONArray.put(feedJSONObject);

            SocialItem[] items = SocialItem.parseList(feedJSONArray, 0);
            // With no handler, the parsed items are dropped without any message.
            if (fragment.handler == null) {
                return;
            }
            fragment.handler.post(new FacebookFeedUpdater(this, items));

        } catch (Exception e) {
            MyDialog.showErrorDialog("Error", e.getMessage());
        }
    }
}
