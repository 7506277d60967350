/*
 * Handles the reply from the bound service. When the reply has a token, it stores the token and
 * the scaled expiry on the owning session and reports success. Otherwise it reports a coded or
 * uncoded error to the listener, if there is one. Either way it then unbinds the connection.
 */
package com.ralvidor.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class ReplyHandler extends Handler {
    final ServiceBridge connection;
    
    ReplyHandler(ServiceBridge connection) {
        this.connection = connection;
    }
    
    @Override
    public void handleMessage(Message msg) {
        String token = msg.getData().getString("access_token");
        // Bundle.getLong returns 0 for a missing key, so an absent expiry stays 0; a reply of 3600
        // becomes 3600000.
        long expires = msg.getData().getLong("expires_in") * 1000L;
        
        // Cloning lets the listener get the scaled expiry while the message data is left
        // unchanged.
        Bundle result = (Bundle) msg.getData().clone();
        result.putLong("expires_in", expires);
        
        if (token != null) {
        	connection.owner.setAccessToken(token);
        	connection.owner.setAccessExpires(expires);
            if (connection.listener != null)
            	connection.listener.onSuccess(result);
        } else {
            if (connection.listener != null) {
                String error = msg.getData().getString("error");
                
                // The presence of error_code decides the branch: a FacebookError carrying the
                // code, or a generic Error with a fallback text.
                if (msg.getData().containsKey("error_code")) {
                    int errorCode = msg.getData().getInt("error_code");
                    connection.listener.onFacebookError(new FacebookError(error, null, errorCode));
                } else {
                    connection.listener.onError(new Error(error != null ? error : "Unknown service error"));
                }
            }
        }
        
        // Runs after every reply, even with no listener, so each binding serves exactly one
        // exchange.
        connection.context.unbindService(connection);
    }
}
