package com.ralvidor.blackjackking.views;

import android.support.v4.app.FragmentActivity;

/**
 * Handles changing on ingame menu state when backstack changes.
 */
class ActivityBackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {

    private final FragmentActivity activity;

    /**
     * Default constructs the listener with given fragment activity.
     * @param activity - the fragment activity
     */
    ActivityBackStackListener(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        // Controls are re-enabled only in IngameActivity, and only when getSupportFragmentManager().getBackStackEntryCount() is zero.
        if (activity instanceof IngameActivity) {
            if (this.activity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                ((IngameActivity) activity).setTableInteractive(true);
            }
        }
        // This runs on every call, whether or not controls were enabled.
        this.activity.getSupportFragmentManager().removeOnBackStackChangedListener(this);
    }

}
