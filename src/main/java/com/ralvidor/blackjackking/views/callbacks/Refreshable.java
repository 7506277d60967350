package com.ralvidor.blackjackking.views.callbacks;

/**
 * Lets a caller trigger a reload without knowing the component's concrete type.
 */
public interface Refreshable
{
	/**
	 * Whenever this function is called, the component shall refresh - it will
	 * reload it's information from the model.
	 */
	public void refresh();
}
