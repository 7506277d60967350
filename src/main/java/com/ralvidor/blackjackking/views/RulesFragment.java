/*
 * Shows the rules page from bundled HTML assets in a WebView, picking the file by device language
 * and falling back to the default page. A black layout is laid over the WebView and passed to
 * ShowRulesRunnable, which is posted on the fragment's handler 300 ms later. onStop cancels that
 * post and hides the WebView, and onResume shows it again.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.view.MyFragment;

import java.util.Locale;

public class RulesFragment extends MyFragment
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.options_rules, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		String path;
		// Only the language code is checked, so regional variants such as pt-BR share one file.
		// Both "id" and "in" map to Indonesian because Java's Locale may report Indonesian with
		// the older "in" code.
		String lang = Locale.getDefault().getLanguage();
		if (lang.equals("fr"))       path = "file:///android_asset/html/rules-fr.htm";
		else if (lang.equals("de"))  path = "file:///android_asset/html/rules-de.htm";
		else if (lang.equals("es"))  path = "file:///android_asset/html/rules-es.htm";
		else if (lang.equals("id") || lang.equals("in")) path = "file:///android_asset/html/rules-id.htm";
		else if (lang.equals("it"))  path = "file:///android_asset/html/rules-it.htm";
		else if (lang.equals("ja"))  path = "file:///android_asset/html/rules-ja.htm";
		else if (lang.equals("pt"))  path = "file:///android_asset/html/rules-pt.htm";
		else if (lang.equals("zh"))  path = "file:///android_asset/html/rules-zh.htm";
		else                         path = "file:///android_asset/html/rules.htm";
		
		WebView webview = (WebView) getActivity().findViewById(R.id.options_rules_webview);
		webview.loadUrl(path);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setBackgroundColor(this.getResources().getColor(R.color.black));
		// -1 is MATCH_PARENT for both width and height, so the black layout covers the whole
		// WebView until the runnable gets it.
		webview.addView(layout, -1, -1);
		
		handler.postDelayed(new ShowRulesRunnable(this, layout),300);
		

	}
	
	@Override
	public void onStop()
	{
		super.onStop();
		// Clearing the handler keeps the delayed runnable from firing after onStop(). The null checks
		// cover a missing activity or WebView.
		handler.removeCallbacksAndMessages(null);
		if(null != getActivity() && null != getActivity().findViewById(R.id.options_rules_webview))
			getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Makes the WebView visible again after onStop() hid it.
		if(null != getActivity())
			getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.VISIBLE);
	}
	
}
