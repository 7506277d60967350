package com.ralvidor.network.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for every call: subclasses supply the URL, a body (null when none) and response parsing,
 * and ApiResponseHandler drives the listener.
 */
public abstract class ApiRequest {

    protected RequestListener listener;
    boolean refused; // set when the server's reply said "success": false

    public abstract String getUrl();
    public abstract String buildBody();
    protected abstract boolean parseResponse(JSONObject response) throws JSONException; // return true if the response was handled, otherwise false

    public boolean isRefused() {
        return refused;
    }

    public com.ralvidor.connection.ResponseHandler createCallback() {
        return new ApiResponseHandler(this);
    }
}
