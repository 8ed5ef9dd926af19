package com.ixnevan.customviews;

/**
 * Action when click on a seat
 */
public interface SeatActionListener {
    /**
     * On seat action.
     *
     * @param seat the seat
     */
    void onSeatAction(SeatGeneral seat);
    
}
