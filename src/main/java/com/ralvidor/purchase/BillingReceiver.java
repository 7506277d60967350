/*
 * Routes the three billing broadcast actions to BillingService's package-private handlers by
 * action name and ignores any other action.
 */
package com.ralvidor.purchase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the store's asynchronous billing messages and hands them to the BillingService that
 * registered it.
 */
class BillingReceiver extends BroadcastReceiver {
	final BillingService service;

	BillingReceiver(BillingService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BillingService.ACTION_RESPONSE_CODE.equals(action)) {
			// Missing extras default to request id -1 and to RESULT_ERROR's ordinal, which
			// onResponseCode maps back to RESULT_ERROR.
			service.onResponseCode(intent.getLongExtra("request_id", -1),
					intent.getIntExtra("response_code", Consts.ResponseCode.RESULT_ERROR.ordinal()));
		} else if (BillingService.ACTION_NOTIFY.equals(action)) {
			service.onNotify(intent.getStringExtra("notification_id"));
		} else if (BillingService.ACTION_PURCHASE_STATE_CHANGED.equals(action)) {
			service.onPurchaseStateChanged(intent.getStringExtra("inapp_signed_data"),
					intent.getStringExtra("inapp_signature"));
		}
	}
}
