package com.ralvidor.blackjackking.views.callbacks;

/**
 * Minimal panel contract: offer insurance in a dialog and take the player's answer.
 */
public interface PanelView
{
	void showInsuranceDialog();

	void answerInsurance(boolean accepted);
}
