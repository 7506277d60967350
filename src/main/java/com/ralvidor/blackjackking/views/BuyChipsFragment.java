/*
 * Lists the chip packages a player can buy and starts an in-app purchase when one is tapped.
 * onCreate sets up a BillingService and registers a purchase observer. If billing is supported, it
 * then sends a ChipListRequest. A successful request posts a BuyChipsProductsLoader onto the
 * fragment's handler, and addChipPackageView builds one tappable row per Product inside the
 * activity's menu_chips_layout. onClick reads the product name back from the tapped row and passes
 * it to requestPurchase. When a BankrollAdjustmentRequest fails, onFailure stores purchaseValue in
 * preferences. The observer is registered again in onResume and unregistered in onPause.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.analytics.AnalyticsEvents;
import com.ralvidor.blackjackking.models.Product;
import com.ralvidor.blackjackking.util.AnalyticsTracker;
import com.ralvidor.blackjackking.util.Utils;
import com.ralvidor.network.ApiClient;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.BankrollAdjustmentRequest;
import com.ralvidor.network.request.ChipListRequest;
import com.ralvidor.network.request.RequestListener;
import com.ralvidor.purchase.BillingObserverRegistry;
import com.ralvidor.purchase.BillingService;
import com.ralvidor.view.MyFragment;

public class BuyChipsFragment extends MyFragment implements View.OnClickListener, RequestListener {

	private BillingService billingService;
	private BuyChipsPurchaseObserver billingCallback;
	/**
	 * Stays null until products arrive; onResume uses null to decide whether to show the loading
	 * indicator.
	 */
	Product[] products = null;
	/**
	 * Chips per unit of default price, the base rate that addChipPackageView compares each
	 * non-sale package against to find its bonus.
	 */
	long chipsPerUnit = Long.MAX_VALUE;
	/**
	 * Chip amount that onFailure saves as the pending purchase; starts at 0.
	 */
	protected long purchaseValue = 0;

	public BuyChipsFragment() {

	}

	/**
	 * Chooses the chip drawable for the current chip value
	 * 
	 * @param amount
	 *            The current chip amount
	 * @return Drawable id of the corresponding chip image drawable
	 */
	private int chooseChipDrawable(long amount) {
		int id;

		// Upper bounds are inclusive: 125000 gives red, 125001 green, 300000 black, and anything
		// over 5000000 the pile.
		if (amount <= 125000) {
			id = R.drawable.chipstack_red;
		} else if (amount > 125000 && amount <= 250000) {
			id = R.drawable.chipstack_green;
		} else if (amount > 250000 && amount <= 500000) {
			id = R.drawable.chipstack_black;
		} else if (amount > 500000 && amount <= 1000000) {
			id = R.drawable.chipstack_2stack;
		} else if (amount > 1000000 && amount <= 5000000) {
			id = R.drawable.chipstack_3stack;
		} else {
			id = R.drawable.chipstack_pile;
		}

		return id;
	}

	/**
	 * Creates the view for one of the chip packages
	 * 
	 * @param product
	 *            The product for the chipPackage
	 */
	@SuppressWarnings("deprecation")
	public void addChipPackageView(Product product) {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the LinearLayout params below are set by hand to make the
		// row fill the width.
		FrameLayout newPackage = (FrameLayout) inflater.inflate(R.layout.chip_package, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Half the default margin goes on top, bottom and left, and none on the right.
		int margin = (int) getResources().getDimension(R.dimen.default_margin) / 2;
		params.setMargins(margin, margin, 0, margin);
		// The texts that follow fill the row; chip_package_id receives the product name, which
		// onClick later reads back as the id passed to requestPurchase.
		newPackage.setLayoutParams(params);
		((TextView)newPackage.findViewById(R.id.chip_package_id)).setText(product.getProductName());
		((TextView)newPackage.findViewById(R.id.chip_package_title)).setText(String.format(getResources().getString(R.string.chips),
																				Utils.formatCount(product.getChipValue())));
		((TextView)newPackage.findViewById(R.id.chip_package_title)).setTypeface(BlackjackKingGame.typeface);
		((TextView)newPackage.findViewById(R.id.chip_package_default_price)).setText("$" + String.valueOf(product.getDefaultPrice()));
		((TextView)newPackage.findViewById(R.id.chip_package_default_price)).setTypeface(BlackjackKingGame.typeface);
		// The chip image depends on the package's chip amount, chosen through chooseChipDrawable.
		newPackage.findViewById(R.id.chip_package_chip_image).setBackgroundResource(chooseChipDrawable(product.getChipValue()));

		// Sale packages show the current price beside the default one, with banner, scribble and
		// sale box, and skip the bonus calculation entirely.
		if (product.isOnSale()) {
			TextView salePrice = (TextView)newPackage.findViewById(R.id.chip_package_sale_price);
			salePrice.setText("$" + String.valueOf(product.getCurrentPrice()));
			salePrice.setTypeface(BlackjackKingGame.typeface);
			salePrice.setVisibility(View.VISIBLE);
			newPackage.findViewById(R.id.chip_package_layout).setBackgroundResource(R.drawable.onsale_box);
			
			// on sale banner			
			newPackage.findViewById(R.id.chip_package_sale_banner).setVisibility(View.VISIBLE);
			
			// scribble
			newPackage.findViewById(R.id.chip_package_sale_scribble).setVisibility(View.VISIBLE);


		} else {
			// The bonus is the chip value above what the default price buys at chipsPerUnit: at
			// 10000 per unit and price 5, base is 50000, so a 60000-chip package shows +10000
			// chips.
			long baseValue = Math.round(chipsPerUnit * product.getDefaultPrice());
			long promoValue = product.getChipValue() - baseValue;

			if (promoValue > 0) {
				((TextView)newPackage.findViewById(R.id.chip_package_promotion_chips)).setText("+"
						+ String.format(getResources().getString(R.string.chips), Utils.formatCount(promoValue)));
				((TextView)newPackage.findViewById(R.id.chip_package_promotion_chips)).setTypeface(BlackjackKingGame.typeface);
				((TextView)newPackage.findViewById(R.id.chip_package_promotion_offer)).setTypeface(BlackjackKingGame.typeface);
				newPackage.findViewById(R.id.chip_package_promotion_image).setVisibility(View.VISIBLE);
			} else {
				// GONE when the package gives nothing extra, which includes a chip value below the
				// base.
				newPackage.findViewById(R.id.chip_package_promotion_image).setVisibility(View.GONE);
			}
		}

		// Every row shares this fragment as its click listener; onClick tells rows apart by the
		// text in their own views.
		newPackage.setOnClickListener(this);
		// Looked up through the activity, so this works only once the fragment's layout is
		// attached.
		LinearLayout menuLayout = (LinearLayout) getActivity().findViewById(R.id.menu_chips_layout);
		menuLayout.addView(newPackage);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.menu_buy_chips, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// init the observer and service
		billingCallback = new BuyChipsPurchaseObserver(this, handler);
		billingService = new BillingService();
		// Initialized before the observer is registered and before isSupported is queried.
		this.billingService.initialize(getActivity());
		BillingObserverRegistry.register(billingCallback);

		// Without billing support only an error dialog is shown and no chip list is requested, so
		// products stays null.
		if (!billingService.isSupported()) {
			MyDialog.showErrorDialog(getResources().getString(R.string.market_not_supported_title),
					getResources().getString(R.string.market_not_supported_description));
		} else {
			ApiClient.getInstance().send(new ChipListRequest(this));
		}
	}

	@Override
	public void onSuccess(ApiRequest runningRequest) {
		// Only a chip list result is handled; other successful requests are ignored.
		if (runningRequest instanceof ChipListRequest) {
			if (handler != null) {
				// The loader runs later through the handler rather than inside this callback; with
				// no handler the result is dropped.
				handler.post(new BuyChipsProductsLoader(this, runningRequest));
			}
		}
	}

	@Override
	public void onFailure(ApiRequest request) {
		// Only bankroll adjustment failures are kept: the pending flag and purchaseValue go to
		// private PURCHASE_PREF preferences, and commit writes them before returning.
		if (request instanceof BankrollAdjustmentRequest) {
			SharedPreferences settings = AndroidCore.getAppContext().getSharedPreferences("PURCHASE_PREF",
					android.content.Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();

			// Save the pending purchase if adjust request fails
			editor.putBoolean("PURCHASE_PENDING", true);
			editor.putLong("PURCHASE_VALUE", purchaseValue);
			editor.commit();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (products == null) {
			// Shown each time the fragment resumes with no products loaded yet.
			getActivity().findViewById(R.id.buy_chips_loading).setVisibility(View.VISIBLE);
		}

		AnalyticsTracker.logEvent(AnalyticsEvents.buyChipsViewOpenedEvent);
		// Paired with the unregister in onPause, so the observer is registered once per resume.
		BillingObserverRegistry.register(billingCallback);
	}

	@Override
	public void onPause() {
		super.onPause();
		BillingObserverRegistry.unregister(billingCallback);
	}

	@Override
	public void onClick(View v) {
		// Package rows are the FrameLayouts clicked here; the id and title come from the tapped
		// row's own text views.
		if (v instanceof FrameLayout) {// request a purchase of the selected chip package
			String productId = ((TextView) v.findViewById(R.id.chip_package_id)).getText().toString();
			String productTitle = ((TextView) v.findViewById(R.id.chip_package_title)).getText().toString();
			AnalyticsTracker.logEvent(AnalyticsEvents.buyChipsPackageSelectedEvent, productTitle);
				
			// A false result from requestPurchase is reported with the product-not-found dialog.
			if (!this.billingService.requestPurchase(productId, null)) {								
				MyDialog.showErrorDialog(getResources().getString(R.string.product_id_not_found_title),
						getResources().getString(R.string.product_id_not_found_description));
			} 
		}
	}

	@Override
	public void onDestroy() {
		// The billing service is released before the superclass teardown runs.
		this.billingService.dispose();
		super.onDestroy();
	}

}
