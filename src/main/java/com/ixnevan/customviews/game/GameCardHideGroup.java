/*
 * Shows up to three small face-down cards, revealed one at a time in a fixed order. shownCount
 * holds how many are visible and drives both the visibility and the screen position reported for
 * the next slot. The count and the views stay in step only while visibility changes go through
 * these methods; hideAll resets the count to 0.
 */
package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.ui.R;

/***
 * This is small card hidden group used in game
 */
public class GameCardHideGroup extends RelativeLayout {

    private ImageView firstCard;
    private ImageView secondCard;
    private ImageView thirdCard;

    /**
     * Number of visible cards; showNextCard keeps counting past 3 without showing anything more.
     */
    private int shownCount = 0;

    public GameCardHideGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
        firstCard = (ImageView) findViewById(R.id.playingCard1);
        secondCard = (ImageView) findViewById(R.id.playingCard2);
        thirdCard = (ImageView) findViewById(R.id.playingCard3);

        // Starts with every card invisible and the count at 0, whatever the layout declares.
        hideAll();
    }

    /**
     * Called from the constructor before the three card ids are looked up, so an override must
     * inflate a layout that contains playingCard1 to playingCard3.
     */
    protected void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.game_card_small_hidden_group_3, this);
    }

    public final int[] getCardLocation(int cardIndex) {
        int[] location = {0, 0};

        // Indexes 0 to 2 pick a card; any other index leaves the location at 0, 0.
        switch (cardIndex) {
            case 0:
                firstCard.getLocationOnScreen(location);
                break;
            case 1:
                secondCard.getLocationOnScreen(location);
                break;
            case 2:
                thirdCard.getLocationOnScreen(location);
                break;

            default:
                break;
        }

        return location;
    }

    public final void showNextCard() {
        shownCount++;

        switch (shownCount) {
            case 1:

                firstCard.setVisibility(VISIBLE);
                break;
            case 2:

                secondCard.setVisibility(VISIBLE);
                break;
            case 3:

                thirdCard.setVisibility(VISIBLE);
                break;

            default:
                break;
        }
    }

    public final void hideAll() {
        shownCount = 0;

        firstCard.setVisibility(INVISIBLE);
        secondCard.setVisibility(INVISIBLE);
        thirdCard.setVisibility(INVISIBLE);
    }

    public final void hideLastCard() {
        if (shownCount > 0) {
            shownCount--;
        }

        // Re-applies visibility for the lowered count, e.g. 3 drops to 2 and shows the first two
        // cards; a count still above 2 falls to the default and hides all of them.
        switch (shownCount) {
            case 0:
                hideAll();
                break;
            case 1:
                firstCard.setVisibility(VISIBLE);
                secondCard.setVisibility(INVISIBLE);
                thirdCard.setVisibility(INVISIBLE);
                break;
            case 2:
                firstCard.setVisibility(VISIBLE);
                secondCard.setVisibility(VISIBLE);
                thirdCard.setVisibility(INVISIBLE);
                break;

            default:
                hideAll();
                break;
        }

    }

    public final int[] getCurrentCardLocation() {
        int[] location = {0, 0};

        // Returns the slot the next showNextCard will reveal, e.g. with one card shown it is the
        // second card; at a count of 3 or more the location stays 0, 0.
        switch (shownCount) {
            case 0:
                firstCard.getLocationOnScreen(location);
                break;
            case 1:
                secondCard.getLocationOnScreen(location);
                break;
            case 2:
                thirdCard.getLocationOnScreen(location);
                break;

            default:
                break;
        }

        return location;
    }
}
