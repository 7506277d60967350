/*
 * Fetches the chip product list from a fixed address in ApiConstants, sending no body and no
 * player data. It parses the "chip_list" array into Product objects that getChips returns.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.Product;
import com.ralvidor.network.ApiConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChipListRequest extends ApiRequest {

    /**
     * Null until a parse succeeds; a missing "chip_list" throws out of parseResponse and leaves it
     * null.
     */
    private Product[] chips;

    public ChipListRequest(RequestListener listener) {
        this.listener = listener;
    }

    @Override
    public String buildBody() {
        return null;
    }

    @Override
    protected boolean parseResponse(JSONObject response) throws JSONException {
        JSONArray chipArray = response.getJSONArray("chip_list");
        this.chips = Product.parseList(chipArray);

        return true;
    }

    @Override
    public String getUrl() {
        return ApiConstants.CHIP_LIST_URL;
    }

    public Product[] getChips() {
        return chips;
    }
}
