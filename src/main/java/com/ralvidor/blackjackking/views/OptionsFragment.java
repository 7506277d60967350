/*
 * Drives the options screen. Four tab buttons are labelled in onActivityCreated, and each one
 * swaps a new fragment into tab_menu_content and updates the title text. The general tab is
 * selected at start without going through onClick, and clicks on the already selected tab are
 * ignored.
 */
package com.ralvidor.blackjackking.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.c.SoundManager;

public class OptionsFragment extends TabFragment
{	
	/**
	 * Sets the selection states directly instead of calling onClick, so no click sound plays and
	 * super.onClick does not run for the first tab.
	 */
	private void selectGeneralTab()
	{
		getActivity().findViewById(R.id.tab_1).setSelected(true);
		getActivity().findViewById(R.id.tab_2).setSelected(false);
		getActivity().findViewById(R.id.tab_3).setSelected(false);
		getActivity().findViewById(R.id.tab_4).setSelected(false);
		((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.options_main);
		showTabFragment(new GeneralOptionsFragment());
	}
	
	/**
	 * Uses the activity's fragment manager and tab_menu_content, the same container MenuActivity
	 * checks when routing results to GeneralOptionsFragment.
	 */
	private void showTabFragment(Fragment fragment)
	{
		android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.tab_menu_content, fragment);
		ft.setTransition(android.support.v4.app.FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		((Button) getActivity().findViewById(R.id.tab_1)).setText(R.string.options_main);
		((Button) getActivity().findViewById(R.id.tab_2)).setText(R.string.options_rules);
		((Button) getActivity().findViewById(R.id.tab_3)).setText(R.string.options_cheat);
		((Button) getActivity().findViewById(R.id.tab_4)).setText(R.string.options_about);

		selectGeneralTab();
	}
	
	@Override
	public void onClick(View v)
	{
		// Returning before super.onClick keeps a repeat click on the current tab from replacing
		// its fragment with a new instance.
		if (v.isSelected()) return;
		
		super.onClick(v);
		
		switch (v.getId())
		{
		case R.id.tab_1:
			SoundManager.getInstance().playSound(11);
			((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.options_main);
			showTabFragment(new GeneralOptionsFragment());
			break;
		case R.id.tab_2:
			SoundManager.getInstance().playSound(11);
			((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.options_rules);
			showTabFragment(new RulesFragment());
			break;
		case R.id.tab_3:
			SoundManager.getInstance().playSound(11);
			((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.options_cheat);
			showTabFragment(new CheatSheetFragment());
			break;
		case R.id.tab_4:
			SoundManager.getInstance().playSound(11);
			((TextView) getActivity().findViewById(R.id.tab_title)).setText(R.string.options_about);
			showTabFragment(new AboutFragment());		
			break;
		}	
	}
}
