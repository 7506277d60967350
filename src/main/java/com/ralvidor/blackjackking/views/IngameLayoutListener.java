/*
 * One-shot layout listener that lays out the ingame chip views and then updates them after the
 * next layout pass.
 */
package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;

import com.ralvidor.blackjackking.R;

class IngameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final IngameView view;

    IngameLayoutListener(IngameView view) {
        this.view = view;
    }

    /**
     * The removal targets position_right_button's observer, so the listener must be registered on
     * that view. getActivity() must be non-null when this runs.
     */
    @Override
    public void onGlobalLayout() {
        // remove this listener so it only runs once
        view.getActivity().findViewById(R.id.position_right_button).getViewTreeObserver().removeGlobalOnLayoutListener(this);

        view.layoutChipViews();

        view.updateChipViews();
    }
}
