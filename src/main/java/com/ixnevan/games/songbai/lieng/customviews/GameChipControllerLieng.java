/*
 * Keeps one bet-amount view per player name in chipHolders, placed beside that player's seat, and
 * animates a small chip image from the seat's cash location to it whenever a bet is set.
 * Collection moves these views toward centerTotal, either by posting runnables at once or by
 * translate animations whose listeners receive the holder, the callback, a running total and an
 * isLast flag. The enabled flag gates only the two add methods. Paying a winner goes through the
 * inherited sendChipToPlayer, and removeChipHolder, clearChips and removeNonCenterChips drop views
 * together with their map entries.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BetMoney;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.Callback;
import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.customviews.base.GameChipController;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GameChipControllerLieng extends GameChipController {

    /**
     * When false, addChip and addChipWithAnimation do nothing beyond reading the seat; toggled by
     * setChipsEnabled.
     */
    protected boolean enabled = true;
    /**
     * Keyed by player name, so seats whose players share a name share one holder; each holder's
     * key must equal its map key for removeChipHolder to drop the entry.
     */
    protected Hashtable<String, ChipHolder> chipHolders = new Hashtable<>();

    public GameChipControllerLieng(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GameChipControllerLieng(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final long getChipAmount(String key) {
        return (chipHolders.containsKey(key) ? chipHolders.get(key).amount : 0);
    }

    /**
     * Sets the holder's amount to value rather than adding to it, so callers pass the full amount
     * to show; gold_type 1 selects the red background, any other value the default one.
     */
    public final void addChipWithAnimation(long value, int gold_type, SeatGeneral seat) {
        int seatIndex = seat.seatIndex;
        String key = seat.getPlayer().name;
        int[] cashLocation = seat.getCashLocation();
        // The cast requires a LiengSeat, and these reads run before the enabled check, so a seat
        // without a player fails even when chips are disabled.
        int[] chipPosition = ((LiengSeat) seat).getChipPosition();
        if (enabled) {
            ChipHolder holder = null;
            boolean needAddView = false;
            // A reused holder keeps its view in chipWrapper and only gets new margins; only a new
            // holder's view is added, avoiding a second add of the same child.
            if (chipHolders.containsKey(key)) {
                holder = chipHolders.get(key);
            } else {
                holder = new ChipHolder(GameChipControllerLieng.this);
                chipHolders.put(key, holder);
                holder.key = key;
                needAddView = true;
            }
            holder.amount = value;
            holder.seatIndex = seatIndex;
            BetMoney betMoney;
            if (holder.betMoney == null)
                betMoney = new BetMoney(GameChipControllerLieng.this.getContext());
            else
                betMoney = holder.betMoney;
            betMoney.setBackgroundResource(gold_type == 1 ? R.drawable.shape_betmoney_red_bg : R.drawable.shape_betmoney_bg);
            if (holder.betMoney == null) {
                holder.betMoney = betMoney;
            }
            holder.betMoney.setMoney(value);

            // Left and top alignment make the margins absolute offsets from chipWrapper's corner,
            // so the view sits at chipPosition.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            layoutParams.setMargins(chipPosition[0], chipPosition[1], 0, 0);
            holder.betMoney.setLayoutParams(layoutParams);
            if (needAddView)
                chipWrapper.addView(holder.betMoney);

            // The chip image gets no rules or margins, so it starts at chipWrapper's corner and
            // the animation deltas below act as absolute positions.
            ImageView moneyAnim = new ImageView(GameChipControllerLieng.this.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            moneyAnim.setLayoutParams(lp);
            moneyAnim.setImageResource(R.drawable.icon_chip_black_s);

            // Arguments are fromX, toX, fromY, toY: with cashLocation (40, 300) and chipPosition
            // (120, 260) the image moves from (40, 300) to (120, 260).
            TranslateAnimation gatherAnim = new TranslateAnimation(cashLocation[0], chipPosition[0], cashLocation[1], chipPosition[1]);
            gatherAnim.setDuration(GameChipControllerLieng.this.getContext().getResources().getInteger(R.integer.GatherChipDuration));
            gatherAnim.setAnimationListener(new AddColoredChipAnimationListener(GameChipControllerLieng.this, moneyAnim));
            chipWrapper.addView(moneyAnim);
            moneyAnim.startAnimation(gatherAnim);
        }
    }

    /**
     * Has animation
     */
    public final void addChip(long value, SeatGeneral seat) {
        // Same flow as addChipWithAnimation, except the BetMoney keeps whatever background it has
        // and the animation ends in AddChipAnimationListener.
        int seatIndex = seat.seatIndex;
        String key = seat.getPlayer().name;
        int[] cashLocation = seat.getCashLocation();
        int[] chipPosition = ((LiengSeat) seat).getChipPosition();
        if (enabled) {
            ChipHolder holder = null;
            boolean needAddView = false;
            if (chipHolders.containsKey(key)) {
                Logger.debug("GameChipControllerLieng", "have chip holder");
                holder = chipHolders.get(key);
            } else {
                holder = new ChipHolder(GameChipControllerLieng.this);
                chipHolders.put(key, holder);
                holder.key = key;
                needAddView = true;
            }
            holder.amount = value;
            holder.seatIndex = seatIndex;
            if (holder.betMoney == null)
                holder.betMoney = new BetMoney(GameChipControllerLieng.this.getContext());
            holder.betMoney.setMoney(value);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            layoutParams.setMargins(chipPosition[0], chipPosition[1], 0, 0);
            holder.betMoney.setLayoutParams(layoutParams);
            if (needAddView)
                chipWrapper.addView(holder.betMoney);

            ImageView moneyAnim = new ImageView(GameChipControllerLieng.this.getContext());
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            moneyAnim.setLayoutParams(lp);
            moneyAnim.setImageResource(R.drawable.icon_chip_black_s);

            TranslateAnimation gatherAnim = new TranslateAnimation(cashLocation[0], chipPosition[0], cashLocation[1], chipPosition[1]);
            gatherAnim.setDuration(GameChipControllerLieng.this.getContext().getResources().getInteger(R.integer.GatherChipDuration));
            gatherAnim.setAnimationListener(new AddChipAnimationListener(GameChipControllerLieng.this, moneyAnim));
            chipWrapper.addView(moneyAnim);
            moneyAnim.startAnimation(gatherAnim);
        }
    }

    /**
     * Ignores display and only changes centerTotal's top margin on its existing layout params,
     * without calling setLayoutParams.
     */
    @Override
    public void updateDisplay(Display display) {
        int marginTop = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.lieng_chip_center_margin_top);
        RelativeLayout.LayoutParams chipLayoutParams = (RelativeLayout.LayoutParams) centerTotal.getLayoutParams();
        chipLayoutParams.setMargins(0, marginTop, 0, 0);
    }

    public final void collectChips(
            final Callback callback,
            boolean isAnimate
    ) throws GameException {
        // Without animation the chips are collected at once; with animation CollectChipsRunnable
        // is posted to run 200 ms later.
        if (!isAnimate) {
            collectAllChipsToCenter(callback, isAnimate);
        } else
            handler.postDelayed(new CollectChipsRunnable(this, callback), 200L);
    }

    /**
     * Pays a round's winnings from the pot to a winner's seat (sendChipToPlayer): amount goes to
     * the seat and the pot shows what is left.
     */
    public final void collectChips(SeatGeneral seat, long amount, long potLeft, ChipCallback callback,
                                   boolean isAnimate) throws GameException {
        if (seat == null) {
            throw new GameException("GameChipControllerLieng: no seat to pay");
        }
        sendChipToPlayer(seat, amount, potLeft, callback, isAnimate);
    }

    /**
     * Remove chip immediately
     */
    public final void removeChipHolder(ChipHolder holder) {
        // Locks chipWrapper while removing; clearAnimation first cancels any animation still
        // running on the view. holder.betMoney must be non-null.
        synchronized (chipWrapper) {
            holder.betMoney.clearAnimation();
            chipWrapper.removeView(holder.betMoney);
            chipHolders.remove(holder.key);
        }

    }

    /**
     * A missing holder calls the callback at once if there is one; a holder with a zero amount
     * returns without ever calling the callback.
     */
    public void collectChipToCenter(String key, final Callback callback, boolean isAnimate) {
        ChipHolder holder = chipHolders.get(key);

        if (holder == null && callback != null) {
            callback.onDone();
            return;
        }

        if (holder == null || holder.amount == 0) {
            return;
        }

        int[] locationTo = new int[2];
        holder.betMoney.getLocationOnScreen(locationTo);
        int[] locationOnScreen = new int[2];
        centerTotal.getLocationOnScreen(locationOnScreen);
        Logger.debug("GameChipControllerLieng", "Center money  X, Y = " + String.valueOf(locationOnScreen[0]) + ", " + String.valueOf(locationOnScreen[1]));
        if (!isAnimate) {
            handler.post(new CollectChipRunnable(this, holder, callback));
        } else {
            // Deltas are screen-coordinate differences: a bet at (300, 500) and centerTotal at
            // (400, 200) slide by (+100, -300).
            TranslateAnimation anim = new TranslateAnimation(0, locationOnScreen[0] - locationTo[0], 0, locationOnScreen[1] - locationTo[1]);
            anim.setDuration(getContext().getResources().getInteger(R.integer.GatherChipDuration));
            anim.setAnimationListener(new CollectChipAnimationListener(this, holder, callback));
            holder.betMoney.startAnimation(anim);
        }
    }

    public final void setChipsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Zero-amount holders are filtered first, so they neither move nor count toward isLast; the
     * rest are handled in the Hashtable's enumeration order, which is not insertion order.
     */
    protected void collectAllChipsToCenter(final Callback callback, boolean isAnimate) {
        // Starts from getTotal() and adds each holder's amount before its runnable or listener is
        // made, so each gets a running sum: a total of 100 with holders of 20 and 30 gives 120,
        // then 150.
        long totalCollectedCash = getTotal();
        Enumeration<ChipHolder> enumeration = chipHolders.elements();
        Vector<ChipHolder> holders = new Vector<>();

        for (; enumeration.hasMoreElements(); ) {
            ChipHolder holder = enumeration.nextElement();
            if (holder.amount != 0) {
                holders.add(holder);
            }
        }

        final int N = holders.size();
        boolean hasAnim = false;

        for (int i = 0; i < N; i++) {

            final ChipHolder holder = holders.elementAt(i);
            final boolean isLast = (i == N - 1);
            totalCollectedCash += holder.amount;

            int[] locationTo = new int[2];
            holder.betMoney.getLocationOnScreen(locationTo);
            // A (0, 0) location is replaced by centerTotal's own, which makes that holder's
            // translation zero.
            if (locationTo[0] == 0 && locationTo[1] == 0) {
                centerTotal.getLocationOnScreen(locationTo);
            }

            int[] locationOnScreen = new int[2];
            centerTotal.getLocationOnScreen(locationOnScreen);

            if (!isAnimate) {
                handler.post(new CollectAllChipsRunnable(this, isLast, totalCollectedCash, callback, holder));
            } else {
                TranslateAnimation anim = new TranslateAnimation(0, locationOnScreen[0] - locationTo[0], 0, locationOnScreen[1] - locationTo[1]);
                anim.setDuration(getContext().getResources().getInteger(R.integer.GatherChipDuration));
                anim.setAnimationListener(new CollectAllChipsAnimationListener(this, isLast, totalCollectedCash, callback, holder));
                holder.betMoney.startAnimation(anim);
            }
            hasAnim = true;
        }

        // When no holder had a non-zero amount, no runnable or listener was created, so the
        // callback is called here directly.
        if (!hasAnim && callback != null) callback.onDone();
    }

    /**
     * Removes each holder's view and entry, then, if chipWrapper has more than one child left,
     * sweeps every child other than centerTotal, such as chip images not yet removed.
     */
    public final void clearChips() {
        Enumeration<ChipHolder> enumeration = chipHolders.elements();
        while (enumeration.hasMoreElements()) {
            removeChipHolder(enumeration.nextElement());
        }

        if (chipWrapper.getChildCount() > 1) removeNonCenterChips();
    }

    /**
     * Also empties chipHolders, but unlike removeChipHolder does not clear animations on the
     * removed views.
     */
    public final void removeNonCenterChips() {
        for (int i = 0; i < chipWrapper.getChildCount(); i++) {
            View child = chipWrapper.getChildAt(i);
            if (!child.equals(centerTotal)) {
                chipWrapper.removeViewAt(i);
                // the next child has moved into this index
                i--;
            } else {
                Logger.debug("GameChipControllerLieng", "Found center chip");
            }
        }
        chipHolders.clear();
    }

}
