/*
 * Gives the local player's seat a hand of card cells, each a CardView held by a CardArray, where a
 * click toggles selection and a long press starts a drag. findViews builds the CardArray over the
 * cards layout and wires it, the send zone, the drag layer and a DragController together, while
 * bindClickListeners creates the card listeners; the listener classes read these fields directly.
 * Dragging a card empties its cell, dragging over other cells shifts the hand to open the hovered
 * cell, and a drop on the send zone hands the card to sendCardListener.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.games.songbai.phom.cards.CardArray;
import com.ixnevan.games.songbai.phom.drag.DragController;
import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.games.songbai.phom.customviews.DragLayer;
import com.ixnevan.games.songbai.phom.customviews.SendCardZone;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;

import java.util.ArrayList;

public class PlayerSeat extends XamSeat {
    protected View.OnClickListener cardClickListener;
    protected View.OnLongClickListener cardLongClickListener;
    /**
     * The hand of card cells; the click, drag and drop listeners reach it and dragController
     * through these fields directly.
     */
    protected CardArray cardZoneController;
    protected LinearLayout cardsLayout;
    protected DragController dragController;
    protected DragLayer dragLayer;
    protected SendCardZone sendCardZone;
    GameActionControls actionControls;
    /**
     * Null until setSendCardListener is called; a drop on the send zone before that throws
     * GameException.
     */
    protected SendCardListener sendCardListener;

    public PlayerSeat(Context context) {
        super(context);
    }

    public PlayerSeat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerSeat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int defaultLayoutId() {
        return R.layout.game_xam_seat_2;
    }

    /**
     * Returns a new list in cell order; an empty hand returns an empty list without asking for the
     * cell views.
     */
    public final ArrayList<Card> getCards() {
        ArrayList<Card> cards = new ArrayList<>();
        if (cardZoneController.hasCards()) {
            for (CardView cardView : cardZoneController.getCardViews()) {
                cards.add(cardView.getCard());
            }
        }
        return cards;
    }

    public final void resetCards() {
        dragController.clear();
        cardZoneController.clearCards();
    }

    public final void clearSelection() {
        cardZoneController.clearSelection();
    }

    @Override
    public final int[] getHiddenCardIds() {
        return cardZoneController.getLastCardLocation();
    }

    public final void refreshCards() {
        cardZoneController.refresh();
    }

    public final void setActionControls(GameActionControls actionControls) {
        this.actionControls = actionControls;
    }

    public final void setSendCardListener(SendCardListener listener) {
        this.sendCardListener = listener;
    }

    /** The hand: its selection, sorting and cells. */
    public final CardArray getCardList() {
        return cardZoneController;
    }

    @Override
    public final void addHiddenCard(Card card) {
        // The new cell's position is the card count before adding, so cards get 0, 1, 2 and so on
        // in arrival order; handleCardDrop finds the cell again by this index.
        int position = cardZoneController.getCount();
        CardView cardView = new CardView(getContext());
        cardView.setCardParams(CardResources.createLinearCardParams(getContext()));
        cardView.position = position;
        cardView.setOnClickListener(cardClickListener);
        cardView.setOnLongClickListener(cardLongClickListener);
        cardView.setCard(card);
        cardZoneController.addCardView(cardView);
        cardZoneController.updateLayout();
    }

    @Override
    public final void addCards(Card[] cards) {
        // Each card goes through the overriding addHiddenCard above, so every card gets its own
        // cell and a relayout.
        for (int i = 0; i < cards.length; i++) {
            addHiddenCard(cards[i]);
        }
    }

    /**
     * Returns false, leaving the hand as is, when the cell already shows no card or the device
     * runs below Honeycomb (API 11). Otherwise the card goes to the drag controller, and both the
     * pressed view and the cell found by its position index are emptied.
     */
    public final boolean handleCardDrop(View dragView) {
        CardView cardView = (CardView) dragView;
        if (cardView.getCard() == null || Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }
        dragController.startDrag(dragView, cardView.getCard());
        cardView.setCard(null);
        cardZoneController.getCardView(cardView.position).setCard(null);
        return true;
    }

    /**
     * Shifts the cards between the two cells by one so targetPos ends empty. Example: source 4,
     * target 1 empties cell 4, then moves cells 3, 2 and 1 into 4, 3 and 2, leaving cell 1 empty;
     * source 1, target 3 moves cells 2 and 3 into 1 and 2, leaving cell 3 empty. A sourcePos of -1
     * changes nothing and equal positions only empty that cell; targetPos is returned either way.
     */
    public final int switchCardPosition(int sourcePos, int targetPos) {
        Log.e("PlayerSeat", "Drag Over a Filled cell: source#" + sourcePos + "|des#" + targetPos);
        if (sourcePos != -1) {
            cardZoneController.getCardView(sourcePos).setCard(null);
            if (sourcePos > targetPos) {
                for (; sourcePos > targetPos; sourcePos--) {
                    CardView src = cardZoneController.getCardView(sourcePos - 1);
                    cardZoneController.getCardView(sourcePos).setCard(src.getCard());
                    src.setCard(null);
                }
            } else if (sourcePos < targetPos) {
                for (int i = sourcePos + 1; i <= targetPos; i++) {
                    CardView src = cardZoneController.getCardView(i);
                    cardZoneController.getCardView(i - 1).setCard(src.getCard());
                    src.setCard(null);
                }
            }
            Log.e("PlayerSeat", "Finish switch");
            cardZoneController.updateLayout();
            dragController.setDraggedPosition(targetPos);
        }
        return targetPos;
    }

    public final void discardCards(Card[] cards) throws GameException {
        for (int i = 0; i < cards.length; i++) {
            Card card = cards[i];
            CardView cardView = cardZoneController.findCardView(card);
            if (cardView == null) {
                // Simulate the Open without Drag Card - then @ Player Seat on Remove Card will not found the Card
                super.removeHiddenCard();
            } else {
                cardZoneController.removeCardView(cardView);
            }
        }
    }

    @Override
    public final void reset() throws GameException {
        super.reset();
        cardZoneController.clearCards();
    }

    public final void replaceCards(Card[] cards) {
        cardZoneController.setCards(cards);
    }

    /**
     * A GameException from discardCards is logged rather than thrown, so super.removeCards still
     * runs; if it is thrown partway, the cards after that point keep their cells.
     */
    @Override
    public final void removeCards(Card[] cards) {
        try {
            discardCards(cards);
        } catch (GameException e) {
            Logger.error("PlayerSeat(Xam)", "Error@removeCards:" + e.getMessage(), e);
        }
        super.removeCards(cards);
    }

    @Override
    protected final void bindClickListeners() {
        super.bindClickListeners();
        cardClickListener = new CardClickListener(this);
        cardLongClickListener = new CardLongClickListener(this);
    }

    @Override
    protected final void findViews() {
        super.findViews();
        sendCardZone = (SendCardZone) findViewById(R.id.sendcardzone);
        cardsLayout = (LinearLayout) findViewById(R.id.cardsarray);
        dragLayer = (DragLayer) findViewById(R.id.draglayer);

        cardZoneController = new CardArray(cardsLayout);
        cardZoneController.setDragListener(new PlayerSeatDragListener(this));
        sendCardZone.setListener(new SendCardDropListener(this));

        dragController = new DragController(getContext());
        // getWindowToken is null while the view is not attached to a window, so onAttachedToWindow
        // sets the token again once it is.
        IBinder windowToken = getWindowToken();
        dragController.setWindowToken(windowToken);
        dragLayer = (DragLayer) findViewById(R.id.draglayer);
        dragLayer.setDragController(dragController);
        dragController.setCardContainer(cardZoneController.getContainer());
        dragController.setSendCardZone(sendCardZone);
        dragController.setDragLayer(dragLayer);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        dragController.setWindowToken(getWindowToken());
    }

}
