/*
 * Array adapter for option spinners. It sets the game's shared typeface on both the closed spinner
 * view and each drop-down row, so both show the same font.
 */
package com.ralvidor.blackjackking.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralvidor.BlackjackKingGame;

/**
 * Adapter to change text typefaces.
 */
class GeneralOptionsTypefaceAdapter extends ArrayAdapter {
    final GeneralOptionsFragment fragment;

    GeneralOptionsTypefaceAdapter(GeneralOptionsFragment fragment, Context context, int textViewResourceId, String[] objects) {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The cast needs the layout given as textViewResourceId to have a TextView root. Any other
        // root view throws ClassCastException.
        View view = super.getDropDownView(position, convertView, parent);
        ((TextView) view).setTypeface(BlackjackKingGame.typeface);

        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This applies the same typeface step to the closed view, so the selected item matches the
        // drop-down rows.
        View view = super.getView(position, convertView, parent);
        ((TextView) view).setTypeface(BlackjackKingGame.typeface);

        return view;
    }
}
