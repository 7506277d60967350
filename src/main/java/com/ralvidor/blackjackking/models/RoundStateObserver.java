/*
 * On success, adds the round's XP to the profile and clears the stats. On failure, marks the round
 * saved and stores a fresh-round snapshot, so restoreState sends it again.
 */
package com.ralvidor.blackjackking.models;

import com.ralvidor.network.request.ApiRequest;
import com.ralvidor.network.request.RequestListener;

class RoundStateObserver implements RequestListener {
	final BlackjackModel model;

	RoundStateObserver(BlackjackModel model) {
		this.model = model;
	}

	@Override
	public void onSuccess(ApiRequest request) {
		PlayerProfile.getInstance().addXp(model.stats.getXp());
		model.stats.reset();
	}

	@Override
	public void onFailure(ApiRequest request) {
		model.saved = true;
		GameStore.getInstance().save(model.toInitialState());
	}
}
