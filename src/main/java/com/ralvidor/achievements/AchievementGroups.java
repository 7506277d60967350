/*
 * Fixed id lists naming related catalog entries, each ordered by rising unlock total.
 */
package com.ralvidor.achievements;

/**
 * Groups of achievement ids
 *
 */
public class AchievementGroups {
	
	public static final String[] volumeIds = {"7", "8", "9"};
	public static final String[] skillIds = {"1", "28", "29", "30", "31"};
	public static final String[] pushIds = {"25", "26", "27"};
	public static final String[] strategyIds = {"21", "22", "23", "24"};

}
