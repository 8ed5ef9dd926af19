package com.ixnevan.ui;

import com.ixnevan.games.data.ContactItem;
import com.ixnevan.games.data.Friend;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.adapter.GameEventListener;

/**
 * Routes leaderboard row taps to a game table; contact clicks and long presses are ignored.
 */
final class LeaderBoardGameListener implements GameEventListener {
   final LeaderBoardActivity activity;

   LeaderBoardGameListener(LeaderBoardActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onContactClick(ContactItem item) {
   }

   @Override
   public final void onFriendClick(SyncRecord record) {
      // The adapter is expected to pass Friend records here; any other SyncRecord type fails this
      // cast.
      Friend friend = (Friend)record;
      this.activity.openGameTable(friend.gameId, friend.gameName, -1, false, 0);
   }

   @Override
   public final void onFriendLongClick(SyncRecord record) {
   }
}
