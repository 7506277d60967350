/*
 * Fragment that lists every achievement from the AchievementManager singleton, one inflated row
 * each. Attaching to an IngameActivity turns off table interaction. After the activity is created,
 * the map is walked in its iteration order, which for a LinkedHashMap is insertion order. Each
 * achievement fills one achievement_item row that is appended to the holder layout. Clicks are
 * received but trigger nothing.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.achievements.Achievement;
import com.ralvidor.achievements.AchievementManager;
import com.ralvidor.blackjackking.R;
import com.ralvidor.view.MyFragment;

import java.util.LinkedHashMap;

public class AchievementsFragment extends MyFragment implements View.OnClickListener
{
	@Override
	public void onAttach(Activity a)
	{
		super.onAttach(a);
		// Only an IngameActivity host gets table interaction switched off, and other hosts are
		// left unchanged.
		if (a instanceof IngameActivity)
		{
			((IngameActivity) a).setTableInteractive(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.achievements_list, container, false);
		((TextView) root.findViewById(R.id.achievements_list_title)).setTypeface(BlackjackKingGame.typeface);
		return root;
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

		LinkedHashMap<String, Achievement> achievements = AchievementManager.getInstance().getAchievements();
		// Rows are appended in the map's key order, so the list shows achievements in the order
		// the manager inserted them.
		for (String name: achievements.keySet())
		{
			populateAchievement(achievements.get(name));
		}
	}

	/**
	 * Builds one row: the four text fields get the shared typeface, then the achievement's values.
	 * The points value is formatted with %d and the progress text as counter/total, such as 3/10.
	 * The bar gets getProgress times 100 truncated to an int, so 0.456 shows 45 on a bar with the
	 * default maximum of 100.
	 */
	private void populateAchievement(Achievement a) {
		LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(IngameActivity.LAYOUT_INFLATER_SERVICE); 
		// With a null parent the row is detached while it is filled in, and it is attached only by
		// the addView on the holder at the end.
		LinearLayout view = (LinearLayout) vi.inflate(R.layout.achievement_item, null);

		((TextView) view.findViewById(R.id.achievement_list_title)).setTypeface(BlackjackKingGame.typeface);
		((TextView) view.findViewById(R.id.achievement_list_description)).setTypeface(BlackjackKingGame.typeface);
		((TextView) view.findViewById(R.id.achievement_list_value)).setTypeface(BlackjackKingGame.typeface);
		((TextView) view.findViewById(R.id.achievement_progress_text)).setTypeface(BlackjackKingGame.typeface);

		((TextView) view.findViewById(R.id.achievement_list_title)).setText(a.getName());
		((TextView) view.findViewById(R.id.achievement_list_description)).setText(a.getDescription());
		((TextView) view.findViewById(R.id.achievement_list_value)).setText(String.format("%d", a.getPointsValue()));
		((TextView) view.findViewById(R.id.achievement_progress_text)).setText(String.format("%d/%d", a.getFrequencyCounter(), a.getFrequencyTotal()));
		((ImageView) view.findViewById(R.id.achievement_list_image)).setBackgroundResource(a.getImageId());

		((ProgressBar) view.findViewById(R.id.achievement_progressbar)).setProgress((int) (a.getProgress() * 100f));

		((LinearLayout) getActivity().findViewById(R.id.achievements_list_holder)).addView(view);
	}
	
	@Override
	public void onClick(View view)
	{

	}
}
