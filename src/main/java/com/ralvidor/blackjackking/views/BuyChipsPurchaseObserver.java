/*
 * Receives billing callbacks for the chip store screen and turns them into game effects. The
 * superclass is built with the fragment's activity and a handler, and it calls the overrides here.
 * getAppKey, getAppVersion and getNotifyUrl return fixed identification values, while the response
 * and state callbacks decide what the player sees. A purchase response only logs, or shows a
 * dialog when the user cancels. Chips are granted only when onPurchaseStateChanged reports
 * PURCHASED: the item's chip value is looked up in the fragment's product list and sent as a
 * bankroll adjustment.
 */
package com.ralvidor.blackjackking.views;

import android.os.Handler;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.models.Product;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.purchase.BillingObserver;
import com.ralvidor.purchase.Consts;
import com.ralvidor.purchase.PurchaseInfo;

class BuyChipsPurchaseObserver extends BillingObserver {
    /**
     * Shared with the fragment: its products list is read here and its purchaseValue field is
     * written here, then passed to the bankroll request and the analytics event.
     */
    final BuyChipsFragment fragment;

    public BuyChipsPurchaseObserver(BuyChipsFragment buychipsfragment, Handler handler1) {
        super(buychipsfragment.getActivity(), handler1);
        fragment = buychipsfragment;
    }

    @Override
    public String getAppKey() {
        return "YOUR_APP_KEY";
    }

    @Override
    public String getAppVersion() {
        // Reports the installed package's versionCode as a decimal string, so version 12 becomes
        // "12"; if the package manager cannot find this package, the string "0" is returned
        // instead.
        int i;
        try {
            i = AndroidCore.getAppContext().getPackageManager().getPackageInfo(AndroidCore.getAppContext().getPackageName(), 0).versionCode;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            namenotfoundexception.printStackTrace();
            return "0";
        }
        return String.valueOf(i);
    }

    @Override
    public String getNotifyUrl() {
        return "https://billing.example/v3/products/2.0/notify/";
    }

    @Override
    public void onBillingSupported(boolean flag) {
        Log.i("BuyChipsFragment", (new StringBuilder("supported: ")).append(flag).toString());
    }

    @Override
    public void onPurchaseResponse(PurchaseInfo purchaseinfo, Consts.ResponseCode responsecode) {
        Log.i("BuyChipsFragment", (new StringBuilder(String.valueOf(purchaseinfo.requestId))).append(": ").append(responsecode).toString());
        // RESULT_OK only means the request reached the billing server; no chips are credited here,
        // because that happens later in onPurchaseStateChanged.
        if (responsecode == Consts.ResponseCode.RESULT_OK) {
            Log.i("BuyChipsFragment", "purchase was successfully sent to server");
            return;
        }
        if (responsecode == Consts.ResponseCode.RESULT_USER_CANCELED) {
            Log.i("BuyChipsFragment", "user canceled purchase");
            MyDialog.showErrorDialog(fragment.getActivity().getString(R.string.transaction_cancelled_title), fragment.getActivity().getString(R.string.transaction_cancelled_description));
            return;
        } else {
            // Any other response code is only logged and shows nothing to the player.
            Log.i("BuyChipsFragment", "purchase failed");
            return;
        }
    }

    @Override
    public void onPurchaseStateChanged(Consts.PurchaseState purchasestate, String s, int i, long l, String s1) {
        Log.i("BuyChipsFragment", (new StringBuilder("onPurchaseStateChange() itemId: ")).append(s).append(" ").append(purchasestate).toString());
        if (purchasestate == Consts.PurchaseState.PURCHASED) {
            // The chip value is found by comparing the item id with each product name; the loop
            // stops at the first match.
            for (Product product : fragment.products) {
                if (product.getProductName().equals(s)) {
                    fragment.purchaseValue = product.getChipValue();
                    break;
                }
            }

            // If no product name matches, purchaseValue keeps whatever value the fragment already
            // held, and that amount is what gets logged and sent below.
            Log.i("BuyChipsFragment", (new StringBuilder("successfully bought: ")).append(s).append(" giving ").append(fragment.purchaseValue).toString());
            // The adjustment request gets the fragment and the chip value, and the achievement
            // award and the analytics event follow in that order with the same value.
            ApiClient.getInstance().send(new BankrollAdjustmentRequest(fragment, fragment.purchaseValue));
            AchievementManager.getInstance().awardForEvent(5);
            AnalyticsTracker.logEvent(AnalyticsEvents.buyChipsPackageBoughtEvent, String.valueOf(fragment.purchaseValue));
            return;
        } else {
            // Every purchase state other than PURCHASED takes this branch and shows the generic
            // transaction error dialog.
            Log.i("BuyChipsFragment", (new StringBuilder("purchase failed : ")).append(purchasestate).toString());
            MyDialog.showErrorDialog(fragment.getActivity().getString(R.string.transaction_error_title), fragment.getActivity().getString(R.string.transaction_error_description));
            return;
        }
    }
}
