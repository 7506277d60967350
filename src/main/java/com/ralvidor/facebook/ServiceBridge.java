/*
 * Links a bound service to a session. Once connected, it sends the owner's current access token
 * and sets replyTo to a messenger whose ReplyHandler gets the answer. ReplyHandler reads this
 * object's owner, listener and context, which makes this the state the two classes share. The
 * service messenger stays null until onServiceConnected, so sending is only possible after binding
 * succeeds.
 */
package com.ralvidor.facebook;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class ServiceBridge implements ServiceConnection {

    final FacebookSession owner;
    final Messenger replyMessenger; // Used to receive messages from the Service
    /**
     * Null from construction until onServiceConnected wraps the binder.
     */
    Messenger serviceMessenger; // Used to send messages to the Service
	final FacebookAuthListener listener;
	final Context context; // The context to use

	public ServiceBridge(FacebookSession owner, Context context, FacebookAuthListener listener) {
		this.owner = owner;
		this.replyMessenger = new Messenger(new ReplyHandler(this));
		this.serviceMessenger = null;
		this.context = context;
		this.listener = listener;
		
		
	}

	/**
	 * Must be called only after serviceMessenger is set; onServiceConnected guarantees this
	 * ordering.
	 */
	private void sendAccessToken() {
        Bundle data = new Bundle();
        data.putString("access_token", this.owner.accessToken);
        
        Message msg = Message.obtain();
        msg.setData(data);
        // Without replyTo the service would have no messenger for its answer, and ReplyHandler
        // would never run.
        msg.replyTo = replyMessenger;
        
        try {
			serviceMessenger.send(msg);
		} catch (RemoteException e) {
			// A failed send is reported as a generic Error; no reply will arrive.
			if (listener != null)
				listener.onError(new Error("Service connection error"));
		}
        
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.serviceMessenger = new Messenger(service);

        sendAccessToken();

	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (this.listener != null)
			this.listener.onError(new Error("Service disconnected"));
        // After reporting the disconnect, the bridge unbinds itself.
        context.unbindService(this);
	}
}
