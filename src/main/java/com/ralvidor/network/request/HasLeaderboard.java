/*
 * Exposes parsed leaderboard entries from the around-user, friends and global requests alike.
 */
package com.ralvidor.network.request;

import com.ralvidor.blackjackking.models.LeaderboardEntry;

public interface HasLeaderboard {
    public LeaderboardEntry[] getLeaderboard();
}
