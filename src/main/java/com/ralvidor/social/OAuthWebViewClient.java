/*
 * Plays the same role as FacebookWebViewClient for the OAuth login page. A URL containing
 * oauth_verifier goes to TwitterManager.handleCallback and is reported as onComplete with an empty
 * Bundle. A URL containing "denied" is reported as onCancel, and both of these cases dismiss the
 * dialog. Any other URL loads in the web view. Errors and page start and finish events are handled
 * as in the Facebook client.
 */
package com.ralvidor.social;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralvidor.facebook.FacebookGraph;
import com.ralvidor.twitter.TwitterManager;

class OAuthWebViewClient extends WebViewClient 
{
	final SocialDialog dialog;
	
	OAuthWebViewClient(SocialDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean result = false;
		
		// A URL carrying an oauth_verifier means authorization succeeded.
		if(url.contains("oauth_verifier"))
		{
			// handleCallback runs before onComplete, so the listener hears of success only after
			// the callback URL has been passed on.
			TwitterManager.handleCallback(url);
			dialog.listener.onComplete(new Bundle());
			dialog.dismiss();
			result = true;
		}
		
		else if(url.contains("denied"))
		{
			// This check comes after the oauth_verifier check, so a URL containing both strings
			// counts as success.
			dialog.listener.onCancel();
			dialog.dismiss();
			result = true;
		}
		
		else
		{
			result = false;
		}
		
		return result;
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
	{
		super.onReceivedError(view, errorCode, description, failingUrl);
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
		
		dialog.contentFrame.setBackgroundColor(Color.TRANSPARENT);
		dialog.webView.setVisibility(View.VISIBLE);
		dialog.closeButton.setVisibility(View.VISIBLE);
	}
}
