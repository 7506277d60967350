package com.ralvidor.blackjackking.views.callbacks;

/**
 * isReady returns true when ready and false otherwise; the condition is left to each
 * implementation.
 */
public interface Checkable
{
	/**
	 * This causes the method to check for itself if is either ready for
	 * 'something' or false if it isn't.
	 */
	public boolean isReady();
}
