/*
 * Animates bet chips between seats and the central pot and updates the seats' cash. sendMoney and
 * sendChipToPlayer resolve the screen start and end points, and sendChip works out both seats'
 * resulting cash. animateChip then either applies that cash at once or slides a BetMoney view
 * across the chip wrapper, passing the final update to the CardSlot listener. The pot amount lives
 * in the BetMoneyTotal found in the inflated layout.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.BetMoneyTotal;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

public abstract class GameChipController extends RelativeLayout {
    /**
     * Static and overwritten by every instance: half of the screen width beyond a 480dp play area.
     */
    public static int centerOffsetX;
    public Handler handler = new Handler();
    public RelativeLayout chipWrapper;
    public BetMoneyTotal centerTotal;

    public GameChipController(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.initLayout();
        this.findViews();
    }

    public GameChipController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.initLayout();
        this.findViews();

        DisplayMetrics mMetrics = context.getResources().getDisplayMetrics();
    }

    protected void initLayout() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.game_gather_chip, this);

        DisplayMetrics mMetrics = this.getResources().getDisplayMetrics();

        centerOffsetX = (mMetrics.widthPixels - ViewUtils.dpToPixels(this.getContext(), 480)) >> 1;
    }

    protected void findViews() {
        this.chipWrapper = (RelativeLayout) this.findViewById(R.id.gamegatherchip_wrapper);
        this.centerTotal = (BetMoneyTotal) this.findViewById(R.id.betmoney_center);
    }

    /**
     * Returns 0 when the pot view was not found in the layout; setTotal has no such check.
     */
    public final long getTotal() {
        return this.centerTotal != null
                ? this.centerTotal.getMoney()
                : 0;
    }

    public final void setTotal(long total) {
        this.centerTotal.setMoney(total);
    }

    public abstract void updateDisplay(Display display);

    public void sendMoney(SeatGeneral from, SeatGeneral to, long bet, final ChipCallback callback, boolean animated) {
        if (from == null || to == null) {
            Logger.debug("GameChipController_DUYNT", "sendMoney: from: " + (from == null) + " to: " + (to == null));
            return;
        }
        // Chips travel between the two seats' cash positions; the sender is debited and the
        // receiver credited.
        sendChip(from.getCashLocation(), to.getCashLocation(), bet, from, to, callback, animated);
    }

    public void sendChipToPlayer(SeatGeneral destination, long amount,
                                 long newTotal, final ChipCallback callback, boolean animated) {

        // An amount of 0 moves nothing, and -1 means the whole current pot.
        if (amount == 0) {
            return;
        } else if (destination == null) {
            Logger.debug("GameChipController_DUYNT",
                    "sendChipToPlayer: to is null");
            return;
        }

        final long money = (amount == -1) ? centerTotal
                .getMoney() : amount;

        // The pot shows newTotal before the chip leaves it. The chip starts at the pot's screen
        // position, and no seat is debited because fromSeat is null.
        centerTotal.setMoney(newTotal);

        int[] from = new int[2];
        centerTotal.getLocationOnScreen(from);
        this.sendChip(from, destination.getCashLocation(), money,
                null, destination, callback, animated);
    }

    protected final void sendChip(int[] from, int[] to, long amount, SeatGeneral fromSeat, SeatGeneral toSeat, final ChipCallback callback, boolean animated) {
        final long moneyToBet = amount;

        long newCashSpender = 0;
        long newCashReceiver = 0;
        if (fromSeat != null) {
            // The sender's cash stops at 0: cash of 500 with a bet of 800 gives 0, while the
            // receiver still gains the full 800.
            if ((newCashSpender = fromSeat.getCash() - moneyToBet) < 0) {
                newCashSpender = 0;
            }
        }

        if (toSeat != null) {
            newCashReceiver = toSeat.getCash() + moneyToBet;
        }

        Logger.debug("GameChipController", "Chip from :" + from[0] + "," + from[1] + " to "
                + to[0] + "," + to[1]);
        this.animateChip(from, to, moneyToBet, fromSeat, toSeat,
                newCashSpender, newCashReceiver,
                callback,
                animated);
    }

    /**
     * The chip's margins are the start point as given. Without animation, cash is set at once and
     * onComplete fires. With animation, the view is added to chipWrapper and slid by (to - from)
     * for GatherChipDuration ms, so (100, 400) to (300, 150) moves it by (200, -250). The CardSlot
     * listener gets the seats, new cash values and callback.
     */
    protected void animateChip(int[] from, int[] to, long amount,
                               SeatGeneral fromSeat, SeatGeneral toSeat,
                               long newCashSpender, long newCashReceiver,
                               final ChipCallback callback,
                               boolean animated) {
        BetMoney money = new BetMoney(this.getContext());

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(from[0], from[1], 0, 0);
        money.setLayoutParams(params);
        money.setMoney(amount);

        if (!animated) {
            if (fromSeat != null) {
                fromSeat.setCash(newCashSpender);
            }

            if (toSeat != null) {
                toSeat.setCash(newCashReceiver);
            }

            if (callback != null) {
                callback.onComplete();
            }
        } else {
            TranslateAnimation animation = new TranslateAnimation(0, to[0]
                    - from[0], 0, to[1] - from[1]);
            animation.setDuration(this.getResources().getInteger(R.integer.GatherChipDuration));
            animation.setAnimationListener(new CardSlot(this, fromSeat, toSeat, newCashSpender, newCashReceiver, callback, params, to, money));
            this.chipWrapper.addView(money);
            money.startAnimation(animation);
        }
    }

}
