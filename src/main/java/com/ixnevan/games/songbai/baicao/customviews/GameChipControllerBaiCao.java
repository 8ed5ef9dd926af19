/*
 * Chip animation for BaiCao, built on the poker controller. Positive transfers use the parent's
 * path. Negative ones animate chips from a seat's cash spot into the central chip layout.
 * Seat-to-seat moves start at the centre or at the source seat's chip view and end through a
 * ChipTransferState. The layout step only sets the central area's top margin.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.games.songbai.poker.customviews.GameChipControllerPoker;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public class GameChipControllerBaiCao extends GameChipControllerPoker {
    public GameChipControllerBaiCao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public GameChipControllerBaiCao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void layoutChipPosition(Display display) {
        int top = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.lieng_chip_center_margin_top);
        RelativeLayout.LayoutParams chip_layout_params = (RelativeLayout.LayoutParams) chipLayout.getLayoutParams();
        chip_layout_params.setMargins(0, top, 0, 0);
    }

    @Override
    public void transferChips(SeatGeneral seatGeneral, long chip, long bookedValue, ChipCallback chipCallback, boolean isFlip) {
        // The sign of chip picks the direction: positive goes through the parent, negative runs
        // from the seat to the centre, and zero does nothing.
        if (chip > 0) {
            super.transferChips(seatGeneral, chip, bookedValue, chipCallback, isFlip);
        } else if (chip < 0) {
            // Example: chip −300 animates 300 from the seat's cash location to the chip layout,
            // and ChipFromPlayerCallback gets the positive 300.
            long transfer_values = Math.abs(chip);
            if (transfer_values != 0) {
                SeatGeneral to = seatGeneral;
                long chip_values = transfer_values;
                // Without a seat there is no start point, so the transfer is logged and dropped.
                if (to == null) {
                    Logger.log("GameChipControllerBaiCao", "getChipFromPlayer: to is null");
                    return;
                }
                int from[] = to.getCashLocation();
                int to2[] = new int[2];
                chipLayout.getLocationOnScreen(to2);
                // On this path the finish is handled by ChipFromPlayerCallback; the chipCallback
                // argument is not passed on.
                ChipCallback cb = new ChipFromPlayerCallback(this, chip_values);
                animateChips(from, to2, chip_values, null, to, cb, isFlip);
            }
        }
    }

    /**
     * A zero chip does nothing, and a null to is logged and dropped. A null from means the chips
     * leave the central pile.
     */
    public final void transferChipsBetweenSeats(SeatGeneral from, SeatGeneral to, long cash_from, long cash_to, long chip, ChipCallback chipCallback, boolean isFlip) {
        if (chip != 0L) {
            if (to == null) {
                Logger.log("GameChipControllerBaiCao", "to is null");
                return;
            }
            int from_location[] = new int[2];
            if (from == null) {
                try {
                    chipLayout.getLocationOnScreen(from_location);
                    setChipValue(0L);
                } catch (GameException e) {
                    Logger.log("GameChipControllerBaiCao", (new StringBuilder("Error:")).append(e.getMessage()).toString(), e);
                }
            } else {
                (chipViewsByName.get(from.getPlayer().name)).getChipView().getLocationOnScreen(from_location);
                setChipValue(0L, from);
            }
            // ChipTransferState carries the callback, both seats and both cash values to the
            // finish step, which reports the amount and sets the seat's cash.
            animateChips(from_location, to.getCashLocation(), chip, from, to, cash_from, cash_to,
                    new ChipTransferState(this, chipCallback, from, cash_from, to, cash_to), isFlip);
        }
    }
}
