/*
 * Converts feed JSON from three sources, chosen by an integer flag, into SocialItem objects that
 * carry text, author, formatted time, an optional link and an image. parseList picks which array
 * to read for the flag and hands it to buildItems. buildItems constructs each item and then gives
 * every item one shared image: a page picture fetched up front for flag 0, the profile image of
 * the first item with a matching author for flag 1, or a bundled drawable for flag 2. Any parsing
 * or image-loading failure is reported as InvalidListFormatException. loadImage fetches an item's
 * own imageUrl on demand.
 */
package com.ralvidor.blackjackking.models;

import android.graphics.drawable.BitmapDrawable;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.util.Utils;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialItem
{
	//MARK: variable declarations
	private String text = "";
	private String author;
	private String createdAt;
	private String link;
	private String imageUrl;
	private BitmapDrawable image;



	/**
	 * Constructor for SocialItem objects.
	 * @param itemData - JSON data of one feed entry.
	 * @param socialFlag - 0 for Facebook, 1 for Twitter, 2 for the in-house news feed.
	 */
	private SocialItem(JSONObject itemData, int socialFlag) throws InvalidListFormatException
	{
		if(itemData == null)
		{
			throw new InvalidListFormatException("Null product data supplied.");
		}

		// Each flag reads a different set of keys, and any missing required key becomes
		// InvalidListFormatException. Any other flag value leaves every field at its default.
		if(socialFlag == 1) // Twitter
		{
			try 
			{
				text = Utils.stripHtml(itemData.getString("text"));
				createdAt = Utils.formatSocialTime(itemData.getString("created_at"), false);
				JSONObject userData = itemData.getJSONObject("user");
				author = userData.getString("name");
				imageUrl = userData.getString("profile_image_url");
			}
			catch (JSONException e) 
			{
				throw new InvalidListFormatException("Bad data.");
			}
		}
		else if(socialFlag == 0) // Facebook
		{
			try 
			{
				//not every post has a 'message'
				if(itemData.has("message"))
				{
					text = Utils.stripHtml(itemData.getString("message"));
				}
				
				// text starts empty, so a Facebook post without a message still gets its link
				// appended here. The contains check avoids adding a link the message already
				// includes.
				if(itemData.get("type").equals("link"))
				{
					if(!text.contains(itemData.getString("link")))
					{
						text += " " + itemData.getString("link");
					}
				}
				createdAt = Utils.formatSocialTime(itemData.getString("created_time"), false);
				author = itemData.getJSONObject("from").getString("name");
			}
			catch(JSONException e)
			{
				throw new InvalidListFormatException("Bad data.");
			}
		}
		else if(socialFlag == 2) // in-house news feed
		{
			try
			{
				author = itemData.getString("title");
				text = itemData.getString("message");
				createdAt = Utils.formatSocialTime(itemData.getString("date"), false);
				imageUrl = itemData.getString("icon_url");
				if(itemData.has("url"))
				{
					link = itemData.getString("url");
				}
			}
			catch(JSONException e)
			{
				throw new InvalidListFormatException("Bad data.");
			}
		}

	}


	/**
	 * Static method used to take a list of feed data and convert it to a SocialItem array.
	 * @param items
	 * @param flag - 0 for Facebook, 1 for Twitter, 2 for the in-house news feed.
	 * @return
	 * @throws InvalidListFormatException
	 */
	public static SocialItem[] parseList(JSONArray items, int flag) throws InvalidListFormatException
	{
		if(items == null)
		{
			throw new InvalidListFormatException("Null list data supplied.");
		}

		try
		{
			if(flag == 1)
			{
				return buildItems(items, flag);
			}
			else if(flag == 0)
			{
				// Flag 0 input is a wrapper array whose first object holds the posts under "data".
				// An empty wrapper throws here and is reported as bad data.
				return buildItems(items.getJSONObject(0).getJSONArray("data"), flag);
			}
			else if(flag == 2)
			{
				return buildItems(items, flag);
			}
		}
		catch(Exception e)
		{
			throw new InvalidListFormatException("Bad Data.");
		}

		// Reached only when the flag is not 0, 1 or 2.
		throw new InvalidListFormatException("Invalid token.");
	}

	private static SocialItem[] buildItems(JSONArray items, int flag) throws InvalidListFormatException
	{
		SocialItem[] socialItemList = new SocialItem[items.length()];

		try
		{
			BitmapDrawable pageImage = null;
			// prefetch the page image for facebook
			if (flag == 0)
			{
	            InputStream in = (InputStream)new URL("https://graph.facebook.com/ExampleStudio/picture").getContent();
	            pageImage = new BitmapDrawable(AndroidCore.getAppContext().getResources(), in);
	            in.close();
			}
        
			// load the items
			for(int i = 0; i < items.length(); i++)
			{
				JSONObject itemData = items.getJSONObject(i);
				socialItemList[i] = new SocialItem(itemData, flag);
				
				// The flag 0 prefetch leaves pageImage set, so in practice this only picks up the
				// image of the first item by that author for flag 1. Later matches are skipped
				// because pageImage is no longer null.
				if (flag != 2 && (pageImage == null) && socialItemList[i].getAuthor().equals("ExampleStudio"))
				{
					String imageUrl = socialItemList[i].imageUrl;
					InputStream in = (InputStream)new URL(imageUrl).getContent();
					pageImage = new BitmapDrawable(AndroidCore.getAppContext().getResources(), in);
					in.close();
				}
			}
			
			if (flag == 2)
			{
				pageImage = (BitmapDrawable) AndroidCore.getAppContext().getResources().getDrawable(R.drawable.ralvidor_social_icon);
			}
			
			// If no shared image was found, for example flag 1 with no matching author, every item
			// keeps a null image.
			if (pageImage != null)
			{
				for(int i = 0; i < items.length(); i++)
				{
					socialItemList[i].setImage(pageImage);
				}
			}
		}
		catch(Exception e)
		{
			// Network errors, decoding errors and a bad item from the constructor all end up here,
			// and the constructor's own message is replaced by this one.
			throw new InvalidListFormatException("Invalid Feed data.");
		}

		return socialItemList;
	}
	
	
	public BitmapDrawable loadImage()
	{
		try
		{
			// Any failure, including the null imageUrl that Facebook items have, makes this method
			// return null instead of throwing.
			InputStream in = (InputStream)new URL(imageUrl).getContent();
			BitmapDrawable img = new BitmapDrawable(AndroidCore.getAppContext().getResources(), in);
			in.close();
			return img;
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	
	/**
	 * SocialItem Getter/Setter Methods
	 * 
	 */
	public void setImage(BitmapDrawable img)
	{
		image = img;
	}
	
	
	public String getText()
	{
		return text;
	}

	public String getAuthor()
	{
		return author;
	}

	public String getCreatedAt()
	{
		return createdAt;
	}


	public String getLink()
	{
		return link;
	}


	/**
	 * InvalidListFormatException
	 * Simple exception for error catching.
	 *
	 */
	public static class InvalidListFormatException extends Exception
	{
		private static final long serialVersionUID = 5296620120579639446L;

		public InvalidListFormatException(String message)
		{
			super(message);
		}
	}
}
