package com.ixnevan.ui;

import com.ixnevan.games.data.ContactItem;
import com.ixnevan.games.data.Friend;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.adapter.GameEventListener;

/**
 * Same routing as the leaderboard listener: a row tap opens that friend's game table.
 */
final class LeaderboardCateGameListener implements GameEventListener {
   final LeaderboardCateActivity activity;

   LeaderboardCateGameListener(LeaderboardCateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContactClick(ContactItem item) {
   }

   @Override
   public final void onFriendClick(SyncRecord record) {
      // Assumes the adapter passes Friend records; other SyncRecord types fail this cast.
      Friend friend = (Friend)record;
      this.activity.openGameTable(friend.gameId, friend.gameName, -1, false, 0);
   }

   @Override
   public final void onFriendLongClick(SyncRecord record) {
   }
}
