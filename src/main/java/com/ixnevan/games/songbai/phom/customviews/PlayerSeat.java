package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.games.songbai.phom.cards.CardArray;
import com.ixnevan.games.songbai.phom.drag.DragController;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

/**
 * The local player's seat: always inflates game_phom_seat_2 and adds a draggable card array
 * addressed as row -1.
 */
public class PlayerSeat extends PhomSeat 
{
	private LinearLayout cardsContainer;
	CardArray            cardArray;
	private SendCardZone sendZone;
	DragController       dragController;
	private DragLayer    dragLayer;
	
	private OnClickListener     cardClickListener;
	private OnLongClickListener cardLongClickListener;
	
	GameActionControls     actionControls;
	SendCardListener sendCardListener;
	
	public PlayerSeat (Context context)
	{
	    super (context);
	}

	@Override
	protected int defaultLayoutId()
	{
	    return R.layout.game_phom_seat_2;
	}
	public PlayerSeat (Context context, AttributeSet attrs)
	{
		super (context, attrs);
		initLayout();
	}
	public PlayerSeat (Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initLayout();
	}

	/**
	 * Send a card; the send card listener must be set
	 */
	void sendCard (Card card) throws GameException
	{
	    Log.e("PlayerSeat", "Send card:" + card.getId());
	    if (sendCardListener == null)
	        throw new GameException("SendCardListener is not initiated");
	    sendCardListener.onSendCard(card);
	}
	
	private void addCardView (Card card)
	{
	    int length = cardArray.getCount();
	    CardView view = new CardView(getContext());
	    view.setCardParams(CardResources.createLinearCardParams(getContext()));
	    // The new view gets the next index, so it is appended; handleDrop uses this index to find
	    // its cell. Callers must relayout afterwards.
	    view.position = length;
	    view.setOnClickListener(cardClickListener);
	    view.setOnLongClickListener(cardLongClickListener);
	    view.setCard(card);
	    cardArray.addCardView(view);
	}
	
	public final ArrayList<Card> getCards()
	{
	    ArrayList<Card> allCards = new ArrayList<Card>();
	    if (cardArray.hasCards())
	    {
	        for(CardView cardView: cardArray.getCardViews())
	        {
	            allCards.add(cardView.getCard());
	        }
	    }
	    return allCards;
	}
	
	public final ArrayList<Card> getCardList()
	{
	    return getCards();
	}
	/**
	 * Init controls and listener
	 */
	@Override
	protected final void bindClickListeners()
	{
	    super.bindClickListeners();
	    // These listeners are attached in addCardView, so they must exist before any card view is
	    // added.
	    cardClickListener       = new CardClickListener(this);
        cardLongClickListener = new CardLongClickListener(this);
	}
	@Override
	protected final void findViews()
	{
	    // The superclass runs first so the shared rows are found before the Phom-specific views.
	    super.findViews();
	    sendZone = (SendCardZone)findViewById(R.id.sendcardzone);
	    cardsContainer = (LinearLayout)findViewById(R.id.cardsarray);
	    dragLayer = (DragLayer)findViewById(R.id.draglayer);
	}
	/**
     * Init Phom's
     */
    @Override
    protected final void initLayout()
    {
        layoutId = R.layout.game_phom_seat_2;
        // findViews must run before cardArray and sendZone are used below.
        rebuildView();
        ViewUtils.scaleView(cardsContainer);
        
        cardArray = new CardArray(cardsContainer);
        cardArray.setDragListener(new CardArrayListener(this));
        sendZone.setListener(new SendZoneListener(this));
        
        // Initialize the drag controller
        dragController = new DragController(getContext());
        // The window token is null until the view is attached; onAttachedToWindow sets it again.
        IBinder binder = getWindowToken();
        dragController.setWindowToken(binder);
        
        // Bind the dragLayer to dragController
        dragLayer = (DragLayer)findViewById(R.id.draglayer);
        dragLayer.setDragController(dragController);
        // register view that are drop targets
        dragController.setCardContainer(cardArray.getContainer());
        dragController.setSendCardZone(sendZone);
        dragController.setDragLayer(dragLayer);
        // initialize listeners
        bindClickListeners();
    }
	@Override
	public final void clearRow(int rowType)
	{
	    super.clearRow(rowType);
	    // -1 clears the player's own card array; the superclass ignores -1.
	    if (rowType == -1)
	    {
	        cardArray.clearCards();
	    }
	}
	@Override
	public final void addCard (Card card) throws GameException
	{
	    // A card in the player's own array has its view removed; otherwise removal falls back to
	    // the hand and discard rows, and errors are logged, not thrown.
	    CardView cardView = cardArray.findCardView(card);
	    // try find hand card row
	    if (cardView == null)
	    {
	        try {
	            super.addCard(card);
	        } catch (GameException e) {
	            Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
	        }
	    }
	    else
        {
            cardArray.removeCardView(cardView); 
        }
	}
	/**
     * Add card to PlayerSeat rows; row -1 is the player's own card array
     * @param card
     * @param row
     * @param column
     */
    @Override
    public final void addCardToRow(Card card, int row, int column)
    {
        if (row != -1)
        {
            super.addCardToRow(card, row, column);
        }
        else
        {
            addCardView(card);
            cardArray.updateLayout();
        }
    }
    public final void  addCards(Card[] cards)
    {
        for (Card card : cards) addCardView(card);
        cardArray.updateLayout();
    }

    @Override
    public final void addCardsToRow(Card[] cards, int rowType, int columns) throws GameException
    {
        if(rowType!= -1)
        {
            super.addCardsToRow(cards, rowType, columns);
        }
        else
        {
            // Views are added first and laid out once at the end.
            for (int i = 0, m = cards.length; i < m; i++)
            {
                addCardView(cards[i]);
            }
            cardArray.updateLayout();
        }
    }

	/**
	 * Handle drop card
	 * 
	 * @param screenView view include card & info drops to send zone
	 * @return boolean 
	 */
	public final boolean handleDrop(View screenView)
	{
	    boolean isHandled = false;
	    // screenView must be a CardView.
	    CardView cardView = (CardView)screenView;
	    // check version ( for safe)
	    if (cardView.getCard() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
	        dragController.startDrag(screenView, cardView.getCard());
	        // The card is cleared both from the dragged view and from the cell at its index, so
	        // the drag carries the only reference.
	        cardView.setCard((Card)null);
	        // reset card model
	        CardView cardItem = cardArray.getCardView(cardView.position);
	        cardItem.setCard((Card)null);
	        isHandled = true;
        }
	    return isHandled;
	}
	/**
	 * Handle drop card
	 * 
	 * @param 
	 * 		scrOrder - source
	 * 		desOrder - drop destination
	 * @return int - new src order
	 */
	public final int moveCard(int srcOrder, int desOrder)
	{
		Log.e("PlayerSeat", new StringBuilder("Drag Over a Filled cell: source#").append(srcOrder).append("|des#").append(desOrder).toString());
		CardView temp; 
		// srcOrder -1 changes nothing and just returns desOrder.
		if (srcOrder != -1)
		{
		    // empty the dragged card's cell
		        CardView cardItem = cardArray.getCardView(srcOrder);
	            cardItem.setCard((Card)null);
		    temp = null;
		    // dragged to the left: shift the cards in between one cell to the right
            if (srcOrder > desOrder)
            {
                // E.g. src 4, dest 1: cells 3, 2, 1 move into 4, 3, 2, and cell 1 is left empty
                // for the drop.
                for (; srcOrder > desOrder; srcOrder--)
                {
                    temp = cardArray.getCardView(srcOrder - 1);
                    cardItem = cardArray.getCardView(srcOrder);
                    cardItem.setCard(temp.getCard());
                    temp.setCard((Card)null);
                }
            }
            // dragged to the right: shift the cards in between one cell to the left
            else
            if (srcOrder < desOrder)
            {
                // E.g. src 1, dest 4: cells 2, 3, 4 move into 1, 2, 3, and cell 4 is left empty.
                for (int i = srcOrder + 1; i <= desOrder; i++)
                {
                    temp = cardArray.getCardView(i);
                    cardItem = cardArray.getCardView(i - 1);
                    cardItem.setCard(temp.getCard());
                    temp.setCard((Card)null);
                }
            }
            // clear the background of the last emptied cell
            if (temp != null)
            {
                // Fully transparent ARGB.
                temp.setColor("#00000000");
            }
            Log.e("PlayerSeat", "Finish switch");
            // change the layout of cards
            cardArray.updateLayout();
            // updating drag controller
            dragController.setDraggedPosition(desOrder);
		}
        // The destination becomes the new source for the next move.
        return desOrder;
	}
	
	@Override
	public final int[] getCardLocation(Card card)
	{
	    int[] location = new int[2];
	    CardView cardItem = cardArray.findCardView(card);
	    // A card in the player's own array is located through its view; other cards use the
	    // superclass search.
	    if (cardItem != null)
	    {
	        cardItem.getLocationOnScreen(location);
	    }
	    else
	    {
	        location = super.getCardLocation(card);
	    }
        return location;
	}
	/**
	 * @throws GameException if resetting the seat failed
	 */
	@Override
	public final void reset() throws GameException
	{
	    // Clears the four shared rows, then the player's card array.
	    super.reset();
	    cardArray.clearCards();
	}
	
	public final void removeCardView (Card card)
	{
	    cardArray.removeCardView(cardArray.findCardView(card));
	}
	@Override
	public final void removeCard (Card card, int rowType) throws GameException
	{
        // Only rows other than -1 go to the superclass, and their errors are logged, not thrown.
        if(rowType!= -1)
        {
            try {
                super.removeCard(card, rowType);
            } catch (GameException e) {
                Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
            }
        }
        else
        {
            cardArray.removeCardView(cardArray.findCardView(card));
        }
	}
	/**
	 * Reset all seat to default state
	 */
	public final void resetSeat()
	{
        dragController.clear();
        cardArray.refresh();
	}
	/**
	 * The raised cards of the hand, in hand order.
	 */
	public final Card[] getSelectedCards()
	{
	    return cardArray.getSelectedCards();
	}

	/**
	 * Raises exactly these cards of the hand (a hint of a move).
	 */
	public final void selectCards(Card[] cards)
	{
	    cardArray.selectCards(cards);
	}

	/**
	 * Orders the hand, lowest first.
	 */
	public final void sortCards()
	{
	    cardArray.sortCards();
	}

	/**
	 * Deselect all selected cards if any
	 */
	public final void deselectAll()
	{
	    cardArray.clearSelection();
	}
	
	/**
     * @param controls the actionControls to set
     */
    public final void setActionControls(GameActionControls controls)
    {
        actionControls = controls;
    }
    /**
     * @param l the sendCardListener to set
     */
    public final void setSendCardListener(SendCardListener l)
    {
        sendCardListener = l;
    }

	@Override
	protected void onAttachedToWindow()
	{
	    super.onAttachedToWindow();
	    // Gives the drag controller the real token, since the one set in initLayout may be null.
	    dragController.setWindowToken(getWindowToken());
	}
    /**
     * Get first position of a row
     * @param rowType
     * @return int[]
     */
    @Override
    public final int[] getRowLocation(int rowType)
    {
        int[] rowLocation = null;
        // hand row 
        if (rowType == -1)
        {
            rowLocation = cardArray.getLastCardLocation();
            // check position over edge
            rowLocation[0] = rowLocation[0] <= (ViewUtils.dpToPixels(getContext(), 480)-
                    ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width)) ? rowLocation[0]: 
                        (ViewUtils.dpToPixels(getContext(), 480)-
                                ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width));
        }
        else
            rowLocation = super.getRowLocation(rowType);
        return rowLocation;
    }
}
