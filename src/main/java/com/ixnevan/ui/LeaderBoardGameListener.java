package com.ixnevan.ui;

import com.ixnevan.games.data.Friend;
import com.ixnevan.ui.adapter.GameEventListener;
import com.ixnevan.ui.adapter.PhoneContact;

/**
 * Routes the join button of a leaderboard row to that player's game table; contact taps and
 * invitations do not occur in its list and are ignored.
 */
final class LeaderBoardGameListener implements GameEventListener {
   final LeaderBoardActivity activity;

   LeaderBoardGameListener(LeaderBoardActivity activity) {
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
