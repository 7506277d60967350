/*
 * Turns a JSON array of leaderboard rows into LeaderboardEntry objects that hold every field as a
 * string. parseList creates each entry and fills it through its setters. Getters read back rank,
 * user name and bankroll, while top bankroll and most recent game id can only be set.
 */
package com.ralvidor.blackjackking.models;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This model represents one row of the leaderboard.
 * 
 *
 */
public class LeaderboardEntry
{
	//MARK: variable declarations
	private String rank;
	private String userName;
	private String bankroll;
	private String topBankroll;
	private String mostRecentGameId;
	

	public static LeaderboardEntry[] parseList(JSONArray leaderboardEntries)
	{
		// The array is sized from the input length, so an empty JSON array yields an empty result.
		LeaderboardEntry[] parsedEntries = new LeaderboardEntry[leaderboardEntries.length()];

		try 
		{
			for(int i = 0; i < leaderboardEntries.length(); i++)
			{
				JSONObject entryData = leaderboardEntries.getJSONObject(i);
				LeaderboardEntry entry  = new LeaderboardEntry();
	
				entry.setRank(entryData.getString("rank"));
				entry.setUserName((entryData.getString("user_name")));
				entry.setBankroll((entryData.getString("bankroll")));
				entry.setTopBankroll((entryData.getString("top_bankroll")));
				entry.setMostRecentGameId((entryData.getString("most_recent_game_id")));
				 
				parsedEntries[i] = entry;
			}	
		}
		catch(JSONException e) 
		{
			e.printStackTrace();
			// A missing key or a non-object element discards the whole list, including entries
			// already parsed, so callers get null rather than a partial array.
			parsedEntries = null;
		}

		return parsedEntries;
	}


	/**
	 * Getter/Setter Methods
	 * 
	 */
	public String getRank() 
	{
		return rank;
	}


	public void setRank(String rank)
	{
		this.rank = rank;
	}


	public String getUserName() 
	{
		return userName;
	}


	public void setUserName(String userName) 
	{
		this.userName = userName;
	}


	public String getBankroll()
	{
		return bankroll;
	}


	public void setBankroll(String bankroll) 
	{
		this.bankroll = bankroll;
	}
	
	
	public void setTopBankroll(String bankroll) 
	{
		this.topBankroll = bankroll;
	}
	
	
	public void setMostRecentGameId(String mostRecentGameId)
	{
		this.mostRecentGameId = mostRecentGameId;
	}
}
