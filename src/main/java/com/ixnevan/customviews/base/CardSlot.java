package com.ixnevan.customviews.base;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;

/**
 * Ends a chip move between seats or the centre total: the chip is put at its end point and then
 * taken off, the spender's seat (previous) and the receiver's seat (current) show their new cash,
 * and the callback is told.
 */
final class CardSlot implements Animation.AnimationListener {
    final GameChipController controller;
    final SeatGeneral previous;
    final SeatGeneral current;
    final long previousValue;
    final long currentValue;
    final ChipCallback callback;
    final RelativeLayout.LayoutParams params;
    final int[] to;
    final BetMoney money;

    CardSlot(GameChipController controller, SeatGeneral from, SeatGeneral to, long newCashSpender,
             long newCashReceiver, ChipCallback callback, RelativeLayout.LayoutParams params, int[] end,
             BetMoney money) {
        this.controller = controller;
        this.previous = from;
        this.current = to;
        this.previousValue = newCashSpender;
        this.currentValue = newCashReceiver;
        this.callback = callback;
        this.params = params;
        this.to = end;
        this.money = money;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // The chip stays at its end point until the handler takes it off, so it does not jump
        // back to where it started.
        this.params.setMargins(this.to[0], this.to[1], 0, 0);
        this.money.setLayoutParams(this.params);
        this.controller.handler.post(new SlotNotifyTask(this));
        this.controller.handler.post(new SlotCheckTask(this));
        this.controller.handler.post(new ChipRemoveTask(this));
        if (this.callback != null) {
            this.callback.onComplete();
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    /** Takes the chip that has arrived off the controller. */
    static final class ChipRemoveTask implements Runnable {
        final CardSlot slot;

        ChipRemoveTask(CardSlot slot) {
            this.slot = slot;
        }

        @Override
        public final void run() {
            this.slot.money.setVisibility(View.GONE);
            this.slot.money.clearAnimation();
            this.slot.controller.chipWrapper.removeView(this.slot.money);
        }
    }
}
