/*
 * Routes row events from the category leaderboard list. Joining a player opens that game's table
 * by its id and name, with the same fixed extra arguments as LeaderBoardGameListener. Contact taps
 * and invitations do nothing.
 */
package com.ixnevan.ui;

import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.GameEventListener;
import com.ixnevan.ui.adapter.PhoneContact;

final class LeaderboardCateGameListener implements GameEventListener {
   final LeaderboardCateActivity activity;

   LeaderboardCateGameListener(LeaderboardCateActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void selectContact(PhoneContact item) {
   }

   @Override
   public final void joinFriend(Friend record) {
      Friend friend = (Friend)record;
      this.activity.openGameTable(friend.gameId, friend.gameName, -1, false, 0);
   }

   @Override
   public final void inviteFriend(Friend record) {
   }
}
