/*
 * Callbacks that PlayerProfile fires after the player's name, avatar, chip count or XP is set.
 */
package com.ralvidor.blackjackking.models;

public interface PlayerListener {
	void onNameChanged();
	void onAvatarChanged();
	void onChipsChanged();
	void onXpChanged();
}
