package com.ixnevan.games;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;

/**
 * Holds the seat views of the table in the seat area (seat_wrapper). A seat is placed by its own
 * layout parameters; one without them goes to its side of the table by its on-screen slot (0 top,
 * 1 left, 2 bottom, 3 right).
 */
public final class SeatManager {
    final GameActivity activity;
    public final RelativeLayout container;

    SeatManager(GameActivity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
    }

    /**
     * Puts the seat in the seat area. Returns false, and leaves the seat out, when another seat
     * view already holds its slot: the local seats are then out of step with the server.
     */
    public final boolean addSeat(SeatGeneral seat) {
        if (this.container.indexOfChild(seat) != -1) {
            return true;
        }
        for (int i = 0; i < this.container.getChildCount(); i++) {
            View child = this.container.getChildAt(i);
            if (child instanceof SeatGeneral && ((SeatGeneral) child).getSeatIndex() == seat.getSeatIndex()) {
                return false;
            }
        }
        if (seat.getParent() instanceof ViewGroup) {
            ((ViewGroup) seat.getParent()).removeView(seat);
        }
        if (seat.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            this.container.addView(seat);
        } else {
            this.container.addView(seat, sideParams(seat.getSeatIndex()));
        }
        return true;
    }

    public final void removeSeat(SeatGeneral seat) {
        this.container.removeView(seat);
    }

    private static RelativeLayout.LayoutParams sideParams(int slot) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (slot) {
            case 0:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 2:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 3:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            default:
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        return params;
    }
}
