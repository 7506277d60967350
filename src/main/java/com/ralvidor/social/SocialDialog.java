/*
 * Shows a full-screen translucent dialog holding a web view for a social login page, a close image
 * over it, and a ProgressDialog spinner while pages load. The constructor only stores the URL,
 * listener and mode. onCreate builds the spinner, the frame, the close button and the web view in
 * that order, then starts loading the URL. Mode 0 selects FacebookWebViewClient and any other
 * value selects OAuthWebViewClient. The chosen client and CloseClickListener read the
 * package-private fields directly and report results through the listener.
 */
package com.ralvidor.social;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A case exclusive dialog **/
public class SocialDialog extends Dialog
{

	//----------------------------------------------------------------
	// Members
	//----------------------------------------------------------------

	static final FrameLayout.LayoutParams fillParams =
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
	/**
	 * Set in the constructor and read by both web view clients and by CloseClickListener; every
	 * path that dismisses the dialog calls it first.
	 */
	DialogListener listener;
	/**
	 * Created in onCreate, then shown on every page start and dismissed on every page finish by
	 * the web view clients.
	 */
	ProgressDialog spinner;
	
	// Content overlay for the login dialog
	WebView webView;
	FrameLayout contentFrame;
	/**
	 * Created invisible by createCloseButton and shown by the clients' onPageFinished.
	 */
	ImageView closeButton;
	
	// Facebook (0) vs. OAuth mode
	private int mode;
	// url for login page
	private String url;
	
	
	//----------------------------------------------------------------
	// Constructor
	//----------------------------------------------------------------
	
	public SocialDialog(Context context, String url, DialogListener l, int mode)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.url = url;
		this.listener = l;
		this.mode = mode;
	}
	
	//----------------------------------------------------------------
	// Initialize popout window
	//----------------------------------------------------------------

	// Ready the close button on top of popout login window
	private void createCloseButton() 
	{
		closeButton = new ImageView(getContext());
		// A click calls listener.onCancel and then dismisses this dialog.
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		// Get the drawable for the button
    	Drawable drawable =
        		getContext().getResources().getDrawable(Drawables.close);
		closeButton.setImageDrawable(drawable);

		// Hidden until the page has loaded
		closeButton.setVisibility(View.INVISIBLE);
	}

	 
    // Setup the view the user uses to login
    // padding -> How much room to let the webview occupy inside the dialog
	private void setupWebView(int padding) 
	{
		// Setup the weblink for login
		WebViewClient webviewClient;
    	// Only 0 selects Facebook: mode 1 and mode -1 both get the OAuth client.
    	if (mode == 0)
    	{
        	webviewClient = new FacebookWebViewClient(this);
    	}
    	else
    	{
        	webviewClient = new OAuthWebViewClient(this);
    	}

		// Setup the contents of the dialog
        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        
        // The client is attached before loadUrl, so the first page's start, redirect and error
        // events reach it.
        webView.setWebViewClient(webviewClient);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setLayoutParams(fillParams);
        // Stays invisible until onPageFinished, like the close button.
        webView.setVisibility(View.INVISIBLE);
        // Insets the web view on all sides by half the close image's width, leaving room at the
        // top-left corner, where FrameLayout places the close image by default.
        webViewContainer.setPadding(padding, padding, padding, padding);
        webViewContainer.addView(webView);
        // contentFrame must already exist here, which onCreate ensures by creating it before
        // calling this method.
        contentFrame.addView(webViewContainer);
	}

	//----------------------------------------------------------------
	// Callback for the app
	//----------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        
        // Create loading screen to be displayed until webpage actually loads
        spinner = new ProgressDialog(getContext());
        spinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        spinner.setMessage("Loading...");
        
        // Remove window title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Initialize contents of popout window
        contentFrame = new FrameLayout(getContext());
        // Must run before the next line, which reads the close image's drawable.
        createCloseButton();
        // For example, a 60-pixel-wide close image gives a padding of 30, and integer division
        // rounds an odd width down, so 45 gives 22.
        int closePadding = closeButton.getDrawable().getIntrinsicWidth() / 2;
		setupWebView(closePadding);
		// Added after the web view container, so FrameLayout draws the close image on top of the
		// page.
		contentFrame.addView(closeButton, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
		);

		// Add popout window to the screen
        addContentView(contentFrame, new ViewGroup.LayoutParams(
    		ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        );
    }
}
