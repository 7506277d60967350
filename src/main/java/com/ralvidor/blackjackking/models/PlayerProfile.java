/*
 * Holds the single in-memory player profile: login, session and social fields, avatar, chip
 * balance and XP. Levels are derived from XP rather than stored, and adding XP can pay a level-up
 * chip reward shown in a dialog. Setting name, avatar, chips or XP notifies every registered
 * listener in registration order, while the other setters notify no one. init must run before
 * getInstance returns non-null, and calling init again replaces the profile along with its
 * listeners.
 */
package com.ralvidor.blackjackking.models;

import android.graphics.drawable.Drawable;

import com.ralvidor.AndroidCore;
import com.ralvidor.blackjackking.R;
import com.ralvidor.blackjackking.views.MyDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerProfile {
	private static PlayerProfile instance = null;
	private String name = "default";
	private long chips = 0;
	private long xp = 0;
	private Drawable avatar = null;
	private JSONArray socialAccounts = new JSONArray(); 
	private String sessionToken = "";
	private String facebookId = "";
	private String sessionCounter = "";
	private String userId = "";
	private String password = "";
	private String email = "";
	private ArrayList listeners = new ArrayList();
	
	private PlayerProfile() {
	}
	
	// Total XP needed to reach the given level
	private long xpForLevel(int level) {
		// Equals 1^3 + ... + L^3 - 1, and L(L+1) is even, so the division is exact. Level 1 needs
		// 0 XP, level 2 needs 8 and level 3 needs 35; each step from L to L+1 costs (L+1)^3.
		return (level + 1) * level * ((level + 1) * level) / 4 - 1;
	}
	
	public static void init() {
		instance = new PlayerProfile();
	}
	
	public static PlayerProfile getInstance() {
		return instance;
	}

	// Grants a chip reward when the XP just added crossed into a new level
	private void checkLevelReward(long amount) {
		int currentLevel = getLevel();
		
		// xp already includes amount, so XP above the new level's threshold that is less than
		// amount means this addition crossed a threshold. Crossing several at once still pays a
		// single reward.
		if (xp - xpForLevel(currentLevel) < amount) {
			long reward = 0;
			
			// Levels 2 to 4 pay 150, 300 and 450; from level 5 on the reward is 100 per level plus
			// 100, for example 600 at level 5.
			if (currentLevel < 5) {
				reward = (currentLevel - 1) * 150;
			} else {
				reward = 100 + (currentLevel * 100);
			}
			
			MyDialog.showLevelUpDialog(reward);
			addChips(reward);
		}
	}
	
	public void setChips(long chips) {
		this.chips = chips;
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)listeners) {
			listener.onChipsChanged();
		}
	}
	
	public void setAvatar(Drawable avatar) {
		this.avatar = avatar;
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)listeners) {
			listener.onAvatarChanged();
		}
	}
	
	public void addListener(PlayerListener listener) {
		listeners.add(listener);
	}
	
	public void setName(String name) {
		this.name = name;
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)listeners) {
			listener.onNameChanged();
		}
	}
	
	public void setSocialAccounts(JSONArray socialAccounts) {
		this.socialAccounts = socialAccounts;
	}
	
	public void addChips(long amount) {
		chips += amount;
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)this.listeners) {
			listener.onChipsChanged();
		}
	}
	
	public void removeListener(PlayerListener listener) {
		listeners.remove(listener);
	}
	
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}
	
	public String getName() {
		return name;
	}
	
	public void setXp(long xp) {
		this.xp = xp;
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)listeners) {
			listener.onXpChanged();
		}
	}
	
	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public long getChips() {
		return chips;
	}
	
	public void addXp(long amount) {
		// XP must be added before checkLevelReward, which compares the new total. Its reward
		// notifies chip listeners before the XP listeners hear of the change.
		xp += amount;
		checkLevelReward(amount);
		
		for (PlayerListener listener : (ArrayList<PlayerListener>)this.listeners) {
			listener.onXpChanged();
		}
	}
	
	public void setSessionCounter(String sessionCounter) {
		this.sessionCounter = sessionCounter;
	}
	
	// Estimates the level from the XP formula, then corrects the estimate by stepping
	public int getLevel() {
		// Inverts the approximation xpForLevel(L) ≈ L^4/4. For example, xp 35 gives sqrt(36) = 6,
		// then sqrt(12) ≈ 3.46, so 3; neither branch runs, since 35 reaches level 3's threshold
		// but not level 4's 99.
		double value = Math.sqrt(xp + 1);
		int level = (int)Math.floor(Math.sqrt(2 * value));
		
		if (xpForLevel(level) > xp) {
			level--;
			while (xpForLevel(level) > xp) {
				level--;
			}
		} else if (xpForLevel(level+1) <= xp) {
			level++;
			while (xpForLevel(level+1) <= xp) {
				level++;
			}
			level--;
		}
		
		return level;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public int getLevelProgress() {
		int levelNo = getLevel();
		// Each level spans (level+1)^3 XP, so level 3 with 67 XP has 32 of 64, giving 50; the int
		// cast truncates.
		long levelXp = xp - xpForLevel(levelNo);
		
		return (int) ((double)levelXp / Math.pow((levelNo + 1), 3) * 100.0);
	}
	
	public void setPassword(String password) {
		this.password = password;
	}
	
	public String getXpText() {
		int levelNo = getLevel();
		long levelXp = xp - xpForLevel(levelNo);
		// Uses the same span as getLevelProgress, so 67 XP reads "32 / 64" followed by the xp
		// string resource.
		long levelXpRequired = (long) Math.pow(levelNo + 1, 3);
		
		return Long.toString(levelXp) + " / "
			+ Long.toString(levelXpRequired)
			+ AndroidCore.getAppContext()
				.getResources()
				.getString(R.string.xp);
	}
	
	public void setEmail(String email) {
		this.email = email;
	}
	
	public Drawable getAvatar() {
		// A null avatar is replaced by the placeholder drawable on each call.
		return avatar == null 
			? AndroidCore.getAppContext()
				.getResources()
				.getDrawable(R.drawable.avatar_placeholder)
			: avatar;
	}
	
	public String getSessionToken() {
		return sessionToken;
	}
	
	public String getFacebookId() {
		return facebookId;
	}
	
	public boolean isFacebookLinked() {
		// Checks only for a non-empty Facebook ID, separately from the socialAccounts list that
		// hasFacebookAccount scans.
		return !"".equals(facebookId);
	}
	
	public String getSessionCounter() {
		return sessionCounter;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public String getPassword() {
		return password;
	}
	
	public String getEmail() {
		return email;
	}

	public JSONArray getSocialAccounts() {
		return this.socialAccounts;
	}
	
	public boolean hasFacebookAccount() {
		JSONObject jsonObject;
		
		// An entry that is not a JSON object prints a stack trace and is skipped; any object with
		// an "fb" key counts.
		for (int i = 0; i < socialAccounts.length(); i++) {
			try {
				jsonObject = socialAccounts.getJSONObject(i);
				
				if (jsonObject.has("fb")) {
					return true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
}
