package com.google.android.gms.games.leaderboard;

/** Stand-in for Google Play Games' leaderboard variants: the time span Entry asks for. */
public interface LeaderboardVariant {
    int TIME_SPAN_ALL_TIME = 2;
}
