/*
 * Shows a Mau Binh hand as up to 13 small card backs in three rows, with a matching set of three
 * face-up rows laid over them. Cards are revealed by count through showNextCard and
 * setVisibleCount, and shownCount tracks how many are revealed. Faces are flipped either one row
 * at a time (showRowResult, with a fading result label) or all at once (dealCards). When a face's
 * flip finishes, its callback flips the back card in the same slot to the same card. Tapped faces
 * toggle their selection, and takeSelected collects it. setAutoFlip starts or stops a chain of
 * delayed posts that flip a random back card.
 */
package com.ixnevan.games.songbai.maubinh.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.Random;

public class GameCardHideGroup extends RelativeLayout {
    /**
     * The same five ids are looked up inside each row, so id j finds the j-th card of whichever
     * row is searched.
     */
    private final int[] cardIds = {R.id.playingCard1, R.id.playingCard2, R.id.playingCard3, R.id.playingCard4, R.id.playingCard5};
    private LinearLayout[] hiddenRows = new LinearLayout[3];
    private LinearLayout[] shownRows = new LinearLayout[3];
    /**
     * Both card arrays hold 13 slots filled in row order, so slot k of hiddenCards and slot k of
     * shownCards belong to the same card position.
     */
    CardView[] hiddenCards = new CardView[13];
    private CardView[] shownCards = new CardView[13];
    /**
     * Count of back cards revealed from the front; showNextCard and setVisibleCount set it, and
     * getAnchorLocation reads it.
     */
    private int shownCount = 0;

    public GameCardHideGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.game_card_small_hidden_group_maubinh,
                this);
        bindViews();
    }

    private void bindViews() {
        int counter = 0;
        hiddenRows[0] = (LinearLayout) findViewById(R.id.hidecard_row1);
        hiddenRows[1] = (LinearLayout) findViewById(R.id.hidecard_row2);
        hiddenRows[2] = (LinearLayout) findViewById(R.id.hidecard_row3);

        for (int i = 0; i < hiddenRows.length; i++) {
            // The first hidden row takes only its first three ids, and the other rows take as many
            // ids as they have children; the counts must total at most 13, or the array store
            // throws.
            int count = (i == 0) ? 3 : hiddenRows[i].getChildCount();
            for (int j = 0; j < count; j++) {
                hiddenCards[counter] = (CardView) hiddenRows[i].findViewById(cardIds[j]);
                counter++;
            }
        }

        counter = 0;
        shownRows[0] = (LinearLayout) findViewById(R.id.showcard_row1);
        shownRows[1] = (LinearLayout) findViewById(R.id.showcard_row2);
        shownRows[2] = (LinearLayout) findViewById(R.id.showcard_row3);
        for (int i = 0; i < shownRows.length; i++) {
            for (int j = 0; j < shownRows[i].getChildCount(); j++) {
                shownCards[counter] = (CardView) shownRows[i].findViewById(cardIds[j]);
                counter++;
            }
        }
        // Called last so that every row and card starts hidden and empty once both arrays are
        // filled.
        reset();
    }

    public final void showNextCard() {
        shownCount++;
        // Clamped at 13, so calls made after all cards are showing keep re-showing the last card.
        if (shownCount >= hiddenCards.length) {
            shownCount = hiddenCards.length;
        }
        hiddenCards[shownCount - 1].setVisibility(View.VISIBLE);
    }

    public final void setVisibleCount(int count) {
        // The count is stored unclamped; a value of 13 or more shows every card, and
        // getAnchorLocation then treats it like zero.
        shownCount = count;
        for (int i = 0; i < hiddenCards.length; i++) {
            if (i < count) {
                hiddenCards[i].setVisibility(View.VISIBLE);
            } else {
                hiddenCards[i].setVisibility(View.INVISIBLE);
            }
        }
    }


    public final void showRowResult(String resultText, Card[] cards, int rowIndex) {
        // Hiding the previous row leaves only the newest row visible while rows are shown in order
        // 0, 1, 2.
        if (rowIndex > 0) {
            shownRows[rowIndex - 1].setVisibility(View.INVISIBLE);
        }
        shownRows[rowIndex].setVisibility(View.VISIBLE);
        // First slot of the row: rowIndex 0 gives max(0, 13 - 15) = 0, rowIndex 1 gives 13 - 10 =
        // 3, and rowIndex 2 gives 13 - 5 = 8, so the rows take slots 0-2, 3-7 and 8-12.
        int startIndexInGroup = Math.max(0, 13 - 5 * (3 - rowIndex));
        // cards.length must not run past the row's slots, or the array reads throw.
        for (int i = 0; i < cards.length; i++) {
            final int index = i;
            final CardView curHiddenCard = hiddenCards[startIndexInGroup + index];
            final CardView curShownCard = shownCards[startIndexInGroup + index];
            // Once the face has flipped, the matching back flips to the same card. If a flip is already
            // running, the card is set directly instead of starting a second flip.
            curShownCard.setListener(new CardCallback() {
                @Override
                public void onFinished() {
                    if (!curHiddenCard.isAnimating()) {
                        curHiddenCard.setCardWithFlip(cards[index], false);
                    } else {
                        curHiddenCard.setCard(cards[index]);
                    }
                }
            });
            // Each tap toggles the face card's selection, which takeSelected later reads and
            // clears.
            curShownCard.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    curShownCard.setSelected(!curShownCard.isSelected());
                }
            });
            curShownCard.setCardWithFlip(cards[index], true);
        }
        Logger.info("MauBinh.GameCardHideGroup", "check loc: "  + startIndexInGroup);
        // The top-left of the row's first face card is found by adding the card's offset to its
        // row's offset in this group.
        int[] firstCardLoc = new int[] {
                shownRows[rowIndex].getLeft() + shownCards[startIndexInGroup].getLeft(),
                shownRows[rowIndex].getTop() + shownCards[startIndexInGroup].getTop()};
        Point leftTopCard = new Point(firstCardLoc[0],firstCardLoc[1]);
        int[] lastCardLoc = new int[] {
                shownRows[1].getLeft() + shownCards[7].getLeft(),
                shownRows[rowIndex].getTop()+ shownCards[startIndexInGroup + cards.length - 1].getTop()};
        Point rightBottomCard = new Point(lastCardLoc[0],lastCardLoc[1]);
        int cardWidth = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width);
        int cardHeight = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_height);
        // Span of the row from the left edge of its first card to the right edge of the card at
        // the right-hand corner, used to center the label.
        int leftRowWidth = cardWidth + (rightBottomCard.x - leftTopCard.x);
        LinearLayout container = new LinearLayout(getContext());
        container.setBackgroundResource(R.drawable.maubinh_bg_tenchi_img);
        container.setGravity(Gravity.CENTER_VERTICAL);
        TextView txtUserResultPlus = new TextView(getContext());
        txtUserResultPlus.setTypeface(MyApplication.regularFont);
        txtUserResultPlus.setTextSize(13);
        // The vertical gradient runs from the first color to the second over the top 6 pixels, and
        // clamping keeps the second color below that.
        LinearGradient textGradient = new LinearGradient(0, 0, 0, 6, new int[]{0xFFFFFFFF, 0xFFFFD304}, new float[]{0.0f, 1.0f}, Shader.TileMode.CLAMP);
        txtUserResultPlus.getPaint().setShader(textGradient);
        txtUserResultPlus.setText(resultText);
        ViewUtils.scaleTextView(txtUserResultPlus);
        container.addView(txtUserResultPlus);
        container.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int cashWidth  = container.getMeasuredWidth();
        int cashHeight = container.getMeasuredHeight();

        Logger.info("MauBinh.GameCardHideGroup", "measure alert size: " + cashWidth +", "+cashHeight);
        // The label is centered over the row span, but its left margin never goes below the
        // negative dimen10 offset.
        int marginLeft = Math.max(leftTopCard.x + ((leftRowWidth - cashWidth) >> 1), -getResources().getDimensionPixelOffset(R.dimen.dimen10));
        // Puts the label's bottom edge dimen1 above the bottom of the first card, so it sits on
        // the lower edge of the row.
        int marginTop  = leftTopCard.y + cardHeight - cashHeight - getResources().getDimensionPixelOffset(R.dimen.dimen1);
        int[] marginAlert = new int[]{marginLeft, marginTop};

        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        container.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(marginAlert[0], marginAlert[1], 0, 0);
        addView(container, params);
        AlphaAnimation animate = new AlphaAnimation(0, 1);
        animate.setDuration(getResources().getInteger(R.integer.MaubinhShowChiAnimDuration));
        container.startAnimation(animate);
        // The label fades in over MaubinhShowChiAnimDuration and is taken out of the group after
        // MaubinhShowChiDuration.
        postDelayed(new Runnable(){
                   public void run() {
                       removeView(container);
                   }
        }, getResources().getInteger(R.integer.MaubinhShowChiDuration));
    }

    /**
     * Each auto flip waits minDelay plus nextInt(delayRange), which is 2000 to 6999 ms.
     */
    private final int minDelay = 2000;
    private final int delayRange = 5000;
    private final int animDuration = 350;
    final Random random = new Random(System.currentTimeMillis());
    /**
     * Checked by each pending post; setting it false ends the chain at its next run.
     */
    boolean autoFlip = true;
    /**
     * Each call with true posts a new chain of its own; false clears the back cards' running
     * animations.
     */
    public final synchronized void setAutoFlip(boolean autoFlip) {
        this.autoFlip = autoFlip;
        if (autoFlip) {
            randomAutoFlip();
        } else {
            for (int i = 0; i < hiddenCards.length; i++) {
                hiddenCards[i].clearAnimation();
            }
        }
    }

    private void randomAutoFlip() {
        int delayTime = minDelay + random.nextInt(delayRange);
        postDelayed(new Runnable(){
            public void run() {
                if (autoFlip) {
                    int cardIndex = random.nextInt(hiddenCards.length);
                    // Flips the card back to the card it already holds, so the flip only changes
                    // how it looks.
                    hiddenCards[cardIndex].setCardWithFlip(hiddenCards[cardIndex].getCard(), false);
                    randomAutoFlip();
                }
            }
        }, delayTime);
	}

    /**
     * Shows all given cards face up in the shown rows.
     */
    public final void dealCards(Card[] mCards) {
        // Unlike showRowResult, all three face rows are made visible at once, and card i goes
        // straight into slot i, so mCards.length must be at most 13.
        shownRows[0].setVisibility(VISIBLE);
        shownRows[1].setVisibility(VISIBLE);
        shownRows[2].setVisibility(VISIBLE);
        for (int i = 0; i < mCards.length; i++) {
            final int index = i;
            final CardView curHiddenCard = hiddenCards[index];
            final CardView curShownCard = shownCards[index];
            curShownCard.setVisibility(View.VISIBLE);
            curShownCard.setListener(new CardCallback() {
                @Override public void onFinished() {
                    // A back card that is still animating gets the card set directly, so a second
                    // flip is not started on top of the running one.
                    if (!curHiddenCard.isAnimating()) {
                        curHiddenCard.setCardWithFlip(mCards[index], false);
                    } else {
                        curHiddenCard.setCard(mCards[index]);
                    }
                }

            });
            curShownCard.setOnClickListener(new OnClickListener() {
                @Override public void onClick(View v) {
                    curShownCard.setSelected(!curShownCard.isSelected());
                }
            });
            curShownCard.setCardWithFlip(mCards[index], true);
        }
    }

    /**
     * The indices (0..12, in row order) of the face cards the player has tapped; the taps are
     * cleared.
     */
    public final int[] takeSelected() {
        // Example: if slots 2 and 7 are selected, picked starts as [2, 7, 0, ...], count ends at
        // 2, and the result is [2, 7], with both slots deselected.
        int count = 0;
        int[] picked = new int[shownCards.length];
        for (int i = 0; i < shownCards.length; i++) {
            if (shownCards[i].isSelected()) {
                picked[count++] = i;
                shownCards[i].setSelected(false);
            }
        }
        int[] result = new int[count];
        System.arraycopy(picked, 0, result, 0, count);
        return result;
    }

    /**
     * Only the face layer is hidden and emptied; the back cards and shownCount are left as they
     * are.
     */
    public final void clearShownCards() {
        for (int i = 0; i < shownRows.length; i++) {
            shownRows[i].setVisibility(View.INVISIBLE);
        }
        for (int j = 0; j < shownCards.length; j++) {
            shownCards[j].setCard(null);
        }
    }

    /**
     * Back rows stay visible while each back card is made invisible and emptied, so the count
     * methods can reveal the cards one by one.
     */
    public final void reset() {
        shownCount = 0;
        for (int i = 0; i < hiddenRows.length; i++) {
            hiddenRows[i].setVisibility(View.VISIBLE);
        }
        for (int j = 0; j < hiddenCards.length; j++) {
            hiddenCards[j].setVisibility(View.INVISIBLE);
            hiddenCards[j].setCard(null);
        }
        for (int i = 0; i < shownRows.length; i++) {
            shownRows[i].setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the on-screen location of the last visible hidden card,
     * or of this group shifted by a padding when there is none.
     */
    public final int[] getAnchorLocation() {
        int CARD_HIDDEN_PADDING = getResources().getDimensionPixelOffset(R.dimen.dimen20);
        int[] loc = new int[2];

        // With no card revealed, or with all 13 revealed, the anchor is this group's own screen
        // position moved right by the dimen20 padding.
        if (shownCount == 0 || shownCount >= hiddenCards.length){
            getLocationOnScreen(loc);
            loc[0] += CARD_HIDDEN_PADDING;
        }
        else {
            // Otherwise the anchor is the last revealed back card, at slot shownCount - 1.
            hiddenCards[shownCount-1].getLocationOnScreen(loc);
        }
        return loc;
    }
}
