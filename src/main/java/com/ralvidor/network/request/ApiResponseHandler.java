/*
 * Maps the outcome of one ApiRequest's transport call to its listener and to error dialogs. The
 * transport calls either onError or onResponse, and both return at once while AndroidCore reports
 * the app inactive. onResponse reads the body as JSON and lets the request parse it when "success"
 * is true, or marks the request refused when it is false. onError picks a dialog or a failover
 * report by the exception's type or message. On every failure path the listener is told before any
 * dialog or report is made.
 */
package com.ralvidor.network.request;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.network.ErrorDialogs;

import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns transport results for one request into listener calls and error dialogs; the listener may
 * be null.
 */
class ApiResponseHandler implements com.ralvidor.connection.ResponseHandler {

    /**
     * The request whose listener, parse step and refused flag this handler drives; each handler
     * serves exactly one request.
     */
    final ApiRequest request;

    ApiResponseHandler(ApiRequest request) {
        super();
        this.request = request;
    }

    @Override
    public void onError(Exception e) {
        // While the app is inactive, nothing happens, not even a listener call.
        if (!((AndroidCore) AndroidCore.getAppContext()).isActive()) {
            return;
        }

        // A FileNotFoundException ends here without any dialog: an AchievementsFetchRequest counts
        // as a success, and any other request as a failure.
        if (e instanceof FileNotFoundException) {
            // a missing achievements resource is not treated as a failure
            if (this.request.listener != null) {
                if (request instanceof AchievementsFetchRequest) {
                    this.request.listener.onSuccess(this.request);
                }
                else {
                    this.request.listener.onFailure(this.request);
                }
            }

            return;
        }

        // The listener hears of the failure before any dialog is shown.
        if (this.request.listener != null) {
            this.request.listener.onFailure(this.request);
        }

        // no connection
        if (e instanceof java.lang.RuntimeException) {
            // Every RuntimeException is shown as a lost connection, and this test comes before the
            // message test, so such an exception never reaches the authentication check.
            ErrorDialogs.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.no_connection_title),
                    AndroidCore.getAppContext().getResources().getString(R.string.no_connection_description));

            return;
        }

        // rejected credentials
        if (e.getMessage() != null && e.getMessage().equalsIgnoreCase("Received authentication challenge is null")) {
            ErrorDialogs.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.unauth_title),
                    AndroidCore.getAppContext().getResources().getString(R.string.unauth_desc));

            return;
        }

        // any other error
        ErrorDialogs.sendFailoverReport(this.request);
    }

    @Override
    public void onResponse(byte[] response) {
        if (!((AndroidCore) AndroidCore.getAppContext()).isActive()) {
            return;
        }

        // Decoded with the platform default charset.
        String stringResponse = new String(response);

        try {
            // A body that is not a JSON object, such as an empty one, throws JSONException and is
            // handled in the catch.
            JSONObject jsonResponse = new JSONObject(stringResponse);

            // A reply without "success" throws and goes to the catch below.
            if (jsonResponse.getBoolean("success")) {
                // If parseResponse returns false, neither onSuccess nor onFailure is called.
                if (this.request.parseResponse(jsonResponse)) {
                    if (this.request.listener != null) {
                        this.request.listener.onSuccess(this.request);
                    }
                }
            } else {
                // refused marks a reply in which the server itself answered success false, as
                // distinct from a transport or parse failure.
                this.request.refused = true;
                if (this.request.listener != null) {
                    this.request.listener.onFailure(this.request);
                }

                ErrorDialogs.showServerError(jsonResponse);
            }
        } catch (JSONException e) {
            if (this.request.listener != null) {
                this.request.listener.onFailure(this.request);
            }

            // if the response is empty, send a failover report
            if (stringResponse.length() == 0) {
                // An empty body, for example zero bytes, gets a failover report. Any other
                // unreadable body gets a generic error that names the request.
                ErrorDialogs.sendFailoverReport(this.request);
            }
            else {
                ErrorDialogs.showError("An error occured in the response of " + this.request.toString());
            }
        }
    }
}
