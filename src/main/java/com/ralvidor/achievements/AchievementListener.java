package com.ralvidor.achievements;

/**
 * Interface for classes that handle achievement unlocks
 *
 */
public interface AchievementListener {
	
	/**
     * Called when the specified achievement is unlocked
	 * @param achievement The unlocked achievement
     */
	public void onAchievementUnlocked(Achievement achievement);
	
}
