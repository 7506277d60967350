/*
 * Maps the player's chip balance to a betting tier and picks chip denominations for that tier's
 * table. The singleton reads PlayerProfile's chips when it is first built, so PlayerProfile.init
 * must have run before getInstance. The tier is recomputed only when updateTier is called, not
 * when chips change. getMinBet, getMaxBet and getBetOptions all read the stored tier.
 */
package com.ralvidor.blackjackking.models;

import java.util.Vector;

public class BetTiers {
	private static BetTiers instance = null;
	private int tier = 0;
	private Vector chipValues;
	
	private BetTiers() {
		updateTier();
		buildChipValues();
	}
	
	public static BetTiers getInstance() {
		if (instance == null) {
			instance = new BetTiers();
		}
		
		return instance;
	}
	
	// { minimum bet, maximum bet } per tier; the maximum is also the chip count needed to unlock the tier
	private static final long[][] limits = {
		{ 10, 500 },
		{ 15, 750 },
		{ 25, 1000 },
		{ 50, 1500 },
		{ 100, 5000 },
		{ 150, 7500 },
		{ 250, 10000 },
		{ 500, 15000 },

		{ 1000, 50000 },
		{ 1500, 75000 },
		{ 2500, 100000 },
		{ 5000, 150000 },

		{ 10000, 500000 },
		{ 15000, 750000 },
		{ 25000, 1000000 },
		{ 50000, 1500000 },

		{ 100000, 5000000 },
		{ 150000, 7500000 },
		{ 250000, 10000000 },
		{ 500000, 15000000 },

		{ 1000000, 50000000 },
		{ 1500000, 75000000 },
		{ 2500000, 100000000 },
		{ 5000000, 150000000 },

		{ 10000000, 500000000 },
		{ 15000000, 750000000 },
		{ 25000000, 1000000000 },
		{ 50000000, 1500000000 }
	};
	
	/**
	 * Adds 1, 5 and 25 times each power of 100 from 1 to 10^8, giving 15 ascending values from 1
	 * to 2,500,000,000.
	 */
	private void buildChipValues() {
		chipValues = new Vector();

		long a = 1;

		for(int i = 0;i < 5;i++) {    
		    chipValues.add(new Long(a * 1));
		    chipValues.add(new Long(a * 5));
		    chipValues.add(new Long(a * 25));

		    a = a * 100;
		}
	}
	
	public void updateTier() {
		long chips;
		
		this.tier = 0;
		chips = PlayerProfile.getInstance().getChips();
		
		// Rows ascend, so the first maximum above chips ends the scan. For example, 800 chips pass
		// 500 and 750 but not 1000, giving tier 1; below 500 chips the tier stays 0.
		for (int i = 0; i < limits.length; i++) {
			if (chips >= limits[i][1]) {
				this.tier = i;
			} else {
				break;
			}
		}
	}
	
	public int getTier() {
		return tier;
	}
	
	public long getMinBet() {
		return limits[tier][0];
	}
	
	public long getMaxBet() {
		return limits[tier][1];
	}
	
	// Picks four consecutive chip values that fit within the current tier's bet limits
	public long[] getBetOptions() {
		int start = 0;
		
		for (int i = 0; i < chipValues.size(); i++) {
			if (((Long) chipValues.get(i)).longValue() == getMaxBet() || (i == chipValues.size() - 1)) {
				// Starts four before the matching value, or before the last one, then steps down
				// until the first chip is at most the minimum and the fourth is at most the
				// maximum; reaching 0 stops without that check. Tier 2 (25 to 1000) has no 1000
				// chip, so start goes from 10 down to 1, giving 5, 25, 100, 500.
				start = i - 4;
				
				while (start > 0) {
					if (((Long) chipValues.get(start)).longValue() <= getMinBet() && ((Long) chipValues.get(start + 3)).longValue() <= getMaxBet()) {
						break;
					} else {
						start--;
					}
				}
				
				if (start < 0) {
					start = 0;
				}
				
				break;
			}
		}
		
		long[] betOptions = new long[4];
		
		for (int i = 0; i < 4; i++) {
			betOptions[i] = ((Long) chipValues.get(start + i)).longValue();
		}
		
		return betOptions;
	}
}
