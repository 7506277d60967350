/*
 * Holds a player's blackjack counters as longs. An object is built empty or from a JSON object and
 * is written back out by toJson under the same keys. Set methods replace a counter and add methods
 * increase it, and the derived getters compute totals and whole-number percentages. reset zeroes
 * every counter and runs first in both constructors, so a failed parse never leaves a half-filled
 * object.
 */
package com.ralvidor.blackjackking.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A class for keeping track of the user's stats in Blackjack King.
 * 
 *
 */
public class StatsObject implements Serializable
{
	//MARK: variable declarations
	private static final long serialVersionUID = 5928363352219550093L;
	private long m_XP;
	private long m_PlayerBJ;
	private long m_DealerBJ;
	private long m_HandsWon;
	private long m_HandsLost;
	private long m_HandsPush;
	private long m_DDWon;
	private long m_DDLost;
	private long m_SplitsMade;
	private long m_InsuranceSuccess;
	private long m_InsuranceFail;
	private long m_InsuranceDeclinedSuccess;
	private long m_InsuranceDeclinedFail;


	// ****************
	// ** CONSTRUCTORS
	// ****************

	/**
	 * Default Constructor
	 */
	public StatsObject()
	{
		reset();
	}

	/**
	 * Constructor
	 * @param statsData
	 */
	public StatsObject(JSONObject statsData)
	{
		// Zeroing first means an empty JSON object yields an all-zero object. A null argument, a
		// missing key or a non-numeric value throws, and the catch zeroes everything again,
		// discarding any values set before the failure.
		reset();
		// Build the object if data was passed in
		try
		{
			// A non-empty object must carry all thirteen keys, because one missing key throws and
			// resets the object.
			if(statsData.length() > 0)
			{
				setXp(statsData.getLong("xp"));
				setPlayerBj(statsData.getLong("player_bj"));
				setDealerBj(statsData.getLong("dealer_bj"));
				setHandsWon(statsData.getLong("hands_won"));
				setHandsLost(statsData.getLong("hands_lost"));
				setHandsPush(statsData.getLong("hands_push"));
				setDdWon(statsData.getLong("dds_won"));
				setDdLost(statsData.getLong("dds_lost"));
				setSplitsMade(statsData.getLong("splits_made"));
				setInsuranceSuccess(statsData.getLong("insurance_success"));
				setInsuranceFail(statsData.getLong("insurance_fail"));
				setInsuranceDeclinedSuccess(statsData.getLong("insurance_declined_success"));
				setInsuranceDeclinedFail(statsData.getLong("insurance_declined_fail"));
			}
		}
		catch(Exception e)
		{
			reset();
			e.printStackTrace();
		}
	}

	
	public void reset()
	{
		m_XP						= 0;
		m_PlayerBJ					= 0;
		m_DealerBJ					= 0;
		m_HandsWon					= 0;
		m_HandsLost					= 0;
		m_HandsPush					= 0;
		m_DDWon						= 0;
		m_DDLost					= 0;
		m_SplitsMade				= 0;
		m_InsuranceSuccess			= 0;
		m_InsuranceFail				= 0;
		m_InsuranceDeclinedSuccess	= 0;
		m_InsuranceDeclinedFail		= 0;
	}


	/**
	 * Getter Methods
	 * 
	 */
	public long getXp()
	{
		return m_XP;
	}

	public long getPlayerBj()
	{
		return m_PlayerBJ;
	}

	public long getHandsWon()
	{
		return m_HandsWon;
	}

	public long getHandsLost()
	{
		return m_HandsLost;
	}

	public long getHandsPush()
	{
		return m_HandsPush;
	}

	/**
	 * Sum of won, lost and pushed hands, used as the divisor by the four hand percentage getters
	 * below.
	 */
	public long getTotalHands()
	{
		return m_HandsWon + m_HandsLost + m_HandsPush;
	}

	public int getWinPercent()
	{
		int winPercent = 0;
		
		try
		{
			// Integer division truncates, so 2 wins in 3 hands gives 200 / 3 = 66. With no hands,
			// the division by zero throws ArithmeticException, which is swallowed, and 0 is
			// returned.
			winPercent = (int)(getHandsWon() * 100 / getTotalHands());
		}
		catch(Exception e)
		{ }
		
		return winPercent;
	}
	
	public int getLossPercent()
	{
		int lossPercent = 0;
		
		try
		{
			// Uses the same truncation and zero handling as the win percentage, so win, loss and
			// push can add up to less than 100. For example, one hand of each gives 33 + 33 + 33.
			lossPercent = (int)(getHandsLost() * 100 / getTotalHands());
		}
		catch(Exception e)
		{ }
		
		return lossPercent;
	}
	
	public int getPushPercent()
	{
		int pushPercent = 0;
		
		try
		{
			pushPercent = (int)(getHandsPush() * 100 / getTotalHands());
		}
		catch(Exception e)
		{ }
		
		return pushPercent;
	}
	
	public int getBlackjackPercent()
	{
		int playerBjPercent = 0;
		
		try
		{
			// Blackjacks are measured against all settled hands, so 1 blackjack in 4 hands gives
			// 25.
			playerBjPercent = (int)(getPlayerBj() * 100 / getTotalHands());
		}
		catch(Exception e)
		{ }
		
		return playerBjPercent;
	}
	
	/**
	 * Divisor for both double-down percentages; when it is zero, both return 0.
	 */
	public long getTotalDoubleDowns()
	{
		return m_DDLost + m_DDWon;
	}
	
	public int getDdWonPercent()
	{
		int ddWonPercent = 0;
		
		try
		{
			// 3 double downs won out of 4 gives 300 / 4 = 75.
			ddWonPercent = (int)(m_DDWon * 100 / getTotalDoubleDowns());
		}
		catch(Exception e)
		{ }
		return ddWonPercent;
	}
	
	public int getDdLostPercent()
	{
		int ddLostPercent = 0;
		
		try
		{
			ddLostPercent = (int)(m_DDLost * 100 / getTotalDoubleDowns());
		}
		catch(Exception e)
		{ }
		return ddLostPercent;
	}

	
	/**
	 * Setter Methods
	 * 
	 */
	public void setXp(long xpToSet)
	{
		// Setters overwrite a counter outright, which the JSON constructor relies on, while the
		// add methods below accumulate.
		m_XP = xpToSet;
	}

	public void setPlayerBj(long playerBjToSet)
	{
		m_PlayerBJ = playerBjToSet;
	}
	
	public void setDealerBj(long dealerBjToSet)
	{
		m_DealerBJ = dealerBjToSet;
	}
	
	public void setHandsWon(long handsWonToSet)
	{
		m_HandsWon = handsWonToSet;
	}
	
	public void setHandsLost(long handsLostToSet)
	{
		m_HandsLost = handsLostToSet;
	}
	
	public void setHandsPush(long handsPushToSet)
	{
		m_HandsPush = handsPushToSet;
	}
	
	public void setDdWon(long ddWonToSet)
	{
		m_DDWon = ddWonToSet;
	}
	
	public void setDdLost(long ddLostToSet)
	{
		m_DDLost = ddLostToSet;
	}
	
	public void setSplitsMade(long splitsMadeToSet)
	{
		m_SplitsMade = splitsMadeToSet;
	}
	
	public void setInsuranceSuccess(long insuranceSuccessToSet)
	{
		m_InsuranceSuccess = insuranceSuccessToSet;
	}
	
	public void setInsuranceFail(long insuranceFailToSet)
	{
		m_InsuranceFail = insuranceFailToSet;
	}
	
	public void setInsuranceDeclinedSuccess(long insuranceDeclinedSuccessToSet)
	{
		m_InsuranceDeclinedSuccess = insuranceDeclinedSuccessToSet;
	}
	
	public void setInsuranceDeclinedFail(long insuranceDeclinedFailToSet)
	{
		m_InsuranceDeclinedFail = insuranceDeclinedFailToSet;
	}
	
	
	/**
	 * addToX Methods
	 * 
	 */
	public void addXp(long xpToAdd)
	{
		// Each add method changes only its own counter. Dealer blackjacks have no add method, so
		// they change only through setDealerBj or the JSON constructor.
		m_XP += xpToAdd;
	}

	public void addPlayerBj(long playerBjToAdd)
	{
		m_PlayerBJ += playerBjToAdd;
	}
	
	public void addHandsWon(long handsWonToAdd)
	{
		m_HandsWon += handsWonToAdd;
	}
	
	public void addHandsLost(long handsLostToAdd)
	{
		m_HandsLost += handsLostToAdd;
	}
	
	public void addHandsPush(long handsPushToAdd)
	{
		m_HandsPush += handsPushToAdd;
	}
	
	public void addDdWon(long ddWonToAdd)
	{
		m_DDWon += ddWonToAdd;
	}
	
	public void addDdLost(long ddLostToAdd)
	{
		m_DDLost += ddLostToAdd;
	}
	
	public void addSplitsMade(long splitsMadeToAdd)
	{
		// Splits made and the four insurance counters have no getters, so they leave the object
		// only through toJson.
		m_SplitsMade += splitsMadeToAdd;
	}
	
	public void addInsuranceSuccess(long insuranceSuccessToAdd)
	{
		m_InsuranceSuccess += insuranceSuccessToAdd;
	}
	
	public void addInsuranceFail(long insuranceFailToAdd)
	{
		m_InsuranceFail += insuranceFailToAdd;
	}
	
	public void addInsuranceDeclinedSuccess(long insuranceDeclinedSuccessToAdd)
	{
		m_InsuranceDeclinedSuccess += insuranceDeclinedSuccessToAdd;
	}
	
	public void addInsuranceDeclinedFail(long insuranceDeclinedFailToAdd)
	{
		m_InsuranceDeclinedFail += insuranceDeclinedFailToAdd;
	}
	


	/**
	 * Convert object to JSON object
	 * 
	 */
	public JSONObject toJson()
	{
		JSONObject statsCollection = null;
		try
		{
			// Create the new stats object
			statsCollection = new JSONObject();

			// These keys match the ones the JSON constructor reads, so feeding toJson output back
			// in rebuilds the same counter values.
			statsCollection.put("xp", m_XP);
			statsCollection.put("player_bj", m_PlayerBJ);
			statsCollection.put("dealer_bj", m_DealerBJ);
			statsCollection.put("hands_won", m_HandsWon);
			statsCollection.put("hands_lost", m_HandsLost);
			statsCollection.put("hands_push", m_HandsPush);
			statsCollection.put("dds_won", m_DDWon);
			statsCollection.put("dds_lost", m_DDLost);
			statsCollection.put("splits_made", m_SplitsMade);
			statsCollection.put("insurance_success", m_InsuranceSuccess);
			statsCollection.put("insurance_fail", m_InsuranceFail);
			statsCollection.put("insurance_declined_success", m_InsuranceDeclinedSuccess);
			statsCollection.put("insurance_declined_fail", m_InsuranceDeclinedFail);
		}
		catch(Exception e)
		{
			// On any failure the caller gets null rather than a partly filled object.
			statsCollection = null;
			e.printStackTrace();
		}

		return statsCollection;
	}
}
