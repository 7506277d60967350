package com.ralvidor.blackjackking.models;

import java.io.Serializable;

/**
 * A Model class to keep track of how many times the current hand has been split.
 *
 */
public class SplitCount implements Serializable
{
	//MARK: variable declarations
	private static final long serialVersionUID = 3818977161978551264L;
	
	/**
	 * Starts at 0; hasSplits turns true after the first increment.
	 */
	int m_SplitCount = 0;								//the number of split hands
	
	
	
	// ****************************
	// ** CORE CLASS FUNCTIONALITY
	// ****************************
	
	
	public void increment()
	{
		m_SplitCount++;
	}
	
	
	/**
	 * Allows splits while fewer than three have been made; increment itself never enforces the
	 * cap.
	 */
	public boolean canSplit()
	{
		return (m_SplitCount < 3);
	}
	
	
	public boolean hasSplits()
	{
		return (m_SplitCount != 0);
	}
	
	
	public int getSplitCount()
	{
		return m_SplitCount;
	}

}
