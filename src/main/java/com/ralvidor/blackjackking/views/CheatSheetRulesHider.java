package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;

/**
 * Hides the given layout and redraws the tab fragment while the user menu is shown.
 */
class CheatSheetRulesHider implements Runnable {

    final CheatSheetRulesShower parent;
    private final LinearLayout layout;

    /**
     * Default constructs the hider with given parent and layout
     * @param parent - the cheat sheet shower
     * @param layout - the layout view
     */
    CheatSheetRulesHider(CheatSheetRulesShower parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public void run() {
        // The layout is hidden before the check, so it stays hidden even when the check below
        // stops early.
        layout.setVisibility(View.INVISIBLE);

        // This is the same check as in the shower. Here it only skips the invalidate.
        if (parent.fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment) == null ||
                !parent.fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment).isVisible()) {
            return;
        }

        parent.fragment.getActivity().findViewById(R.id.tab_fragment).invalidate();
    }
}
