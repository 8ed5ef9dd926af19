package com.ixnevan.customviews.game;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.base.CardCallback;
import com.ixnevan.games.songbai.lieng.customviews.GameCardListener;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

/**
 * A row of CardViews in the container. The order of the list is the order of adding and sets each
 * card's horizontal offset.
 */
public class GameCardShowGroup extends RelativeLayout {

    protected ArrayList<CardView> cards;
    protected RelativeLayout container;
    public GameCardListener cardListener;

    public GameCardShowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        cards = new ArrayList<CardView>();

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.game_card_show_group, this);

        container = (RelativeLayout) findViewById(R.id.RelativeLayout1);
    }

    /**
     * Lookup a card view by its parameter card object
     *
     * @param card Card to lookup
     * @return CardView that represents the given card. Null if no card is found
     */
    public final CardView findCardView(Card card) {
        for (CardView view : cards) {
            // Matches by card id and returns the first hit. Throws if the given card or a view's
            // card is null.
            if (((Card) view.getCard()).getId().equals(card.getId())) {

                return view;
            }
        }

        return null;
    }

    /**
     * This is the live list, so changes made by callers affect the group.
     */
    public final ArrayList<CardView> getCards() {
        return cards;
    }

    public final void setCardListener(GameCardListener cardListener) {
        this.cardListener = cardListener;
    }

    /**
     * Reveal card in hand at the given index
     *
     * @param card  Card representation to be shown
     * @param index Index of the card to reveal
     */
    public final void revealCardAt(Card card, int index) {

        // An out-of-range index is printed and otherwise ignored.
        try {
            cards.get(index).setCardWithFlip(card, true);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add a medium sized card to the card show group
     *
     * @param newCard      Card object to be shown
     * @param cardCallback callback to be invoked after data change finishes
     */
    public final void addCard(Card newCard, CardCallback cardCallback) {
        CardView cardView = new CardView(getContext());
        RelativeLayout.LayoutParams cardParams = CardResources
                .createMediumCardParams(getContext());

        cardView.setListener(cardCallback);
        cardView.setOnClickListener(new CardClickListener2(this, cardView,
                newCard));
        // The back is shown and the callback fires at once. The face comes later, when
        // CardRevealListener flips the card after the scale-in.
        cardView.setCardAnimated(newCard, true, false);

        // -1 is RelativeLayout.TRUE.
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

        int cardMargin = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.XitoShowCardSpacing);
        // Each card is offset by one spacing per card already present. With spacing s, the third
        // card gets a left margin of 2s.
        cardParams.setMargins(cardMargin * cards.size(), 0, 0, 0);

        cardView.setLayoutParams(cardParams);

        // Grows from 40% to full size, pivoting on the top-left corner.
        ScaleAnimation animation = new ScaleAnimation(0.4f, 1.0f, 0.4f, 1.0f);
        animation.setDuration(300L);
        animation.setAnimationListener(new CardRevealListener(this, cardView));
        // The card is added to the list before the animation starts, so the next card is offset
        // past it.
        container.addView(cardView);
        cards.add(cardView);
        cardView.startAnimation(animation);
    }

    public void addCardWithFace(Card card, boolean faceUp,
                                CardCallback callback) {
        addCardInSize(card, faceUp, callback, CardResources.MEDIUM_CARD);
    }

    public void addCardInSize(Card newCard, boolean showFace,
                              CardCallback cardCallback, int size) {
        CardView cardView = new CardView(getContext());
        RelativeLayout.LayoutParams cardParams = null;

        // Any size other than LARGE_CARD or MEDIUM_CARD adds nothing, and the callback never
        // fires.
        switch (size) {
            case CardResources.LARGE_CARD:
                cardParams = CardResources.createLargeCardParams(getContext());
                break;
            case CardResources.MEDIUM_CARD:
                cardParams = CardResources.createMediumCardParams(getContext());
                break;

            default:
                break;
        }

        if (null != cardParams) {
            cardView.setListener(cardCallback);
            cardView.setOnClickListener(new SizedCardClickListener(this, cardView, newCard));

            cardParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);

            int cardMargin = ViewUtils.getDimensionPixelSize(getContext(),R.dimen.XitoShowCardSpacing);
            cardParams.setMargins(cardMargin * cards.size(), 0, 0, 0);
            cardView.setLayoutParams(cardParams);

            container.addView(cardView);
            cards.add(cardView);

            cardView.setCardWithFlip(newCard, showFace);
        }
    }

    /**
     * Remove all card objects from the card group
     */
    public final void clearCards() {
        // Views and list are cleared together so they stay in step.
        container.removeAllViews();
        cards.clear();
    }

    /**
     * Retrieve current location of the last card in the show group.
     * <p>
     * If there isn't any card, return this group's location
     */
    public final int[] getLastCardLocation() {
        int[] loc = new int[2];
        if (cards.size() == 0) {
            getLocationOnScreen(loc);
        } else {
            cards.get(cards.size() - 1).getLocationOnScreen(loc);
        }

        return loc;
    }

    public final void flipAllCards() {
        // Skips cards mid-flip so their animation isn't restarted.
        for (CardView cardView : cards) {
            if (!cardView.isAnimating()) {
                cardView.flipToFace();
            }
        }
    }
}
