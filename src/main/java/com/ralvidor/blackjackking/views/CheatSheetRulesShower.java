package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;

/**
 * Shows the rules web view while the user menu is shown.
 */
class CheatSheetRulesShower implements Runnable {

    final CheatSheetFragment fragment;
    private final LinearLayout layout;

    /**
     * Default constructs the runner with given fragment and layout object.
     * @param fragment - the cheat sheet fragment
     * @param layout - the linear layout hidden once the rules are shown
     */
    CheatSheetRulesShower(CheatSheetFragment fragment, LinearLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void run() {
        // This stops unless getFragmentManager().findFragmentById(R.id.usermenu_fragment) is non-null and its isVisible() is true. In that
        // case the webview is left as it was and no hider is scheduled.
        if (fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment) == null ||
                !fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment).isVisible()) {
            return;
        }

        fragment.getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.VISIBLE);

        // The layout is hidden 500 ms after the webview is shown.
        fragment.handler.postDelayed(new CheatSheetRulesHider(this, layout), 500);

    }
}
