/*
 * The first step of showing the rules: if the user menu fragment is visible, it makes the rules
 * web view visible and schedules HideRulesRunnable to hide the given layout half a second later.
 */
package com.ralvidor.blackjackking.views;

import android.view.View;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;

class ShowRulesRunnable implements Runnable {
    final RulesFragment fragment;
    private final LinearLayout layout;

    ShowRulesRunnable(RulesFragment rulesfragment, LinearLayout linearlayout) {
        super();
        fragment = rulesfragment;
        layout = linearlayout;
    }

    @Override
    public void run() {
        // When the menu fragment is absent or hidden, nothing is shown and no hide step is
        // scheduled either.
        if (fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment) != null && fragment.getFragmentManager().findFragmentById(R.id.usermenu_fragment).isVisible()) {
            fragment.getActivity().findViewById(R.id.options_rules_webview).setVisibility(View.VISIBLE);
            // A delay of 500 ms on the fragment's handler, so the layout is hidden only after the
            // web view has been shown.
            fragment.handler.postDelayed(new HideRulesRunnable(this, layout), 500L);
        }
    }
}
