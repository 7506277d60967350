package com.ralvidor.blackjackking.views.callbacks;

/**
 * Minimal panel contract: show its menu and toggle its visibility.
 */
public interface PanelView
{
	void showMenu();

	void setVisible(boolean visibility);
}
