/*
 * Shows the blackjack cheat sheet, a bundled HTML page picked by device language, in a WebView. A
 * black cover lies over the page until a CheatSheetRulesShower, posted 300 ms later, runs. onPause
 * cancels every pending handler task and hides the WebView. onResume shows it again and reposts
 * the shower if the cover is still visible.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.view.MyFragment;

import java.util.Locale;

public class CheatSheetFragment extends MyFragment {
	/** The black cover over the web view, until the shower's hider hides it. */
	private LinearLayout cover;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.options_rules, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);


		// Sets the content for the cheat sheet based on what language is currently being used
		String language = Locale.getDefault().getLanguage();
		// Fallback page for any language that has no file of its own.
		String url = "file:///android_asset/html/cheatsheet.htm";			
			
		if (language.equals("fr")) {
			url = "file:///android_asset/html/cheatsheet-fr.htm";
		} else if  (language.equals("de")) {
			url = "file:///android_asset/html/cheatsheet-de.htm";
		} else if  (language.equals("es")) {
			url = "file:///android_asset/html/cheatsheet-es.htm";
		} else if  (language.equals("id")||language.equals("in")) {
			// Java's Locale can report Indonesian under the legacy code in, so both codes lead to
			// the same page.
			url = "file:///android_asset/html/cheatsheet-id.htm";
		} else if  (language.equals("it")) {
			url = "file:///android_asset/html/cheatsheet-it.htm";
		} else if  (language.equals("ja")) {
			url = "file:///android_asset/html/cheatsheet-ja.htm";
		} else if  (language.equals("pt")) {
			url = "file:///android_asset/html/cheatsheet-pt.htm";
		} else if  (language.equals("zh")) {
			url = "file:///android_asset/html/cheatsheet-zh.htm";
		} 
				
		WebView webview = (WebView) getActivity().findViewById(R.id.options_rules_webview);
		webview.loadUrl(url);
		webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// A plain black LinearLayout filling the WebView hides the page while it loads; it is also
		// kept in cover for onResume.
		LinearLayout spinner = new LinearLayout(getActivity());
		spinner.setBackgroundColor(getResources().getColor(R.color.black));
		webview.addView(spinner, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		cover = spinner;
		// The shower runs 300 ms later through the fragment's handler.
		handler.postDelayed(new CheatSheetRulesShower(this, spinner), 300);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passing null removes all callbacks and messages, including a shower that has not run
		// yet, which is why onResume may need to post it again.
		handler.removeCallbacksAndMessages(null);
		// Guards against a detached fragment or a layout that lacks the WebView.
		if (getActivity() != null && getActivity().findViewById(R.id.options_rules_webview) != null) {
			getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		if (getActivity() != null)
			getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.VISIBLE);
		// A cover still up may have lost its shower to onPause: it is posted again.
		if (cover != null && cover.getVisibility() == View.VISIBLE)
			handler.postDelayed(new CheatSheetRulesShower(this, cover), 300);
	}
}
