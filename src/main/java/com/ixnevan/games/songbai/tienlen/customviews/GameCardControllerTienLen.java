/*
 * Animates played cards onto the centre of the table and tracks every view it adds there.
 * sendCardsToCenter builds a translucent group of slightly tilted cards and picks a target spot
 * with a small random jitter, alternating between two offsets on successive calls. It then hands
 * the cards to animateDealCards, which flies one card copy per card from the seat to that spot and
 * removes the cards from the seat. cardViews records each flying copy and each group added to
 * cardContainer, so showCenterCards and clearCenterCards can remove everything from earlier plays.
 * sendShowCardTo sizes a single card view and passes it to the inherited sendCardTo.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.base.ChipCallback;
import com.ixnevan.customviews.base.GameCardController;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;

import java.util.ArrayList;
import java.util.Random;

public class GameCardControllerTienLen extends GameCardController {

    /**
     * Flipped at the end of each sendCardsToCenter call, so consecutive plays alternate between
     * the two position formulas.
     */
    private boolean leftSide = false;

    /**
     * Holds every view this controller puts into cardContainer, both flying card copies and card
     * groups. showCenterCards and clearCenterCards empty it together with the container.
     */
    ArrayList<View> cardViews = new ArrayList<View>();

    /**
     * Supplies the jitter on the centre position: nextInt(8) with a random sign, so each axis
     * shifts by -7 to 7 pixels.
     */
    Random random = new Random();
    /**
     * Starts as 480 dp in pixels. sendCardsToCenter falls back to the display width only if this
     * is 0.
     */
    int windowWidth = ViewUtils.dpToPixels(getContext(), 480);

    /**
     * The large-card size, used to clamp start points and to size the group height in
     * sendCardsToCenter.
     */
    private int cardWidth = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width);
    private int cardHeight = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_height);

    public GameCardControllerTienLen(Context context, AttributeSet attrs)
            throws GameException {
        super(context, attrs);
    }

    /**
     * Applies the final margins to the card group and notifies the callback
     */
    static void placeCardGroup(GameCardControllerTienLen controller,
                               RelativeLayout.LayoutParams container,
                               LinearLayout cardGroup,
                               int[] endLocation,
                               ChipCallback callback) {
        // endLocation is the position chosen in sendCardsToCenter. The sound plays before the
        // optional callback, and a null callback is skipped.
        container.setMargins(endLocation[0], endLocation[1], 0, 0);
        cardGroup.setLayoutParams(container);
        controller.cardViews.size();
        SoundManager.getInstance(controller.getContext()).playSound(19);
        if (callback != null) {
            callback.onComplete();
        }
    }

    /**
     * Left empty: card sizes here come from the fixed large, medium and linear params that
     * CardResources creates.
     */
    @Override
    final protected void applyCardSize(int size) {
    }

    /**
     * Animates each card from the seat to the card group position
     */
    private void animateDealCards(Card[] cards,
                                  float[] rotationDegree,
                                  TienlenSeat toSeat,
                                  int[] localPosition,
                                  RelativeLayout.LayoutParams container,
                                  LinearLayout cardGroup,
                                  int[] endLocation,
                                  ChipCallback callback) {
        // create animation to get each card to the ready-to-play card group
        for (int i = 0; i < cards.length; i++) {
            // Find where to send card
            int[] startLocation = null;
            // A player seat reports where this exact card sits in its hand. Any other seat gives
            // only its centre, so all of its cards start from one point.
            if (toSeat instanceof PlayerSeat) {
                startLocation = ((PlayerSeat) toSeat).getCardPosition(cards[i]);
            } else {
                startLocation = toSeat.getCenterLocation();
            }

            startLocation[0] -= centerOffsetX;

            // Clamps the start so a whole card fits in a 480 x 320 dp area. Example: at density 2
            // the limit is 960 px, so with a 100 px card any x of 860 or more becomes 860.
            if (startLocation[0] >= (ViewUtils.dpToPixels(getContext(), 480) - cardWidth)) {
                startLocation[0] = (ViewUtils.dpToPixels(getContext(), 480) - cardWidth);
            }

            if (startLocation[1] >= (ViewUtils.dpToPixels(getContext(), 320) - cardHeight)) {
                startLocation[1] = (ViewUtils.dpToPixels(getContext(), 320) - cardHeight);
            }

            // target position of this card
            int endX = localPosition[0] + ViewUtils.dpToPixels(getContext(), 16) + ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen26) * i;
            int endY = localPosition[1] + cardHeight / 8;

            Logger.log("GameCardControllerTienLen", "Start pos: x= " + startLocation[0] + " , y = " + startLocation[1]);

            // Calculate animation duration
            // NOTE 2x speed
            int duration = getResources().getInteger(R.integer.SendCardToCenterTienLen) / 2;

            // Create UI
            CardView sendingCard = new CardView(getContext());
            RelativeLayout.LayoutParams sendingParams = CardResources.createLargeCardParams(getContext());
            sendingParams.setMargins(startLocation[0], startLocation[1], 0, 0);


            sendingCard.setLayoutParams(sendingParams);
            sendingCard.setCard(cards[i]);
            // The copy is recorded in cardViews so a later clear removes it, even while it is
            // still in flight.
            cardContainer.addView(sendingCard);
            cardViews.add(sendingCard);

            // Create animation
            float offSetX = endX - startLocation[0];
            float offSetY = endY - startLocation[1];

            TranslateAnimation translate = new TranslateAnimation(0, offSetX,
                    0, offSetY);
            translate.setDuration(duration);

            // create the rotating animation
            RotateAnimation rotate = new RotateAnimation(0, rotationDegree[i]);
            rotate.setFillAfter(true);
            rotate.setDuration(duration);

            final float SCALE_AMOUNT = 1.4f;
            // Starts at 1.4 times the normal size and shrinks to normal only during the second
            // half of the flight, because of the duration/2 start offset.
            ScaleAnimation scale = new ScaleAnimation(SCALE_AMOUNT, 1.0f, SCALE_AMOUNT, 1.0f);
            scale.setDuration(duration / 2);
            scale.setStartOffset(duration / 2);

            // Passing true shares one interpolator across the rotate, scale and move. fillAfter
            // keeps the card at its end state once the animation stops.
            AnimationSet ani = new AnimationSet(true);
            ani.addAnimation(rotate);
            ani.addAnimation(scale);
            ani.addAnimation(translate);
            ani.setFillAfter(true);
            // Each card gets its own listener, built with its index, the whole card array and the
            // group's params and final position.
            ani.setAnimationListener(new CardMoveAnimationListener(this, i, cards, container, cardGroup, endLocation, callback));
            sendingCard.startAnimation(ani);
        }

        // simulate card removal
        if (toSeat instanceof PlayerSeat) {
            ((PlayerSeat) toSeat).removeCards(cards);
        } else if (toSeat instanceof PlayerSeat) {
            ((PlayerSeat) toSeat).removeCards(cards);
        } else {
            // Runs right after every animation has been started. A player seat drops the exact
            // cards, while any other seat only loses cards.length hidden cards.
            toSeat.removeHiddenCards(cards.length);
        }
    }

    @Override
    final protected void setupCardViews() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // layoutType is the pixel margin from computeLayoutType, already scaled to the display.
        params.setMargins(0, layoutType, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        centerCardView.setLayoutParams(params);
    }

    @Override
    final protected int computeLayoutType() {
        // The value is also the vertical base for the centre positions in sendCardsToCenter and
        // showCenterCards.
        return ViewUtils.getDimensionPixelSize(getContext(), R.dimen.tienlen_centercard_margintop);
    }

    @Override
    final public void attachToWindow(WindowManager wm) {
        // Repeats the placement from setupCardViews once the view is attached to a window.
        int pad = (wm.getDefaultDisplay().getHeight() - getResources().getDimensionPixelOffset(R.dimen.dimen320)) / 2;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, layoutType, 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        centerCardView.setLayoutParams(params);
        Logger.log(getClass().getName(), "Center card margin top:" + layoutType + (pad));
    }

    @Override
    final protected AnimationSet createMoveAnimation(SeatGeneral toSeat,
                                                     int duration, boolean scale) {
        AnimationSet ani;
        // Any seat that is not a TienlenSeat gets a null animation, so callers must handle null.
        if (!(toSeat instanceof TienlenSeat)) {
            // Seat is invalid
            Logger.log("GameCardControllerTienLen", "getAnimationSendingCardToSeat: seat is null");
            ani = null;
        } else {
            // Calculate animation duration
            if (duration == 0) {
                // Default duration
                duration = getResources().getInteger(R.integer.SendingPlayingCardDuration);
            }

            // Create animation
            int[] location = ((TienlenSeat) toSeat).getHiddenCardIds();
            float x = location[0];
            float y = location[1];

            // Create animation
            int[] startpoint = getCenterCardPosition();
            float from_x = startpoint[0];
            float from_y = startpoint[1];

            TranslateAnimation translate = new TranslateAnimation(from_x,
                    x, from_y, y);
            translate.setDuration(duration);

            ani = new AnimationSet(false);
            ani.addAnimation(translate);
        }
        return ani;
    }

    /**
     * Gửi một lá bài tới ghế, lá bài có thể được lật trong animation
     *
     * @param card the card that you want to send
     * @param seat the seat to send to
     * @param cb   callback - for notification
     */
    @Override
    final public void sendShowCardTo(Card card, SeatGeneral seat,
                                     CardCallback cb, int sizeType, boolean disposeAfterAnimation, boolean needFlip) {
        // The sound plays even when the card or seat is null and nothing is sent.
        SoundManager.getInstance(getContext()).playSound(6);
        if (card == null) {
            // Card is null
            Logger.log("GameCardControllerTienLen", "sendShowCardTo: card is null");
        } else if (seat == null) {
            // Seat is invalid
            Logger.log("GameCardControllerTienLen", "sendShowCardTo: seat is null");
        } else {
            // Create UI
            CardView sendingCard = new CardView(getContext());
            // Size 0 gives large params and 1 gives medium. Any other value leaves the view
            // without explicit params when it goes to sendCardTo.
            switch (sizeType) {
                case 0:
                    RelativeLayout.LayoutParams params = CardResources.createLargeCardParams(getContext());
                    sendingCard.setLayoutParams(params);
                    break;

                case 1:
                    RelativeLayout.LayoutParams mediumParams = CardResources.createMediumCardParams(getContext());
                    sendingCard.setLayoutParams(mediumParams);
                    break;
                default:
                    break;
            }

            sendCardTo(sendingCard, seat, cb, disposeAfterAnimation, needFlip);
        }
    }

    /**
     * Hiện ra danh sách các cá bài trên bàn
     */
    final public void showCenterCards(Card[] cardList) {
        // calculate margin and position
        LinearLayout cardGroup = new LinearLayout(getContext());
        RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Unlike sendCardsToCenter, this group is centred horizontally at layoutType with no
        // jitter or animation.
        container.setMargins(0, layoutType, 0, 0);
        container.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        cardGroup.setLayoutParams(container);

        // create card views and put them into the card group
        for (int i = 0; i < cardList.length; i++) {
            // creating card view
            CardView centerCard = new CardView(getContext());
            // setting layout params
            LinearLayout.LayoutParams params = CardResources.createLinearCardParams(getContext());
            // correction for horizontal tienlen
            if (i > 0) {
                // The negative margin makes each card after the first overlap the previous one by
                // dimen16. So n cards take n card widths minus (n-1) times dimen16.
                params.leftMargin = -ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen16);
            }
            centerCard.setLayoutParams(params);
            // update card
            centerCard.setCard(cardList[i]);

            // add to card group
            cardGroup.addView(centerCard);
        }

        // clear previous center card and add the new one
        if (cardViews.size() > 0) {
            // Everything from earlier plays is removed before the new group is added, including
            // copies still flying. As a result, cardViews ends up holding only this group.
            int size = cardViews.size();

            for (int i = 0; i < size; i++) {
                View centerCard = (View) cardViews.get(i);
                centerCard.clearAnimation();
                cardContainer.removeView(centerCard);
            }
            cardViews.clear();
        }
        // add to center
        cardViews.add(cardGroup);

        cardContainer.addView(cardGroup);
    }

    /**
     * Gửi bài từ Action panel lên trên bàn chơi
     *
     * @param cardList the cards to send
     * @param fromSeat the seat to send from
     */
    final public void sendCardsToCenter(final SeatGeneral fromSeat,
                                        final Card[] cardList, ChipCallback callback) {
        // A null seat or a null card array only logs. An empty array passes and builds an empty
        // group.
        if (fromSeat == null) {
            // Seat is invalid
            Logger.log("GameCardControllerTienLen", "sendCardsToCenter: seat is null");
        } else if (cardList == null) {
            Logger.log("GameCardControllerTienLen", "sendCardsToCenter: cards are null");
        } else {
            // Create UI
            LinearLayout cardGroup = new LinearLayout(getContext());
            // The group is 3 x 16 dp plus 26 dp per card wide, and five quarters of a card high.
            // Example: 3 cards at density 2 give 96 + 156 = 252 px.
            RelativeLayout.LayoutParams container = new RelativeLayout.LayoutParams(
                    ViewUtils.dpToPixels(getContext(), 16) * 3 + ViewUtils.dpToPixels(getContext(), 26) * cardList.length, cardHeight * 5 / 4);
            cardGroup.setGravity(Gravity.CENTER);
            cardGroup.setBackgroundColor(Color.parseColor("#33FFFFFF"));
            cardGroup.setLayoutParams(container);

            // store rotation to be used for rotation back later (when cards arrive at the center)
            float[] rotationDegree = new float[cardList.length];
            // create card views and put them into the card group
            for (int i = 0; i < cardList.length; i++) {
                // creating card view
                CardView sendingCard = new CardView(getContext());
                // setting layout params
                LinearLayout.LayoutParams params = CardResources.createLinearCardParams(getContext());
                // correction for horizontal tienlen
                if (i > 0) {
                    params.leftMargin = -ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen16);
                }
                sendingCard.setLayoutParams(params);
                // update card
                sendingCard.setCard(cardList[i]);

                // simulate rotation
                Random degreeFactory = new Random();
                // Gives each card a tilt between -10 and 10 degrees: a magnitude in [0, 10) with a
                // random sign. For example, nextFloat 0.3 with a false sign gives -3.
                float degree = (float) 10 * degreeFactory.nextFloat();
                rotationDegree[i] = (new Random().nextBoolean() ? 1 : -1) * degree;

                // A zero-duration rotation with fillAfter leaves the card resting at its tilt. The
                // pivot arguments are pixel values here.
                RotateAnimation rotate = new RotateAnimation(0, rotationDegree[i], 0.5f, 0.5f);
                rotate.setFillAfter(true);
                rotate.setDuration(0);
                sendingCard.startAnimation(rotate);

                cardGroup.addView(sendingCard);
            }

            // Only reached if the 480 dp conversion gave 0.
            if (windowWidth == 0) {
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                windowWidth = wm.getDefaultDisplay().getWidth();
            }
            // determine center location
            int[] centerPos = null;

            // The left-side branch places the row 16 dp above layoutType and centres it in
            // windowWidth. The other branch keeps layoutType and also subtracts
            // tienlen_player_margin_leftright_1_3. Example: windowWidth 960 and a 252 px group
            // give x = 354 before the ±7 jitter.
            if (leftSide) {
                int radiusValue = layoutType - ViewUtils.dpToPixels(getContext(), 16);
                int yRadius = random.nextInt(8);
                radiusValue += ((random.nextBoolean() ? 1 : -1) * yRadius);
                int xOffSet = (windowWidth - (ViewUtils.dpToPixels(getContext(), 16) * 3
                        + ViewUtils.dpToPixels(getContext(), 26) * cardList.length)) / 2;
                int xRadius = random.nextInt(8);
                xOffSet += ((random.nextBoolean() ? 1 : -1) * xRadius);
                centerPos = new int[]{xOffSet, radiusValue};
            } else {
                // radius
                float yAdjRadius = layoutType;
                int yRadius = random.nextInt(8);
                int radiusValue = (int) (yAdjRadius + ((random.nextBoolean() ? 1 : -1) * yRadius));
                int xOffSet = ((windowWidth - (ViewUtils.dpToPixels(getContext(), 16) * 3
                        + ViewUtils.dpToPixels(getContext(), 26) * cardList.length)) / 2)
                        - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.tienlen_player_margin_leftright_1_3);
                int xRadius = random.nextInt(8);
                xOffSet += ((random.nextBoolean() ? 1 : -1) * xRadius);
                centerPos = new int[]{xOffSet, radiusValue};
            }

            leftSide = !leftSide;

            // send animation to center
            int[] rotatingCenterPos = new int[]{centerPos[0], centerPos[1]};
            int[] localPos = centerPos;
            // animation set for the card group
            AnimationSet multiAni = new AnimationSet(false);

            // The group stays hidden while the individual copies fly to the same spot.
            cardGroup.setVisibility(View.GONE);


            // fromSeat must be a TienlenSeat, or this cast throws.
            animateDealCards(cardList, rotationDegree, (TienlenSeat) fromSeat, rotatingCenterPos, container, cardGroup, localPos, callback);

            // The group is added after the flying copies, so it draws above them, and it is
            // tracked for the next clear.
            cardContainer.addView(cardGroup);
            cardViews.add(cardGroup);

            // play the sound and start the card group animation
            if (cardList.length == 1 && cardList[0].getRank() == 2) {
                // Reached only for a single card of rank 2. Every other play, including an empty
                // array, uses the other sound.
                SoundManager.getInstance(getContext()).playSound(18);
            } else {
                SoundManager.getInstance(getContext()).playSound(4);
            }
            cardGroup.startAnimation(multiAni);
        }
    }

    /**
     * Xóa các cá bài trên bàn
     */
    final public void clearCenterCards() {
        // The sound plays even when the table is already empty.
        SoundManager.getInstance(getContext()).playSound(4);
        if (!cardViews.isEmpty()) {

            // clear card views
            for (View centerCard : cardViews) {
                centerCard.clearAnimation();
                cardContainer.removeView(centerCard);
            }

            cardViews.clear();
        }
    }
}
