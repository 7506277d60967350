/*
 * Receives the outcome of a token exchange: plain error, coded error, or reply values.
 */
package com.ralvidor.facebook;

import android.os.Bundle;

public interface FacebookAuthListener {
	void onError(Error e);
    void onFacebookError(FacebookError e);
    void onSuccess(Bundle values);
}
