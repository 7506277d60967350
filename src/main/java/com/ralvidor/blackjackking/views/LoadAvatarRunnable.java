/*
 * Loads a social item's image on whatever thread runs this, then hands the result to
 * SetAvatarRunnable on the UI thread, which places it in the item's layout.
 */
package com.ralvidor.blackjackking.views;

import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.models.SocialItem;

class LoadAvatarRunnable implements Runnable {
    final NewsFragment fragment;
    private final SocialItem item;
    private final LinearLayout layout;

    LoadAvatarRunnable(NewsFragment newsfragment, SocialItem socialitem, LinearLayout linearlayout) {
        super();
        fragment = newsfragment;
        item = socialitem;
        layout = linearlayout;
    }

    @Override
    public void run() {
        BitmapDrawable bitmapdrawable = item.loadImage();
        // Nothing is posted when no image came back or the fragment has no activity, because
        // runOnUiThread needs that activity.
        if (bitmapdrawable != null && fragment.getActivity() != null)
            fragment.getActivity().runOnUiThread(new SetAvatarRunnable(this, layout, bitmapdrawable));
    }
}
