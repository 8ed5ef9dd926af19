/*
 * Moves card views from a shared center spot to player seats, either animating them or posting
 * them straight away, and keeps one face-down center card sized to match. Construction inflates
 * the common layout, records the horizontal centering offset, asks the subclass for a layout type,
 * then finds the container and center card and lets the subclass set up its own card views.
 * Subclasses supply the move animation. sendHideCardTo and sendShowCardTo build the moving view,
 * and every path ends in sendCardTo.
 */
package com.ixnevan.customviews.base;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

public abstract class GameCardController extends RelativeLayout {
    /**
     * Static, so each new instance overwrites it for all controllers of this type. It is half of
     * the screen width left beside a 480dp-wide play area.
     */
    public static int centerOffsetX;
    protected int layoutType = 0;
    protected ImageView centerCardView;
    public RelativeLayout cardContainer;
    /**
     * Bound to the Looper of the constructing thread, so construction needs a thread with a
     * Looper, normally the UI thread.
     */
    public Handler handler = new Handler();

    public GameCardController(Context context, AttributeSet attrs)
            throws GameException {
        super(context, attrs);
        // findCardViews looks up children that exist only after this inflation has run.
        this.initLayout();
        layoutType = this.computeLayoutType();

        this.findCardViews();
    }

    abstract protected int computeLayoutType();

    protected void initLayout() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Logger.info("GameCardController", "GameCardController layout");
        inflater.inflate(R.layout.gamecardcontroller, this);

        DisplayMetrics mMetrics = this.getResources().getDisplayMetrics();

        // Example: a 1080px-wide screen at density 2 has 480dp = 960px, so the offset is (1080 -
        // 960) >> 1 = 60. A screen narrower than 480dp gives a negative offset.
        centerOffsetX = (mMetrics.widthPixels - ViewUtils.dpToPixels(this.getContext(), 480)) >> 1;
    }

    protected void findCardViews() throws GameException {
        try {
            this.cardContainer = (RelativeLayout) this.findViewById(R.id.gamecardcontroller);

            this.centerCardView = (ImageView) this.findViewById(R.id.card_center);
            this.centerCardView.setImageResource(R.drawable.game_card_hide_m);
            // Invisible rather than gone, so the card keeps its layout space until applyCardSize
            // shows it.
            this.setCenterCardVisible(false);

            this.setupCardViews();
        } catch (Exception e) {
            // Every exception from the lookups or from setupCardViews reaches the caller as this
            // GameException with the fixed message.
            throw new GameException(
                    "GameCardController: LayoutParams for mCenterCardHideView must not be null");
        }
    }

    protected abstract void setupCardViews();

    /**
     * Resizes and shows the center card for a size code: 0 large, 1 medium, 2 small, and 3 or any
     * other value tiny-medium. Only codes 0 and 2 change the drawable; all others keep the medium
     * face-down image.
     */
    protected void applyCardSize(int size) {
        int cardRes = R.drawable.game_card_hide_m;
        switch (size) {
            case 0:
                cardRes = R.drawable.game_card_hide_l;
                this.centerCardView.getLayoutParams().width = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardlarge_width);
                this.centerCardView.getLayoutParams().height = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardlarge_height);
                break;
            case 1:
                this.centerCardView.getLayoutParams().width = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardmed_width);
                this.centerCardView.getLayoutParams().height = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardmed_height);
                break;
            case 2:
                cardRes = R.drawable.game_card_hide_s;
                this.centerCardView.getLayoutParams().width = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardsmall_width);
                this.centerCardView.getLayoutParams().height = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardsmall_height);
                break;
            case 3:
                this.centerCardView.getLayoutParams().width = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardtinymed_width);
                this.centerCardView.getLayoutParams().height = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardtinymed_height);
                break;
            default:
                this.centerCardView.getLayoutParams().width = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardtinymed_width);
                this.centerCardView.getLayoutParams().height = ViewUtils.getDimensionPixelSize(this.getContext(),
                        R.dimen.cardtinymed_height);
                break;
        }

        this.centerCardView.setImageResource(cardRes);
        this.centerCardView.setVisibility(View.VISIBLE);
        LayoutParams params = (LayoutParams) this.centerCardView.getLayoutParams();
        // A verb of -1 is RelativeLayout.TRUE, which centers the card horizontally;
        // setLayoutParams and requestLayout make the new size take effect.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        this.centerCardView.setLayoutParams(params);
        this.centerCardView.requestLayout();
    }

    public final void setCenterCardVisible(boolean visible) {
        this.centerCardView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Sends a face-down card. Through applyCardSize it also resizes and reveals the center card. A
     * size code outside 0–3 leaves the moving view with no image.
     */
    public void sendHideCardTo(SeatGeneral destination, CardCallback callback,
                               int cardSize, int duration, boolean animated) throws GameException {
        if (destination == null) {
            Logger.debug("GameCardController",
                    "sendHideCardTo: seat is null");
            return;
        }

        ImageView hideView = new ImageView(this.getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        hideView.setLayoutParams(params);

        switch (cardSize) {
            case 0:
                hideView.setImageResource(R.drawable.game_card_hide_l);
                break;
            case 1:
                hideView.setImageResource(R.drawable.game_card_hide_m);
                break;
            case 2:
                hideView.setImageResource(R.drawable.game_card_hide_s);
                break;
            case 3:
                hideView.setImageResource(R.drawable.game_card_hide_m);
                break;
        }

        this.applyCardSize(cardSize);
        this.sendCardTo(hideView, destination, callback,
                duration, /* instantBack */false, animated);
    }

    /**
     * Uses medium size code 1 and the SendingPlayingCardDuration resource.
     */
    public final void sendHideCardTo(SeatGeneral destination,
                                     CardCallback callback, boolean animated) throws GameException {
        this.sendHideCardTo(destination, callback, 1,
                this.getResources().getInteger(R.integer.SendingPlayingCardDuration),
                animated);
    }

    /**
     * Builds a face-up CardView with layout params for size codes 0–3 and passes it to sendCardTo.
     * A null card or seat only logs and returns, and this path leaves the center card untouched.
     */
    public void sendShowCardTo(Card card, SeatGeneral destination,
                               CardCallback callback, int cardSize, int duration,
                               boolean instantBack, boolean animated) {
        if (card == null) {
            Logger.debug("GameCardController", "sendShowCardTo: card is null");
            return;
        }

        if (destination == null) {
            Logger.debug("GameCardController",
                    "sendShowCardTo: seat is null");
            return;
        }

        CardView cardView = new CardView(this.getContext());
        cardView.setCard(card);
        switch (cardSize) {
            case 0:
                cardView.setLayoutParams(CardResources
                        .createLargeCardParams(this.getContext()));
                break;
            case 1:
                cardView.setLayoutParams(CardResources
                        .createMediumCardParams(this.getContext()));
                break;
            case 2:
                cardView.setLayoutParams(CardResources
                        .createSmallCardParams(this.getContext()));
                break;
            case 3:
                cardView.setLayoutParams(CardResources
                        .createTinyMediumCardParams(this.getContext()));
                break;
        }

        sendCardTo(cardView, destination, callback, duration, instantBack, animated);
    }

    /**
     * Same checks as above, with the default SendingPlayingCardDuration. This overload sets layout
     * params for size codes 0 and 1 only.
     */
    public void sendShowCardTo(Card card, SeatGeneral destination,
                               CardCallback callback, int cardSize, boolean instantBack,
                               boolean animated) {
        if (card == null) {
            Logger.debug("GameCardController", "sendShowCardTo: card is null");
            return;
        }

        if (destination == null) {
            Logger.debug("GameCardController",
                    "sendShowCardTo: seat is null");
            return;
        }

        CardView cardView = new CardView(this.getContext());
        cardView.setCard(card);
        switch (cardSize) {
            case 0:
                cardView.setLayoutParams(CardResources
                        .createLargeCardParams(this.getContext()));
                break;
            case 1:
                cardView.setLayoutParams(CardResources
                        .createMediumCardParams(this.getContext()));
                break;
        }

        sendCardTo(cardView, destination, callback, instantBack, animated);
    }

    protected final void sendCardTo(View movingCard, SeatGeneral destination,
                                    CardCallback callback, boolean instantBack, boolean animated) {
        this.sendCardTo(movingCard, destination, callback,
                this.getResources().getInteger(R.integer.SendingPlayingCardDuration),
                instantBack, animated);
    }

    protected final void sendCardTo(View movingCard, SeatGeneral destination,
                                    CardCallback callback, int duration, boolean instantBack,
                                    boolean animated) {
        SoundManager.getInstance(this.getContext()).playSound(4);

        if (destination == null) {
            Logger.debug("GameCardController",
                    "sendCardTo: destination is null");
            return;
        }

        if (movingCard == null) {
            Logger.debug("GameCardController", "sendCardTo: movingCard is null");
            return;
        }

        // Without animation, the view goes to postView and the callback fires right away, before
        // the posted runnable has run. A failed post is logged and the callback still fires.
        if (!animated) {
            try {
                this.postView(movingCard);
            } catch (GameException e) {
                Logger.error("GameCardController", "Error:" + e.getMessage(), e);
            }

            if (callback != null) {
                callback.onFinished();
            }
        } else {
            // The subclass builds the path from its own geometry. The view is added to
            // cardContainer just before the animation starts, and AnimationEndListener gets the
            // view, seat and callback. If the subclass returns null, nothing is added and the
            // callback is not called here.
            AnimationSet animations = this.createMoveAnimation(destination,
                    duration, instantBack);
            if (animations != null) {
                animations.setAnimationListener(new AnimationEndListener(this,
                        movingCard, destination, callback));

                this.cardContainer.addView(movingCard);
                movingCard.startAnimation(animations);
            }

        }
    }

    protected abstract AnimationSet createMoveAnimation(
            SeatGeneral destination,
            int duration,
            boolean instantBack);

    /**
     * Converts the center card's screen position into play-area coordinates. A 0 in either
     * coordinate, as before layout, switches to a fallback: at density 2 with a 100px-wide card, x
     * = (960 - 100) >> 1 = 430 and y = 112dp = 224. Otherwise x is reduced by centerOffsetX, so
     * screen x 490 with an offset of 60 gives 430.
     */
    protected int[] getCenterCardPosition() {
        int[] position = new int[2];
        this.centerCardView.getLocationOnScreen(position);
        Logger.debug("GameCardController", "center card position = "
                + position[0] + "," + position[1]);

        if (position[0] == 0 || position[1] == 0) {
            //using default value
            position[0] = (ViewUtils.dpToPixels(this.getContext(),480) - this.centerCardView.getLayoutParams().width) >> 1;
            position[1] = (ViewUtils.dpToPixels(this.getContext(),112));
        } else {
            position[0] -= centerOffsetX;
        }

        return position;
    }

    /**
     * post returns false when the handler's Looper is quitting, and that result is turned into a
     * GameException.
     */
    public final void postView(View view) throws GameException {
        if (!handler.post(new PostViewRunnable(this, view))) {
            throw new GameException("GameCardController: the card's looper has quit");
        }
    }

    public abstract void attachToWindow(WindowManager windowManager);
}
