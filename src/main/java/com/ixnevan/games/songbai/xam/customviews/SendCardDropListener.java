/*
 * Handles a card dropped on the send zone: the card goes to the seat's sendCardListener, then
 * insertCard is called with the card now shown in cell index and the hand is relaid out. Drag-over
 * is ignored.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.util.Log;

import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.object.Card;
import com.ixnevan.utils.GameException;

final class SendCardDropListener implements com.ixnevan.games.songbai.phom.cards.CardDropListener {
    final PlayerSeat seat;

    SendCardDropListener(PlayerSeat seat) {
        this.seat = seat;
    }

    @Override
    public final int onDragOver(int index, int zone) {
        return 0;
    }

    @Override
    public final void onDrop(DragData dragData, int index, int zone) throws GameException {
        Card card = (Card) dragData;
        Log.e("PlayerSeat", "Send card:" + card.getId());
        // A missing listener throws before anything changes, so the hand stays as it was.
        if (seat.sendCardListener == null) {
            throw new GameException("SendCardListener is not initiated");
        }
        SendCardListener listener = seat.sendCardListener;
        listener.onSendCard(card);
        seat.cardZoneController.insertCard(seat.cardZoneController.getCardView(index).getCard());
        seat.cardZoneController.updateLayout();
    }
}
