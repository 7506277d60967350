package com.ralvidor.blackjackking.views;

import android.view.View;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.models.Product;
import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.ChipListRequest;

/**
 * Loads and display the products available for purchase in the BuyChipsFragment.
 *
 */
class BuyChipsProductsLoader implements Runnable {

	/**
	 * Instantiates a new BuyChipsProductsLoader.
	 *
	 * @param frag the BuyChipsFragment.
	 * @param e the server response to a chip list request.
	 */
	BuyChipsProductsLoader(BuyChipsFragment frag, ApiRequest e) {
		this.fragment = frag;
		this.event = e;
	}
	
	final BuyChipsFragment fragment;
	private final ApiRequest event;
	
	@Override
	public void run() {
		// Products are stored on the fragment even when its view is already gone.
		fragment.products = ((ChipListRequest) event).getChips();
		// Long.MAX_VALUE lets the first non-sale product always win the comparison.
		long minimumNonSalePrice = Long.MAX_VALUE;
		if (fragment.getView() == null || fragment.products == null) {
			return;
		}
		for (Product p : fragment.products) {
			// chipsPerUnit comes from the smallest non-sale pack, for example 1000 chips at price
			// 2 gives 500. If every product is on sale, chipsPerUnit is left unchanged.
			if (!p.isOnSale() && p.getChipValue() < minimumNonSalePrice) {
				minimumNonSalePrice = p.getChipValue();
				fragment.chipsPerUnit = Math.round(p.getChipValue() / p.getDefaultPrice());
			}
		}
		if (fragment.getActivity().findViewById(R.id.buy_chips_loading) != null) {
			fragment.getActivity().findViewById(R.id.buy_chips_loading).setVisibility(View.GONE);
			for (Product p : fragment.products) {
				fragment.addChipPackageView(p);
			}
		}
	}

}
