/*
 * Drives in-app billing for one screen. initialize registers the broadcast receiver and binds to
 * the store, onServiceConnected sends whatever waited for the binding, and dispose undoes both. A
 * purchase runs through requestPurchase, sendPurchaseRequest, the store's checkout and then
 * onResponseCode. A change to an order runs through onNotify with a nonce, onPurchaseStateChanged,
 * the verification POST, PurchaseVerificationHandler and deliverOrders, which confirms the
 * notifications. The nonces and unconfirmed ids are static and so shared by every instance; all
 * other state belongs to one instance.
 */
package com.ralvidor.purchase;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.ralvidor.connection.RequestSender;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the store's in-app billing (version 2) service. It binds to the service that answers
 * the billing action, sends its requests through that binding, receives the store's asynchronous
 * messages by broadcast, has every purchase the store reports verified by the observer's server
 * (getNotifyUrl) and hands the results to the registered BillingObservers.
 */
public class BillingService implements ServiceConnection {
	private static final String TAG = "BillingService";

	static final String BIND_ACTION = "com.android.vending.billing.MarketBillingService.BIND";
	static final String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	static final String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
	static final String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";

	/**
	 * Source of the nonces that tie each purchase report to a request sent from here.
	 */
	private static final SecureRandom RANDOM = new SecureRandom();
	/** Nonces of the purchase information requests still awaiting their answer. */
	private static final Set<Long> pendingNonces = new HashSet<Long>();
	/** Notifications delivered after their service let go of the store; the next binding confirms them. */
	private static final List<String> unconfirmedIds = new ArrayList<String>();

	/**
	 * The context passed to initialize. startCheckout uses it and calls startIntentSender on it
	 * only when it is an Activity.
	 */
	private Context context;
	/**
	 * Used for the receiver, the binding and the package name. It falls back to the given context
	 * when getApplicationContext returns null.
	 */
	private Context appContext;
	/**
	 * The store's binder. It is null before onServiceConnected, after onServiceDisconnected and
	 * after dispose, and requests are sent through it only while it is non-null.
	 */
	private IMarketBillingService store;
	/**
	 * True once a service answering BIND_ACTION was found and bindService succeeded;
	 * requestPurchase refuses purchases without it.
	 */
	private boolean storeFound = false;
	/**
	 * Whether bindService succeeded, so that dispose unbinds only what was actually bound.
	 */
	private boolean bound = false;
	/**
	 * Set when binding starts so that the first connection runs the support check. Every check
	 * clears it, so the connection runs the check at most once per initialize.
	 */
	private boolean supportCheckPending = false;
	private BillingReceiver receiver;
	/** Purchase requests made before the binding was up; sent once it is. */
	private final List<PurchaseInfo> waitingPurchases = new ArrayList<PurchaseInfo>();
	/** Purchase requests the store accepted, by the request id it gave them. */
	private final Map<Long, PurchaseInfo> sentPurchases = new HashMap<Long, PurchaseInfo>();

	public BillingService() {
	}

	/**
	 * Binds to the store's billing service and starts listening to its messages. The context
	 * should be the activity, which the store's checkout screen is started from.
	 */
	public void initialize(Context context) {
		this.context = context;
		this.appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;

		receiver = new BillingReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_RESPONSE_CODE);
		filter.addAction(ACTION_NOTIFY);
		filter.addAction(ACTION_PURCHASE_STATE_CHANGED);
		if (Build.VERSION.SDK_INT >= 33) {
			// The store is another app, so its broadcasts must be let in.
			appContext.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			appContext.registerReceiver(receiver, filter);
		}

		Intent storeIntent = findStore();
		if (storeIntent == null) {
			Log.w(TAG, "No billing service found");
			return;
		}
		storeFound = true;
		supportCheckPending = true;
		// BIND_AUTO_CREATE starts the store's service if needed. The binder arrives later through
		// onServiceConnected, not during this call.
		bound = appContext.bindService(storeIntent, this, Context.BIND_AUTO_CREATE);
		if (!bound) {
			storeFound = false;
			Log.w(TAG, "Could not bind to the billing service");
		}
	}

	/** The explicit intent for the first service that answers the billing action, or null. */
	private Intent findStore() {
		List<ResolveInfo> services = appContext.getPackageManager().queryIntentServices(new Intent(BIND_ACTION), 0);
		if (services == null || services.isEmpty()) {
			return null;
		}
		ServiceInfo info = services.get(0).serviceInfo;
		Intent intent = new Intent(BIND_ACTION);
		// The binding needs an explicit intent, because implicit service intents are rejected from
		// Android 5.0 on. When several services answer the action, the first one wins.
		intent.setClassName(info.packageName, info.name);
		return intent;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		store = IMarketBillingService.Stub.asInterface(binder);
		// The support check waits for the binding, and its answer reaches the observers as
		// onBillingSupported.
		if (supportCheckPending) {
			checkBillingSupported();
		}
		// Notifications that could not be confirmed while unbound are confirmed now, in a single
		// request, and then forgotten.
		synchronized (unconfirmedIds) {
			if (!unconfirmedIds.isEmpty()) {
				confirmNotifications(unconfirmedIds.toArray(new String[unconfirmedIds.size()]));
				unconfirmedIds.clear();
			}
		}
		// Purchases made before the connection are sent in the order they were made. The list is
		// cleared before the loop, which works on a copy.
		List<PurchaseInfo> waiting = new ArrayList<PurchaseInfo>(waitingPurchases);
		waitingPurchases.clear();
		for (PurchaseInfo info : waiting) {
			sendPurchaseRequest(info);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.w(TAG, "Billing service disconnected");
		// Only the binder is dropped, so bound stays true and dispose still unbinds. Until the
		// next connection, purchases queue in waitingPurchases and onNotify skips incoming
		// notifications.
		store = null;
	}

	/**
	 * Whether billing can be used. Once bound, the store is asked; until then the answer is
	 * whether a store was found, and the store's own answer follows through onBillingSupported.
	 */
	public boolean isSupported() {
		if (store != null) {
			return checkBillingSupported();
		}
		return storeFound;
	}

	private boolean checkBillingSupported() {
		supportCheckPending = false;
		// A remote failure leaves RESULT_ERROR in place, so the answer is false.
		Consts.ResponseCode code = Consts.ResponseCode.RESULT_ERROR;
		try {
			Bundle response = store.sendBillingRequest(makeRequest("CHECK_BILLING_SUPPORTED"));
			code = responseCode(response);
		} catch (RemoteException e) {
			Log.e(TAG, "Billing support check failed", e);
		}
		ObserverCallback callback = new ObserverCallback(ObserverCallback.BILLING_SUPPORTED);
		// Only RESULT_OK counts as supported. Every call also dispatches the answer, so an
		// isSupported call made after binding notifies the observers as well.
		callback.supported = code == Consts.ResponseCode.RESULT_OK;
		BillingObserverRegistry.dispatch(callback);
		return callback.supported;
	}

	/**
	 * Asks the store to sell the product. False when there is no store or the store does not know
	 * the product; any other outcome reaches the observers through onPurchaseResponse.
	 */
	public boolean requestPurchase(String productId, String developerPayload) {
		// With no store found, or a failed binding, nothing is queued or sent.
		if (!storeFound) {
			return false;
		}
		PurchaseInfo info = new PurchaseInfo(productId, developerPayload);
		if (store == null) {
			// The store was found but is not yet connected, so the purchase is queued and reported
			// as accepted; onServiceConnected sends it later.
			waitingPurchases.add(info);
			return true;
		}
		return sendPurchaseRequest(info);
	}

	private boolean sendPurchaseRequest(PurchaseInfo info) {
		Bundle request = makeRequest("REQUEST_PURCHASE");
		request.putString("ITEM_ID", info.productId);
		if (info.developerPayload != null) {
			request.putString("DEVELOPER_PAYLOAD", info.developerPayload);
		}
		Bundle response;
		try {
			response = store.sendBillingRequest(request);
		} catch (RemoteException e) {
			Log.e(TAG, "Purchase request failed", e);
			return false;
		}
		Consts.ResponseCode code = responseCode(response);
		if (code != Consts.ResponseCode.RESULT_OK) {
			dispatchPurchaseResponse(info, code);
			// A refusal reaches the observers either way. Only RESULT_ITEM_UNAVAILABLE also makes
			// the call return false, so RESULT_USER_CANCELED, for example, still returns true.
			return code != Consts.ResponseCode.RESULT_ITEM_UNAVAILABLE;
		}
		// A response without REQUEST_ID stores the purchase under -1.
		info.requestId = response.getLong("REQUEST_ID", -1);
		synchronized (sentPurchases) {
			sentPurchases.put(info.requestId, info);
		}
		// The store's checkout screen. When the response carries none, the purchase waits only for
		// the RESPONSE_CODE broadcast.
		PendingIntent checkout = response.getParcelable("PURCHASE_INTENT");
		if (checkout != null) {
			startCheckout(checkout);
		}
		return true;
	}

	/** Shows the store's checkout screen. */
	private void startCheckout(PendingIntent checkout) {
		try {
			// From an Activity the checkout starts through startIntentSender. Otherwise the
			// pending intent is sent directly with the stored context.
			if (context instanceof Activity) {
				((Activity) context).startIntentSender(checkout.getIntentSender(), new Intent(), 0, 0, 0);
			} else {
				checkout.send(context, 0, new Intent());
			}
		} catch (IntentSender.SendIntentException e) {
			Log.e(TAG, "Could not start the checkout", e);
		} catch (PendingIntent.CanceledException e) {
			Log.e(TAG, "Could not start the checkout", e);
		}
	}

	/** The store's final answer to a purchase request. */
	void onResponseCode(long requestId, int responseCode) {
		PurchaseInfo info;
		synchronized (sentPurchases) {
			// The entry is removed so each request id is answered once; a second broadcast for the
			// same id takes the branch below.
			info = sentPurchases.remove(requestId);
		}
		if (info == null) {
			// An id this instance never sent, or has already answered, still reaches the
			// observers, with a null product and a null payload.
			info = new PurchaseInfo(null, null);
			info.requestId = requestId;
		}
		// The int is the ResponseCode ordinal, so for example 1 becomes RESULT_USER_CANCELED.
		dispatchPurchaseResponse(info, Consts.ResponseCode.valueOf(responseCode));
	}

	private void dispatchPurchaseResponse(PurchaseInfo info, Consts.ResponseCode code) {
		ObserverCallback callback = new ObserverCallback(ObserverCallback.PURCHASE_RESPONSE);
		callback.info = info;
		callback.code = code;
		BillingObserverRegistry.dispatch(callback);
	}

	/** The store has news about an order: ask for it, with a fresh nonce. */
	void onNotify(String notificationId) {
		if (notificationId == null || store == null) {
			// The store repeats unconfirmed notifications.
			return;
		}
		// Each request carries its own nonce, and onPurchaseStateChanged accepts a report only for
		// a nonce that is still in the set.
		long nonce = RANDOM.nextLong();
		synchronized (pendingNonces) {
			pendingNonces.add(nonce);
		}
		Bundle request = makeRequest("GET_PURCHASE_INFORMATION");
		request.putLong("NONCE", nonce);
		request.putStringArray("NOTIFY_IDS", new String[] { notificationId });
		try {
			Consts.ResponseCode code = responseCode(store.sendBillingRequest(request));
			// A refusal is only logged, and the nonce stays in the set.
			if (code != Consts.ResponseCode.RESULT_OK) {
				Log.w(TAG, "Purchase information request refused: " + code);
			}
		} catch (RemoteException e) {
			Log.e(TAG, "Purchase information request failed", e);
		}
	}

	/**
	 * The store's report on orders. It must answer one of our nonces; then it goes to the
	 * verification server, and only a verified report reaches the observers.
	 */
	void onPurchaseStateChanged(String signedData, String signature) {
		if (signedData == null) {
			return;
		}
		JSONArray orders;
		try {
			JSONObject data = new JSONObject(signedData);
			// A report without a nonce, or one that is not a JSON object, ends in the catch and is
			// dropped.
			long nonce = data.getLong("nonce");
			boolean known;
			synchronized (pendingNonces) {
				// remove both checks the nonce and consumes it, so a second report answering the
				// same nonce is ignored.
				known = pendingNonces.remove(nonce);
			}
			if (!known) {
				Log.w(TAG, "Purchase report with an unknown nonce ignored");
				return;
			}
			// optJSONArray returns null when orders is missing or is not an array. Both cases end
			// below without a server call.
			orders = data.optJSONArray("orders");
		} catch (JSONException e) {
			Log.e(TAG, "Unreadable purchase report", e);
			return;
		}
		if (orders == null || orders.length() == 0) {
			return;
		}

		// The observer registered last supplies the app key, version and server address, even if
		// it has since unregistered.
		BillingObserver verifier = BillingObserverRegistry.verifier();
		if (verifier == null) {
			Log.w(TAG, "No observer to verify the purchase with");
			return;
		}
		String body;
		try {
			// Builds a form-encoded body with every value URL-encoded as UTF-8. A null signature
			// is sent as an empty string.
			body = "signed_data=" + URLEncoder.encode(signedData, "UTF-8")
					+ "&signature=" + URLEncoder.encode(signature == null ? "" : signature, "UTF-8")
					+ "&app_key=" + URLEncoder.encode(verifier.getAppKey(), "UTF-8")
					+ "&app_version=" + URLEncoder.encode(verifier.getAppVersion(), "UTF-8")
					+ "&package_name=" + URLEncoder.encode(appContext.getPackageName(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires UTF-8 support on every platform, so this line is not expected to run.
			throw new IllegalStateException(e);
		}
		// The handler carries this report's orders, so they reach the observers only after the
		// server accepts them.
		RequestSender.sendAsync(body, verifier.getNotifyUrl(), new PurchaseVerificationHandler(this, orders));
	}

	/** Hands verified orders to the observers and tells the store they arrived. */
	void deliverOrders(JSONArray orders) {
		List<String> notifyIds = new ArrayList<String>();
		for (int i = 0; i < orders.length(); i++) {
			// Entries that are not JSON objects are skipped.
			JSONObject order = orders.optJSONObject(i);
			if (order == null) {
				continue;
			}
			ObserverCallback callback = new ObserverCallback(ObserverCallback.PURCHASE_STATE_CHANGED);
			// A missing purchaseState defaults to CANCELED's ordinal. A value of 2, for example,
			// becomes REFUNDED.
			callback.state = Consts.PurchaseState.valueOf(order.optInt("purchaseState", Consts.PurchaseState.CANCELED.ordinal()));
			callback.itemId = order.optString("productId", null);
			// The quantity is always 1; the order's fields are not read for it.
			callback.quantity = 1;
			callback.purchaseTime = order.optLong("purchaseTime", 0);
			callback.developerPayload = order.optString("developerPayload", null);
			BillingObserverRegistry.dispatch(callback);
			// Only orders that carry a notificationId are confirmed. The others still produce a
			// callback, but no confirmation.
			if (order.has("notificationId")) {
				notifyIds.add(order.optString("notificationId"));
			}
		}
		if (!notifyIds.isEmpty()) {
			confirmNotifications(notifyIds.toArray(new String[notifyIds.size()]));
		}
	}

	private void confirmNotifications(String[] notifyIds) {
		// The binder is read once, so the null check and the call below use the same binder.
		IMarketBillingService current = store;
		if (current == null) {
			// While unbound, the ids wait in the static list for the next onServiceConnected of
			// any instance.
			synchronized (unconfirmedIds) {
				Collections.addAll(unconfirmedIds, notifyIds);
			}
			return;
		}
		Bundle request = makeRequest("CONFIRM_NOTIFICATIONS");
		request.putStringArray("NOTIFY_IDS", notifyIds);
		try {
			current.sendBillingRequest(request);
		} catch (RemoteException e) {
			Log.e(TAG, "Confirming notifications failed", e);
		}
	}

	private Bundle makeRequest(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		// Every request carries the method name, API_VERSION 1 and this app's package name.
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", appContext.getPackageName());
		return request;
	}

	private static Consts.ResponseCode responseCode(Bundle response) {
		// A null Bundle counts as RESULT_ERROR, and so does a Bundle without RESPONSE_CODE.
		if (response == null) {
			return Consts.ResponseCode.RESULT_ERROR;
		}
		return Consts.ResponseCode.valueOf(response.getInt("RESPONSE_CODE", Consts.ResponseCode.RESULT_ERROR.ordinal()));
	}

	/** Stops listening to the store and unbinds from it. */
	public void dispose() {
		// Each part is undone only if it was done, so a second dispose, or one after a failed
		// bind, changes nothing.
		if (receiver != null) {
			appContext.unregisterReceiver(receiver);
			receiver = null;
		}
		if (bound) {
			appContext.unbindService(this);
			bound = false;
		}
		store = null;
	}
}
