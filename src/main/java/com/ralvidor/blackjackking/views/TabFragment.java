/*
 * Abstract base for menus with four tab buttons and a title. It inflates tab_fragment and applies
 * the game typeface to the buttons and title. It also registers itself as the click listener for
 * each button. On a click, the clicked tab becomes selected and the other three are cleared.
 * Subclasses override onClick, call this version to update the selection, and then load the tab's
 * content. Attaching to an IngameActivity turns off table interaction.
 */
package com.ralvidor.blackjackking.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;
import com.ralvidor.blackjackking.R;
import com.ralvidor.view.MyFragment;

public abstract class TabFragment extends MyFragment implements View.OnClickListener {
    protected Typeface tabTypeface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab_fragment, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Other activity types are left unchanged; this class never turns interaction back on.
        if (activity instanceof IngameActivity) {
            ((IngameActivity) activity).setTableInteractive(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a new Typeface from the asset each time a fragment is created.
        tabTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/TrebuchetMS.ttf");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The tab views are looked up through the activity, which by this point holds the inflated
        // tab_fragment view.
        super.onActivityCreated(savedInstanceState);
        ((Button) getActivity().findViewById(R.id.tab_1)).setTypeface(BlackjackKingGame.typeface);
        ((Button) getActivity().findViewById(R.id.tab_2)).setTypeface(BlackjackKingGame.typeface);
        ((Button) getActivity().findViewById(R.id.tab_3)).setTypeface(BlackjackKingGame.typeface);
        ((Button) getActivity().findViewById(R.id.tab_4)).setTypeface(BlackjackKingGame.typeface);
        ((TextView) getActivity().findViewById(R.id.tab_title)).setTypeface(BlackjackKingGame.typeface);

        ((Button) getActivity().findViewById(R.id.tab_1)).setOnClickListener(this);
        ((Button) getActivity().findViewById(R.id.tab_2)).setOnClickListener(this);
        ((Button) getActivity().findViewById(R.id.tab_3)).setOnClickListener(this);
        ((Button) getActivity().findViewById(R.id.tab_4)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case clears the other three tabs and selects the clicked one; an id that is not one
        // of the four leaves the selection unchanged.
        switch (view.getId()) {
        case R.id.tab_1:
            getActivity().findViewById(R.id.tab_2).setSelected(false);
            getActivity().findViewById(R.id.tab_3).setSelected(false);
            getActivity().findViewById(R.id.tab_4).setSelected(false);
            view.setSelected(true);
            break;

        case R.id.tab_2:
            getActivity().findViewById(R.id.tab_1).setSelected(false);
            getActivity().findViewById(R.id.tab_3).setSelected(false);
            getActivity().findViewById(R.id.tab_4).setSelected(false);
            view.setSelected(true);
            break;

        case R.id.tab_3:
            getActivity().findViewById(R.id.tab_1).setSelected(false);
            getActivity().findViewById(R.id.tab_2).setSelected(false);
            getActivity().findViewById(R.id.tab_4).setSelected(false);
            view.setSelected(true);
            break;

        case R.id.tab_4:
            getActivity().findViewById(R.id.tab_1).setSelected(false);
            getActivity().findViewById(R.id.tab_2).setSelected(false);
            getActivity().findViewById(R.id.tab_3).setSelected(false);
            view.setSelected(true);
            break;
        }
    }
}
