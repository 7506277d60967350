package com.ralvidor.blackjackking.views;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.b.HandController;

/**
 * Sets the margins of the hand views once the adapter is laid out.
 */
class HandAdapterGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final HandAdapter adapter;

    /**
     * Default constructs listener object with given adapter.
     * @param adapter - the hand adapter
     */
    HandAdapterGlobalLayoutListener(HandAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so margins are applied on one layout pass only.
        adapter.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // edgeMargin is computed only while it is zero and there is not exactly one hand, and hands
        // must not be empty here. Example: width 800 and hand width 200 give (800 - 200) / 2 =
        // 300.
        if (adapter.edgeMargin == 0 && adapter.hands.size() != 1) {
            adapter.edgeMargin = (adapter.getWidth() - ((HandController) adapter.hands.get(0)).getView().getWidth()) / 2;
        }

        // The first hand gets edgeMargin on the left and the last gets it on the right, each with
        // hands_spacing toward the middle. A single hand and the inner hands use layoutParams.
        for (int i = 0; i < adapter.hands.size(); i++) {
            if (i == 0 && adapter.hands.size() != 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(adapter.edgeMargin, 0, (int) adapter.getResources().getDimension(R.dimen.hands_spacing), 0);
                ((HandController) adapter.hands.get(i)).getView().setLayoutParams(params);
            } else if (i == adapter.hands.size() - 1 && i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins((int) adapter.getResources().getDimension(R.dimen.hands_spacing), 0, adapter.edgeMargin, 0);
                ((HandController) adapter.hands.get(i)).getView().setLayoutParams(params);
            } else {
                ((HandController) adapter.hands.get(i)).getView().setLayoutParams(adapter.layoutParams);
            }
        }
    }
}
