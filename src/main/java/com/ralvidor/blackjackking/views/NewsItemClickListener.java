/*
 * Click handler bound to one news item: it plays a sound, then asks Android to view the item's
 * link, starting the activity from the fragment that listed the item.
 */
package com.ralvidor.blackjackking.views;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralvidor.blackjackking.c.SoundManager;
import com.ralvidor.blackjackking.models.SocialItem;

/**
 * Opens the address a news item links to (its "url"), e.g. in the browser or the store.
 */
class NewsItemClickListener implements View.OnClickListener {
	final NewsFragment fragment;
	private final SocialItem item;

	NewsItemClickListener(NewsFragment fragment, SocialItem item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		SoundManager.getInstance().playSound(10);
		// ACTION_VIEW lets the system choose an app for the link's scheme; startActivity throws
		// ActivityNotFoundException when no app can handle it.
		fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
	}
}
