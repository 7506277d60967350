package com.ralvidor.social;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvidor.facebook.FacebookGraph;

class FacebookWebViewClient extends WebViewClient 
{
	final SocialDialog dialog;
	
	FacebookWebViewClient(SocialDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean result = false;
		
		FacebookGraph.log("Facebook-WebView", "Redirect URL: " + url);
		
		// Success result is fbconnect with access token in url. we have to
		// handle this url. Otherwise pass off to OS to deal with redirect.
		if (url.startsWith("fbconnect://success"))
		{
			Bundle values = FacebookGraph.parseUrl(url);
			
			String error = values.getString("error");
			
			// error_type is read only when error is absent, so a URL carrying both reports the
			// error value.
			if (error == null)
			{
				error = values.getString("error_type");
			}

			// No Error:
			if (error == null)
			{
				// Callback the listener onComplete with the bundle of values from url.
				dialog.listener.onComplete(values);
			}
			
			// Request was denied by user:
			else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException"))
			{
				// Either denial name counts as a user cancel, so no SocialError is built.
				dialog.listener.onCancel();
			}
			
			// Request failed:
			else
			{
				dialog.listener.onSocialError(new SocialError(error));
			}
			
			// Every success-scheme URL dismisses the dialog and returns true, so the web view
			// never tries to load the fbconnect scheme itself.
			dialog.dismiss();
			result = true;

		} 
		
		// Login was cancelled:
		else if (url.startsWith("fbconnect://cancel"))
		{
			dialog.listener.onCancel();
			dialog.dismiss();
			result = true;
		} 
		
		// URLs containing "touch" stay in the web view. Anything else opens in a new activity.
		else if (url.contains("touch"))
		{
			// Returning false lets the web view load the page itself.
			result = false;
		}
		
		else
		{
			// The URL opens with ACTION_VIEW from the dialog's context, and the dialog stays open.
			dialog.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			result = true;
		}
		
		return result;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
		// Any load error ends the login: the listener hears it first, then the dialog is
		// dismissed.
		dialog.listener.onDialogError(new DialogError(description, errorCode, failingUrl));
		dialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) 
	{
		FacebookGraph.log("Social-WebView", "Webview loading URL: " + url);
		super.onPageStarted(view, url, favicon);
		dialog.spinner.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);
		dialog.spinner.dismiss();
		
		// Runs after every finished page, redirects included, so the views become visible on the
		// first load and stay visible.
		dialog.contentFrame.setBackgroundColor(Color.TRANSPARENT);
		dialog.webView.setVisibility(View.VISIBLE);
		dialog.closeButton.setVisibility(View.VISIBLE);
	}
}
