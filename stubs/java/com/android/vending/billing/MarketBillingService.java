/*
 * Answers each billing request at once on the calling thread and posts the store's broadcasts to
 * the main looper, so they arrive only when that looper runs.
 */
package com.android.vending.billing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.ralvidor.purchase.IMarketBillingService;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the store's in-app billing (version 2) service, which only the store app provides
 * and no registry serves. It answers the billing requests the app sends through the binding and
 * sends the store's messages back by broadcast. Billing is always supported; every purchase comes
 * back unpaid (cancelled by the user) unless a test has called setPurchasesPaid(true), and then it
 * is reported as purchased. Nothing is charged and nothing leaves the device.
 */
public class MarketBillingService extends Service
{
	private static final String TAG = "BillingStoreStub";

	private static boolean purchasesPaid = false;
	private static long nextRequestId = 1;
	private static int nextOrder = 1;
	/** Orders not yet confirmed by the app, by notification id. */
	private static final Map<String, JSONObject> unconfirmed = new LinkedHashMap<String, JSONObject>();

	/** Test hook: whether purchases made from now on are paid. */
	public static synchronized void setPurchasesPaid(boolean paid)
	{
		purchasesPaid = paid;
	}

	/** Test hook: forgets every order and goes back to unpaid purchases. */
	public static synchronized void reset()
	{
		purchasesPaid = false;
		unconfirmed.clear();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new StoreBinder(this);
	}

	static final class StoreBinder extends IMarketBillingService.Stub
	{
		private final Context context;
		private final Handler handler = new Handler(Looper.getMainLooper());

		StoreBinder(Context context)
		{
			this.context = context;
		}

		@Override
		public Bundle sendBillingRequest(Bundle request)
		{
			Bundle response = new Bundle();
			String method = request == null ? null : request.getString("BILLING_REQUEST");
			String packageName = request == null ? null : request.getString("PACKAGE_NAME");
			Log.i(TAG, "request " + method);
			synchronized (MarketBillingService.class)
			{
				if ("CHECK_BILLING_SUPPORTED".equals(method))
				{
					response.putInt("RESPONSE_CODE", 0);
				}
				else if ("REQUEST_PURCHASE".equals(method))
				{
					long requestId = nextRequestId++;
					response.putInt("RESPONSE_CODE", 0);
					// The reply has no PURCHASE_INTENT, unlike the store, whose purchase reply
					// carries a pending intent that opens checkout. Here the outcome is broadcast
					// at once instead.
					response.putLong("REQUEST_ID", requestId);
					if (purchasesPaid)
					{
						String notificationId = "notify-" + nextOrder;
						JSONObject order = new JSONObject();
						try
						{
							order.put("notificationId", notificationId);
							order.put("orderId", "stub-order-" + nextOrder);
							order.put("packageName", packageName);
							order.put("productId", request.getString("ITEM_ID"));
							order.put("purchaseTime", System.currentTimeMillis());
							order.put("purchaseState", 0);
							if (request.getString("DEVELOPER_PAYLOAD") != null)
								order.put("developerPayload", request.getString("DEVELOPER_PAYLOAD"));
						}
						catch (JSONException e)
						{
							throw new IllegalStateException(e);
						}
						nextOrder++;
						unconfirmed.put(notificationId, order);
						send(new Intent("com.android.vending.billing.RESPONSE_CODE")
								.putExtra("request_id", requestId).putExtra("response_code", 0), packageName);
						send(new Intent("com.android.vending.billing.IN_APP_NOTIFY")
								.putExtra("notification_id", notificationId), packageName);
					}
					else
					{
						// Unpaid: the checkout ends as if the user had cancelled it.
						send(new Intent("com.android.vending.billing.RESPONSE_CODE")
								.putExtra("request_id", requestId).putExtra("response_code", 1), packageName);
					}
				}
				else if ("GET_PURCHASE_INFORMATION".equals(method))
				{
					JSONObject data = new JSONObject();
					JSONArray orders = new JSONArray();
					String[] ids = request.getStringArray("NOTIFY_IDS");
					if (ids != null)
					{
						for (String id : ids)
						{
							if (unconfirmed.containsKey(id))
								orders.put(unconfirmed.get(id));
						}
					}
					try
					{
						data.put("nonce", request.getLong("NONCE"));
						data.put("orders", orders);
					}
					catch (JSONException e)
					{
						throw new IllegalStateException(e);
					}
					response.putInt("RESPONSE_CODE", 0);
					response.putLong("REQUEST_ID", nextRequestId++);
					// No signature is computed, whereas the store signs this data with the
					// developer's key.
					send(new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
							.putExtra("inapp_signed_data", data.toString()).putExtra("inapp_signature", ""), packageName);
				}
				else if ("CONFIRM_NOTIFICATIONS".equals(method))
				{
					String[] ids = request.getStringArray("NOTIFY_IDS");
					if (ids != null)
					{
						for (String id : ids)
							unconfirmed.remove(id);
					}
					response.putInt("RESPONSE_CODE", 0);
					response.putLong("REQUEST_ID", nextRequestId++);
				}
				else
				{
					// RESULT_DEVELOPER_ERROR
					response.putInt("RESPONSE_CODE", 5);
				}
			}
			return response;
		}

		/** Delivers a store message to the app later, on the main thread, as the store would. */
		private void send(final Intent intent, String packageName)
		{
			if (packageName != null)
				intent.setPackage(packageName);
			handler.post(new Runnable()
			{
				public void run()
				{
					context.sendBroadcast(intent);
				}
			});
		}
	}
}
