/*
 * Fragment that shows the options_about layout and, once its activity exists, sets the about text
 * view's typeface from a font asset.
 */
package com.ralvidor.blackjackking.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.view.MyFragment;

public class AboutFragment extends MyFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.options_about, container, false);
		
		return root;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	    // The view is looked up in the activity rather than in the root returned by onCreateView,
	    // so it must already be in the activity's hierarchy when this runs.
	    TextView about_textview = (TextView) getActivity().findViewById(R.id.about_textview);
	    // A new Typeface is created from the asset each time the activity is created.
	    Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TrebuchetMS.ttf");
	    about_textview.setTypeface(font);
	}


}
