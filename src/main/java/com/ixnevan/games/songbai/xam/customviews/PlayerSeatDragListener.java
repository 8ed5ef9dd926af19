/*
 * Handles a dragged card passing over a hand cell: the hovered cell becomes the dragged position
 * and switchCardPosition shifts cards so it opens up, with 0 returned. A drop into an empty cell
 * is only logged.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.util.Log;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;

final class PlayerSeatDragListener implements CardDropListener {
    final PlayerSeat seat;

    PlayerSeatDragListener(PlayerSeat seat) {
        this.seat = seat;
    }

    @Override
    public final int onDragOver(int index, int zone) {
        Log.e("PlayerSeat", "Drag over cell #" + zone);
        seat.dragController.setDraggedPosition(zone);
        seat.switchCardPosition(index, zone);
        return 0;
    }

    @Override
    public final void onDrop(DragData dragData, int index, int zone) {
        Log.e("PlayerSeat", "Drop into an empty cell #" + zone);
    }
}
