/*
 * Shows a face-down hand as at most two card images plus a count label, all driven by the integer
 * cardCount. Every mutator changes the count and then calls updateCardViews, which chooses the
 * visible pieces. getCardLocation uses the same count to report a screen point for the group. Only
 * the constructors that take attributes inflate the layout, so the count methods need one of
 * those.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

public class GameCardHideGroup extends RelativeLayout {
    /**
     * Only setCardCount clamps this at 0.
     */
    private int cardCount = 0;
    /**
     * Takes effect only on the next update with three or more cards. Setting it does not refresh
     * the label.
     */
    private boolean showCount = true;

    private ImageView cardImage1;
    private ImageView cardImage2;
    public TextView countText;

    public GameCardHideGroup(Context context) {
        super(context);
    }

    /**
     * initViews has to run before applyAttributes, because applyAttributes sets layout params on
     * countText.
     */
    public GameCardHideGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        // create view interface
        initViews();

        // apply custom attributes
        applyAttributes(attrs, 0);
    }

    public GameCardHideGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // create view interface
        initViews();

        // apply custom attributes
        applyAttributes(attrs, defStyle);
    }

    private void applyAttributes(AttributeSet attrs, int defStyle) {
        // Reads the attribute at index 0 as a resource id and uses it as a corner selector. The
        // array is recycled once the value has been read.
        TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.attrIdsE, defStyle, 0);

        // get custom attributes
        int menuDirection = a.getResourceId(0, 0);
        a.recycle();

        // align text
        RelativeLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The value picks the label's corner: 0 is bottom-right, 1 and 2 are top-right, and 3 is
        // bottom-left. Any other value adds no rule, so the label sits top-left.
        switch (menuDirection) {
            case 0:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;

            case 1:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;

            case 2:
                lp.addRule(ALIGN_PARENT_TOP);
                lp.addRule(ALIGN_PARENT_RIGHT);
                break;

            case 3:
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.addRule(ALIGN_PARENT_LEFT);
                break;

            default:
                break;
        }
        countText.setLayoutParams(lp);
    }

    private void updateCardViews(int cardCount) {
        // At most two card images are ever shown. A count of 3 or more shows both plus the number,
        // so 5 shows two backs and the label 5.
        switch (cardCount) {
            case 0:
                cardImage1.setVisibility(View.GONE);
                cardImage2.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                break;

            case 1:
                cardImage1.setVisibility(View.VISIBLE);
                cardImage2.setVisibility(View.GONE);
                countText.setVisibility(View.GONE);
                break;

            case 2:
                cardImage1.setVisibility(View.VISIBLE);
                cardImage2.setVisibility(View.VISIBLE);
                countText.setVisibility(View.GONE);
                break;

            default:
                // default is 3, but can be more
                cardImage1.setVisibility(View.VISIBLE);
                cardImage2.setVisibility(View.VISIBLE);
                // When showCount is false, the label's visibility is left as it was.
                if (showCount) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText("" + cardCount);
                }
                break;
        }
    }

    private void initViews() {
        // Inflates the layout into this view, so the findViewById calls below find its children.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.game_tienlen_card_hide_group, this);
        cardImage1 = (ImageView) findViewById(R.id.playingCard1);
        cardImage2 = (ImageView) findViewById(R.id.playingCard2);
        countText = (TextView) findViewById(R.id.count);

        try {
            if (false) {
                throw (GameException) null;
            }
            // Starts from an empty group, hiding both images and the label.
            resetCards();
        } catch (GameException e) {
            Logger.log(this.getClass().getName(), "Error:" + e.getMessage(), e);
        }
    }

    /**
     * add a hidden card
     */
    final public void addCard() {
        cardCount++;

        // update view
        updateCardViews(cardCount);
    }

    /**
     * set card count
     *
     * @param count - card count
     */
    final public void setCardCount(int count) {
        // A negative count becomes 0, which hides everything.
        if (count < 0) {
            count = 0;
        }

        // update count first
        this.cardCount = count;

        // update card views
        updateCardViews(count);
    }

    public final void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    /**
     * reset - clear all hidden cards
     */
    final public void resetCards() {
        // reset cards count to 0
        cardCount = 0;

        // update view
        updateCardViews(cardCount);
    }

    /**
     * remove a card
     */
    final public void removeCard() {
        // WARNING: even if card count = 0, it's just still able to be removed
        // => may lead to a serious error in logic
        // you should check the card count before removing
        cardCount--;

        // update view
        updateCardViews(cardCount);
    }

    /**
     * get card group location
     */
    final public int[] getCardLocation() {
        // With no cards, the point is this view's screen position raised by one large card height.
        // Otherwise it is card image 1 shifted right by a small card width plus the group margin,
        // where card image 2 sits.
        int[] pos = new int[2];
        switch (cardCount) {
            case 0:
                this.getLocationOnScreen(pos);
                // corrections
                pos[1] -= getResources().getDimensionPixelOffset(R.dimen.cardlarge_height);
                break;

            default:
                // correction for card image 2
                cardImage1.getLocationOnScreen(pos);
                pos[0] += getResources().getDimensionPixelOffset(R.dimen.cardsmall_width) + getResources().getDimensionPixelOffset(R.dimen.hidecardgroup_card_marginleft);
                break;
        }

        return pos;
    }
}
