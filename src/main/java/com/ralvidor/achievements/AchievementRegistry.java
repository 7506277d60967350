package com.ralvidor.achievements;

import java.util.LinkedHashMap;

/**
* Class for retrieving the list of achievements
*
*/
public abstract class AchievementRegistry {
	
	protected static AchievementRegistry instance = null;
	protected LinkedHashMap achievements = null;
	
	/**
	 * Returns the held map itself, keyed by id in insertion order.
	 */
	public LinkedHashMap getAchievements() {
		return achievements;
	}
}
