package com.ralvidor.achievements;

import java.io.Serializable;

/**
 * A single achievement with its progress counter and unlock time.
 *
 */
public class Achievement implements Serializable {
	
	/**
	 * Kept fixed so saved instances still deserialize after compatible changes to this class.
	 */
	private static final long serialVersionUID = -4017049891536466271L;
	
	private String m_Name = "";
	private String m_Description = "";
	private int m_ImageId = -1;
	private String m_Id = "";
	private int m_PointsValue = 0;
	private long m_FrequencyTotal = 0;
	private long m_FrequencyCounter = 0;
	private long m_UnlockedTimestamp = 0;
	
	protected AchievementListener m_Listener = null;
	
	public Achievement(String name, String description, int imageId, String id, int value, long frequencyTotal) {
		m_Name = name;
		m_Description = description;
		m_ImageId = imageId;
		m_Id = id;
		m_PointsValue = value;
		m_FrequencyTotal = frequencyTotal;
	}
	
	/**
	 * Sets both fields directly with no listener call, so restoring a completed counter never
	 * re-fires the unlock.
	 */
	public void restoreProgress(long counter, long time) {
		m_FrequencyCounter = counter;
		m_UnlockedTimestamp = time;
	}
	
	public void setListener(AchievementListener listener) {
		m_Listener = listener;
	}
	
	/**
	 * Increments the progress of this achievement
	 * @return False if the achievement was already unlocked, true otherwise
	 */
	public boolean incrementProgress () {
		// Once unlocked, further calls neither count nor notify, so the listener fires once per
		// unlock.
		if (isUnlocked()) return false;
		
		++m_FrequencyCounter;
		
		if (m_FrequencyCounter >= m_FrequencyTotal) {
			// The timestamp is set before the listener runs, so the listener can read the unlock
			// time.
			m_UnlockedTimestamp = System.currentTimeMillis();
			
			if (m_Listener != null)
				m_Listener.onAchievementUnlocked(this);
		}
		
		return true;
	}
	
	/**
	 * Resets the progress of this achievement only if it is locked
	 * @return this Achievement
	 */
	public Achievement reset () {
		if (!isUnlocked())
			m_FrequencyCounter = 0;
		
		return this;
	}
	
	/**
	 * Returns whether or not this achievement is unlocked
	 * @return True if unlocked, false if locked
	 */
	public boolean isUnlocked () {
		// Unlock is derived from the counter, not the timestamp; a total of 0 counts as unlocked
		// from the start.
		return (m_FrequencyCounter >= m_FrequencyTotal);
	}

	public String getName() {
		return m_Name;
	}

	public String getId() {
		return m_Id;
	}

	public String getDescription() {
		return m_Description;
	}

	public int getPointsValue() {
		return m_PointsValue;
	}
	
	public long getFrequencyCounter() {
		return m_FrequencyCounter;
	}
	
	public long getFrequencyTotal() {
		return m_FrequencyTotal;
	}
	
	/**
	 * Example: 25 of 100 gives 0.25; a total of 0 with a counter of 0 gives NaN.
	 */
	public float getProgress() {
		return (float)m_FrequencyCounter / (float)m_FrequencyTotal;
	}
	
	public int getImageId() {
		return m_ImageId;
	}
	
	public long getUnlockedTimestamp() {
		return m_UnlockedTimestamp;
	}

	
}
