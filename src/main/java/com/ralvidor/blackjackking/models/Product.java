package com.ralvidor.blackjackking.models;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.views.MyDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchasable item as sent by the server. Prices and chip value arrive as strings and are
 * parsed here.
 */
public class Product
{
	//MARK: variable declarations
	private String					productId;
	private String					productName;
	private String 					title;
	private String 					description;
	private float 					currentPrice;
	private float 					defaultPrice;
	private long 					chipValue;
	
	
	
	// *****************
	// ** CONSTRUCTOR **
	// *****************
	
	
	/**
	 * Private constructor for Product rows.
	 * @param productData
	 */
	private Product(JSONObject productData)
	{
		if(productData == null) //bad data
		{
			MyDialog.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_title), AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_description));
		}
		
		// parse the data
		try
		{
			// Fields are filled in order. A missing key or an unparsable number shows the error
			// dialog and leaves this field and later ones at null or 0.
			productId		= productData.getString("product_id");
			productName		= productData.getString("product_name");
			title			= productData.getString("title");
			description		= productData.getString("description");
			currentPrice	= Float.parseFloat(productData.getString("current_price"));
			defaultPrice	= Float.parseFloat(productData.getString("default_price"));
			// Must be a whole number, e.g. "5000"; "5000.0" fails Long.parseLong.
			chipValue		= Long.parseLong(productData.getString("chip_value"));
		}
		catch(Exception e)
		{
			MyDialog.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_title), AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_description));
		}
	}
	
	
	
	// ********************************
	// ** STATIC METHODS AND CLASSES **
	// ********************************
	
	
	/**
	 * Parses a list of products.
	 * @param productList - JSON array containing the products.
	 * @return Array of Product objects, or null when productList is null.
	 */
	public static Product[] parseList(JSONArray productList)
	{
		if(productList == null) //bad data
		{
			MyDialog.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_title), AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_description));
			return null;
		}
		
		// An array to contain all the products
		Product[] products = new Product[productList.length()];
		
		// Only a non-object entry reaches this catch, since Product handles its own errors; slots
		// from that index on stay null.
		try
		{
			// Loop through the products and create Product objects
			for(int i=0; i<productList.length(); i++)
			{
				// Create a Product object from the JSON data
				JSONObject productData = productList.getJSONObject(i);
				products[i] = new Product(productData);
			}
		}
		catch(JSONException e)
		{
			MyDialog.showErrorDialog(AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_title), AndroidCore.getAppContext().getResources().getString(R.string.product_retrieve_error_description));
		}
		
		// return the products array
		return products;
	}
	
	
	/**
	 * Instance Getter Methods
	 * 
	 */
	public String getProductName()
	{
		return productName;
	}
	
	public float getCurrentPrice()
	{
		return currentPrice;
	}
	
	public float getDefaultPrice()
	{
		return defaultPrice;
	}
	
	public boolean isOnSale()
	{
		// Strictly lower only: 0.99 against 1.99 is on sale, equal prices are not.
		return (currentPrice < defaultPrice);
	}
	
	public long getChipValue()
	{
		return chipValue;
	}
}
