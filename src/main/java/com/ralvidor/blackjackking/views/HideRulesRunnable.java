/*
 * The second half of a delayed reveal scheduled by ShowRulesRunnable: it hides the given layout
 * and, if the user menu fragment is still showing, forces the tab area to redraw.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;

class HideRulesRunnable implements Runnable {
    final ShowRulesRunnable parent;
    private final LinearLayout layout;

    HideRulesRunnable(ShowRulesRunnable showrulesrunnable, LinearLayout linearlayout) {
        super();
        parent = showrulesrunnable;
        layout = linearlayout;
    }

    @Override
    public void run() {
        // INVISIBLE keeps the layout's space, so the surrounding views do not shift when it
        // disappears.
        layout.setVisibility(View.INVISIBLE);
        // The menu fragment is checked again because the delay lets it change; if it is gone or
        // hidden, the redraw is skipped.
        if (parent.fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment) != null && parent.fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment).isVisible())
            parent.fragment.getActivity().findViewById(R.id.tab_fragment).invalidate();
    }
}
