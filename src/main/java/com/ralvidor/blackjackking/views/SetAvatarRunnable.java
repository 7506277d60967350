/*
 * The UI-thread step after LoadAvatarRunnable: it puts the loaded drawable into the social_avatar
 * ImageView inside the news item's layout.
 */
package com.ralvidor.blackjackking.views;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralvidor.blackjackking.R;

class SetAvatarRunnable implements Runnable {
    final LoadAvatarRunnable parent;
    private final Drawable drawable;
    private final LinearLayout layout;

    SetAvatarRunnable(LoadAvatarRunnable loadavatarrunnable, LinearLayout linearlayout, Drawable drawable1) {
        super();
        parent = loadavatarrunnable;
        layout = linearlayout;
        drawable = drawable1;
    }

    @Override
    public void run() {
        // Nothing happens when the layout is null or holds no social_avatar view; the view is
        // looked up twice, once to test and once to set the image.
        if (layout != null && layout.findViewById(R.id.social_avatar) != null)
            ((ImageView)layout.findViewById(R.id.social_avatar)).setImageDrawable(drawable);
    }
}
