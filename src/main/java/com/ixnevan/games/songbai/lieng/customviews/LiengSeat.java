/*
 * A table seat that tracks face-up cards in a list shown by cardShowGroup and a count of pending
 * face-down cards shown by cardHideGroup. Each face-up card accepted by addCardSimple or
 * addCardWithAnimation lowers the pending count and hides one face-down card, while
 * incrementPending shows one more. A card listener, the pending count and the cards set before
 * findViews runs are kept and replayed when the views are found. The seat index 0 to 8, together
 * with highlighted, picks the layout, the seat margins and the offset where bets are placed.
 * Status changes and fades go to the progress view and to cardShowGroup for XitoSeat subclasses,
 * cardHideGroup otherwise.
 */
package com.ixnevan.games.songbai.lieng.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.BaiToSeat;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.customviews.game.GameCardHideGroup;
import com.ixnevan.customviews.game.GameCardShowGroup;
import com.ixnevan.games.songbai.xito.customviews.XitoSeat;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Observer;

public class LiengSeat extends BaiToSeat {
    protected GameCardHideGroup cardHideGroup;
    protected GameCardShowGroup cardShowGroup;
    /**
     * Face-up cards held by this seat; hasCard, highlightCards and showAllCards read it, and
     * getCards hands out this same list.
     */
    protected ArrayList<Card> cards = new ArrayList<>();
    /**
     * Holds a listener set before cardShowGroup exists; findViews applies it.
     */
    private GameCardListener pendingListener;
    /**
     * Number of face-down cards shown; every change happens inside synchronized(this) together
     * with the matching cardHideGroup call.
     */
    private int pendingCount = 0;

    /**
     * Skips reading style attributes and dimensions, unlike the other two constructors.
     */
    public LiengSeat(Context context) {
        super(context);
    }

    public LiengSeat(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Failures while reading attributes or dimensions are logged rather than thrown, so
        // construction still completes.
        try {
            this.applyStyleAttributes(attrs, 0);
            this.applyDimensions();
        } catch (Exception e) {
            Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
        }

    }

    public LiengSeat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        try {
            this.applyStyleAttributes(attrs, defStyle);
            this.applyDimensions();
        } catch (Exception e) {
            Logger.error(this.getClass().getName(), "Error:" + e.getMessage(), e);
        }

    }

    private void applyStyleAttributes(AttributeSet attrs, int defStyle) {
        // Reads the first attribute of StyleableAttrs.attrIdsE as the layout to inflate,
        // defaulting to game_lieng_seat_0; recycle releases the TypedArray.
        TypedArray styledAttrs = this.getContext().obtainStyledAttributes(attrs, StyleableAttrs.attrIdsE, defStyle, 0);
        this.layoutId = styledAttrs.getResourceId(0, R.layout.game_lieng_seat_0);
        styledAttrs.recycle();
    }

    @Override
    protected void findViews() {
        // Runs once the layout is inflated and replays earlier state in order: card listener,
        // player view, pending face-down cards, stored cards, then the highlighted centering.
        super.findViews();
        this.cardHideGroup = (GameCardHideGroup) this.findViewById(R.id.cardhidegroup);
        this.cardShowGroup = (GameCardShowGroup) this.findViewById(R.id.cardshowgroup);
        if (this.pendingListener != null) {
            this.cardShowGroup.setCardListener(this.pendingListener);
        }

        if (this.playerInfo != null) {
            super.updatePlayerView();
        }

        synchronized (this) {
            // incrementPending() raises pendingCount, so replay from a fixed count
            int count = this.pendingCount;
            this.pendingCount = 0;
            // With count 3, pendingCount drops to 0 and three calls raise it back to 3 while
            // showing three face-down cards.
            for (int i = 0; i < count; ++i) {
                this.incrementPending();
            }
        }

        int i = 0;

        for (int N = this.cards.size(); i < N; ++i) {
            this.addCard(this.cards.get(i), true, false);
        }

        if (this.highlighted) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.backgroundLayout.getLayoutParams();
            // Rule 14 is RelativeLayout.CENTER_HORIZONTAL and -1 is RelativeLayout.TRUE, centering
            // the background when highlighted.
            layoutParams.addRule(14, -1);
            this.backgroundLayout.setLayoutParams(layoutParams);
        }

    }

    /**
     * Dims each held card whose id is not in cardsToHighlight and restores alpha on those whose id
     * is; cards with no CardView are skipped. With cards A, B, C and [B], A and C dim and B is
     * restored. Matching is by getId, unlike hasCard, which uses isSameCard.
     */
    public void highlightCards(Card[] cardsToHighlight) {
        for (int i = 0; i < this.cards.size(); ++i) {
            String cardKey = this.cards.get(i).getId();
            boolean matchFound = false;

            for (int j = 0; j < cardsToHighlight.length; ++j) {
                if (cardKey.equals(cardsToHighlight[j].getId())) {
                    matchFound = true;
                    break;
                }
            }

            CardView cardView = this.cardShowGroup.findCardView(this.cards.get(i));
            if (cardView != null) {
                if (!matchFound) {
                    cardView.dim();
                } else {
                    cardView.restoreAlpha();
                }
            }
        }

    }

    /**
     * Before findViews the listener is only stored; findViews hands it to cardShowGroup.
     */
    public void setCardListener(GameCardListener cardListener) {
        if (this.cardShowGroup == null) {
            this.pendingListener = cardListener;
        } else {
            this.cardShowGroup.setCardListener(cardListener);
        }

    }

    public ArrayList<Card> getCards() {
        return this.cards;
    }

    /**
     * Restores alpha on every held card that has a view, undoing highlightCards; nothing happens
     * for an empty list.
     */
    public void showAllCards() {
        if (this.cards != null && !this.cards.isEmpty()) {
            for (int i = 0; i < this.cards.size(); ++i) {
                Card card = this.cards.get(i);
                CardView cardView = this.cardShowGroup.findCardView(card);
                if (cardView != null) {
                    cardView.restoreAlpha();
                }
            }
        }

    }

    /**
     * Requires findViews to have run, since cardShowGroup is used without a null check.
     */
    public void clearCards() {
        this.cardShowGroup.clearCards();
        this.cards.clear();
    }

    /**
     * Offsets getCenterLocation() by per-seat dimensions to give the bet position used by
     * GameChipControllerLieng; highlighted changes only seats 0 and 1. For seat 4 the result is x
     * minus dimen20 and y minus dimen50; an index outside 0 to 8 returns the center unshifted.
     */
    public int[] getChipPosition() {
        int[] locationOnScreen = this.getCenterLocation();
        switch (this.seatIndex) {
            case 0:
                if (this.highlighted) {
                    locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen20);
                }
                locationOnScreen[1] += ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen44);
                break;
            case 1:
                if (!this.highlighted) {
                    locationOnScreen[0] += ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen30);
                    locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen10);
                } else {
                    locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen20);
                    locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen44);
                }
                break;
            case 2:
                locationOnScreen[0] += ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen30);
                locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen6);
                break;
            case 3:
                locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen50);
                break;
            case 4:
                locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen20);
                locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen50);
                break;
            case 5:
                locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen50);
                locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen50);
                break;
            case 6:
                locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen60);
                break;
            case 7:
                locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen60);
                locationOnScreen[1] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen10);
                break;
            case 8:
                locationOnScreen[0] -= ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen30);
                locationOnScreen[1] += ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen44);
        }

        return locationOnScreen;
    }

    @Override
    public int[] getCardHidePosition() {
        return this.cardHideGroup.getCurrentCardLocation();
    }

    public int[] getCardShowPosition() {
        return this.cardShowGroup.getLastCardLocation();
    }

    @Override
    public void applyVisibilityState(int status) {
        super.applyVisibilityState(status);
        switch (status) {
            case 1:
                this.progressView.resetProgress();
                break;
            case 2:
                this.progressView.resetProgress();
                if (this.cardHideGroup != null) {
                    this.cardHideGroup.hideAll();
                }

                if (this.cardShowGroup != null) {
                    this.cardShowGroup.clearCards();
                }

                this.cards.clear();
                // The break inside the synchronized block releases the lock and leaves the switch.
                synchronized (this) {
                    this.pendingCount = 0;
                    break;
                }
            default:
                break;
        }

    }

    /**
     * Hides face-down cards and zeroes the pending count first, then clears face-up cards; both
     * groups must already exist, unlike applyVisibilityState, which checks for null.
     */
    public void reset() {
        this.resetPending();
        this.clearCards();
    }

    public void resetPending() {
        synchronized (this) {
            this.pendingCount = 0;
            this.cardHideGroup.hideAll();
        }
    }

    /**
     * Called for each face-up card accepted by the add methods, hiding the last face-down card
     * shown.
     */
    public void decrementPending() {
        synchronized (this) {
            --this.pendingCount;
            this.cardHideGroup.hideLastCard();
        }
    }

    public void incrementPending() {
        synchronized (this) {
            ++this.pendingCount;
            this.cardHideGroup.showNextCard();
        }
    }

    public final void addCardSimple(Card card) {
        this.addCardIfAbsent(card);
    }

    /**
     * Accepts only a face-up card not already held by isSameCard. Java locks are reentrant, so the
     * inner synchronized(this) in decrementPending does not block this synchronized method.
     */
    private synchronized void addCardIfAbsent(Card card) {
        if (!card.isHidden() && !this.hasCard(card)) {
            this.cardShowGroup.addCard(card, new AddCardListener(this));
            this.cards.add(card);
            this.decrementPending();
        }

    }

    public void addCard(Card card, boolean atOnce, boolean animate) {
        this.addCardWithAnimation(card, atOnce, animate);
    }

    /**
     * With background false the card is always shown, even if hidden or already held; with true
     * only a face-up card not yet held is shown. Only animate true adds it to cards, so with false
     * it is drawn but unseen by hasCard and highlightCards. Each shown card lowers the pending
     * count.
     */
    public synchronized void addCardWithAnimation(final Card card, boolean background, boolean animate) {
        if (!background || !card.isHidden() && !this.hasCard(card)) {
            this.cardShowGroup.addCardWithFace(card, background, new AddCardWithFaceListener(this));
            if (animate)
                this.cards.add(card);
            this.decrementPending();
        }
    }

    /**
     * Linear scan by isSameCard; false when the list is null or empty.
     */
    public boolean hasCard(Card card) {
        if (this.cards != null && this.cards.size() != 0) {
            for (int i = 0; i < this.cards.size(); ++i) {
                if (card.isSameCard(this.cards.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onStatusChanged(int status) {
        this.progressView.finishProgress(status);
        hidden = true;
        if (this instanceof XitoSeat) {
            this.cardShowGroup.clearAnimation();

        } else {
            this.cardHideGroup.clearAnimation();
        }
    }

    @Override
    protected TextView createBubbleView(String roomName) {
        TextView label = new TextView(this.getContext());
        int width = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen102);
        int height = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen28);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        int[] pos = this.getBubbleLocation(width, height);
        params.setMargins(pos[0], pos[1], 0, 0);
        label.setLayoutParams(params);
        label.setText(roomName);
        label.setTextColor(-256);
        label.setTypeface(Typeface.SANS_SERIF, 1);
        label.setTextSize(2, 12.0F * ViewUtils.scaleFactor);
        label.setGravity(17);
        label.setBackgroundColor(Color.parseColor("#CC000000"));
        return label;
    }

    @Override
    protected int[] getBubbleLocation(int width, int height) {
        int[] pos = this.getPlayerLocation();
        int[] lp = new int[2];
        this.getLocationOnScreen(lp);
        pos[0] -= lp[0];
        pos[1] -= lp[1];
        int[] ret = new int[2];
        ret[0] = pos[0] + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.player_progressview_cangkulan_width) / 2 - width / 2;
        // Snaps to the seat's left edge only when the relative player x is exactly 0 and the result
        // falls left of it.
        if (ret[0] < 0 && pos[0] == 0) {
            ret[0] = 0;
        }

        ret[1] = pos[1] + ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.player_progressview_cangkulan_height) - height;
        ret[1] -= ViewUtils.dpToPixels(this.getContext(), 3);
        return ret;
    }

    @Override
    public final int[] getHideCardPosition(int cardIndex) {
        return this.cardHideGroup.getCardLocation(cardIndex);
    }


    /**
     * Sets the name text and colors it yellow each time.
     */
    public void setLabelText(String text) {
        this.nameView.setText(text);
        this.nameView.setTextColor(Color.parseColor("#FFFF00"));
    }

    @Override
    public void setSeatIndex(int seatIndex) {
        super.setSeatIndex(seatIndex);
        Logger.info("SeatGeneral", "setPosition: " + seatIndex);
        this.applyLayoutParams();
        this.applyDimensions();
        this.setLayoutParams(this.seatLayoutParams);
        if (this.clickCallback != null) {
            this.avatarView.setOnClickListener(new AvatarClickListener(this));
        }
        ViewUtils.scaleView(this);
    }

    @Override
    protected final void applyDimensions() {
        super.applyDimensions();
        this.getProgressView().marginHorizontal = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen3);
        this.getProgressView().marginVertical = ViewUtils.getDimensionPixelSize(this.getContext(), R.dimen.dimen6);
    }

    @Override
    protected void applyLayoutParams() {
        this.seatLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
        if (this.seatIndex != 4 && (!this.highlighted || this.seatIndex != 1 && this.seatIndex != 0)) {
            this.seatLayoutParams.addRule(9, -1);
            this.seatLayoutParams.addRule(10, -1);
        }

        int marginLeft = 0;
        int marginTop = 0;
        switch (this.seatIndex) {
            case 0:
                this.layoutId = R.layout.game_lieng_seat_0;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen126);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen1);
                int height;
                // Highlighted seat 0 centers horizontally with a negative top margin of dimen8
                // instead of dimen1.
                if (this.highlighted) {
                    this.seatLayoutParams.addRule(14, -1);
                    height = this.getResources().getDimensionPixelOffset(R.dimen.dimen8);
                    marginTop = -height;
                } else {
                    this.seatLayoutParams.addRule(9, -1);
                }
                break;
            case 1:
                this.layoutId = R.layout.game_lieng_seat_1;
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen44);
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen5);
                if (this.highlighted) {
                    this.layoutId = R.layout.game_lieng_seat_4;
                    this.seatLayoutParams.addRule(12, -1);
                    this.seatLayoutParams.addRule(14, -1);
                    marginLeft = 0;
                    marginTop = marginLeft;
                }
                break;
            case 2:
                this.layoutId = R.layout.game_lieng_seat_2;
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen140);
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen5);
                break;
            case 3:
                this.layoutId = R.layout.game_lieng_seat_3;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen80);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen173);
                break;
            case 4:
                this.layoutId = R.layout.game_lieng_seat_4;
                this.seatLayoutParams.addRule(12, -1);
                this.seatLayoutParams.addRule(14, -1);
                marginLeft = 0;
                marginTop = marginLeft;
                break;
            case 5:
                this.layoutId = R.layout.game_lieng_seat_5;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen260);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen173);
                break;
            case 6:
                this.layoutId = R.layout.game_lieng_seat_6;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen334);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen140);
                break;
            case 7:
                this.layoutId = R.layout.game_lieng_seat_7;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen334);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen44);
                break;
            case 8:
                this.layoutId = R.layout.game_lieng_seat_8;
                marginLeft = this.getResources().getDimensionPixelOffset(R.dimen.dimen220);
                marginTop = this.getResources().getDimensionPixelOffset(R.dimen.dimen1);
        }

        this.seatLayoutParams.setMargins(marginLeft, marginTop, 0, 0);
    }

    @Override
    public void startFadeAnimation() {
        super.startFadeAnimation();
        if (this.fadeInAnimation == null) {
            this.fadeInAnimation = new AlphaAnimation(1.0F, 0.3F);
            this.fadeInAnimation.setDuration(300L);
            this.fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
            this.fadeOutAnimation = new AlphaAnimation(0.3F, 1.0F);
            this.fadeOutAnimation.setDuration(300L);
            this.fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
        }

        this.hidden = false;
        if (this instanceof XitoSeat) {
            this.cardShowGroup.startAnimation(this.fadeInAnimation);
        } else {
            this.cardHideGroup.startAnimation(this.fadeInAnimation);
        }

    }

    @Override
    public void onHidden() {
        this.progressView.stopProgress();
        this.hidden = true;
        if (this instanceof XitoSeat) {
            this.cardShowGroup.clearAnimation();
        } else {
            this.cardHideGroup.clearAnimation();
        }
    }

    @Override
    public void onShowing() {
        this.progressView.resetProgress();
        this.hidden = true;
        if (this instanceof XitoSeat) {
            this.cardShowGroup.clearAnimation();
        } else {
            this.cardHideGroup.clearAnimation();
        }

    }

    @Override
    public void addObserver(Observer observer) {
        this.progressView.addProgressObserver(observer);
    }

    @Override
    public void removeObserver(Observer observer) {
        this.progressView.removeProgressObserver(observer);
    }

}
