/*
 * Shows the local player's hand as a row of CardView cells held in a CardArray and lets the player
 * rearrange it by dragging. findViews builds the CardArray over the cards container and links it,
 * the send-card zone and the drag layer to one DragController. A drag empties the source cell in
 * startDrag, moveCard shifts the cards between source and target so the empty cell follows the
 * pointer, and dropCard fills the first empty cell with the dragged card. Cards dropped on the
 * send zone reach the SeatListener through sendCard. Removing cards updates the views here before
 * the base seat's own state.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.os.IBinder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.customviews.game.CardResources;
import com.ixnevan.games.songbai.phom.cards.CardArray;
import com.ixnevan.games.songbai.phom.cards.CardItem;
import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.games.songbai.phom.drag.DragController;
import com.ixnevan.games.songbai.phom.customviews.CardView;
import com.ixnevan.games.songbai.phom.customviews.DragLayer;
import com.ixnevan.games.songbai.phom.customviews.SendCardZone;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

public class PlayerSeat extends TienlenSeat {	
	protected SendCardZone sendCardZone;
	protected DragLayer dragLayer;
	protected LinearLayout cardsContainer;
	
	// Drag and Drop
	protected DragController dragController;
	
	// Listener
	protected OnClickListener clickListener;
	protected OnLongClickListener longClickListener;
	protected SeatListener sendCardListener;
	
	GameActionControls actionControls;
	
	// View Data
	protected CardArray cardList;
	
	public PlayerSeat(Context context) {
		super(context);
	}
	
	public PlayerSeat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public PlayerSeat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Forwards a card dropped on the send zone to the seat's listener; throws GameException if
	 * setSendCardListener has not been called yet.
	 */
	static void sendCard(PlayerSeat seat, Card card) throws GameException {
		Log.e("PlayerSeat", "Send card:" + card.getId());
		if (seat.sendCardListener == null) {
			throw new GameException("SendCardListener is not initiated");
		}
		SeatListener listener = seat.sendCardListener;
		listener.onSendCard(card);
	}

	public final void setSendCardListener(SeatListener listener) {
		this.sendCardListener = listener;
	}

	/** 1 orders the hand by the Tien Len strength, 0 by suit first (BIG2). */
	public final void setSortMode(int mode) {
		cardList.setSortMode(mode);
	}

	@Override
	protected int defaultLayoutId() {
		return R.layout.game_tienlen2_seat_2;
	}
	
	@Override
	protected final void bindClickListeners() {
		super.bindClickListeners();
		// addHiddenCard attaches whatever these fields hold at that moment, so cards added before
		// this runs get no click handlers.
		clickListener = new CardClickListener(this);	
		longClickListener = new CardLongClickListener(this);
	}
	
	@Override
	protected final void findViews() {
		super.findViews();

		sendCardZone = (SendCardZone) this.findViewById(R.id.sendcardzone);
		cardsContainer = (LinearLayout) this.findViewById(R.id.cardsarray1);
		dragLayer = (DragLayer) this.findViewById(R.id.draglayer);
		// Create the Card Array
		cardList = new CardArray(cardsContainer);
		cardList.setDragListener(new PlayerDragListener(this));

		// Create Drag Drop Listener
		sendCardZone.setListener(new PlayerDropListener(this));

		dragController = new DragController(getContext());
		// The window token can still be null before the view is attached, which is why
		// onAttachedToWindow sets it again.
		IBinder token = getWindowToken();
		dragController.setWindowToken(token);

		dragLayer = (DragLayer)this.findViewById(R.id.draglayer);
		dragLayer.setDragController(dragController);

		dragController.setCardContainer(cardList.getContainer());
		dragController.setSendCardZone(sendCardZone);
		dragController.setDragLayer(dragLayer);		
	}

	public final CardArray getCardList() {
		return cardList;
	}

	/**
	 * Builds a new list from the card views; with no cards it returns an empty list, not null.
	 */
	public final ArrayList<Card> getCards() {
		ArrayList<Card> rs = new ArrayList<Card>();
		if (cardList.hasCards()){
			ArrayList<CardView> cardViews = cardList.getCardViews();
			for (CardView cardView : cardViews) {
				rs.add(cardView.getCard());
			}
		}
		return rs;
	}
	
	public final void resetCards() {
		dragController.clear();
		cardList.refreshCards();
	}
	
	@Override
	public final int[] getHiddenCardIds() {
		int[] id = cardList.getLastCardLocation();
		// Clamps x so that a large card starting there still fits inside a 480 dp width. For
		// example, with 480 dp at 960 px and a 140 px card, an x of 900 becomes 820.
		id[0] = id[0] <= ViewUtils.dpToPixels(getContext(), 480) - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width) ? id[0] : ViewUtils.dpToPixels(getContext(), 480) - ViewUtils.getDimensionPixelSize(getContext(), R.dimen.cardlarge_width);
		return id;
	}
	
	public final void sortCards()
	{
		cardList.sortCards();
	}
	
	public final void unlockCards()
	{
		cardList.unlock();
	}
	
	public final void setActionControls(GameActionControls ctls) {
		actionControls = ctls;
	}
	
	public final void dropCard(DragData dragDropInfo)
	{
		Logger.info("PlayerSeat(TienLen)", "Drop into an empty cell - Card: " + ((Card)dragDropInfo).toString());
		
		// Put the card into the first empty cell
		for (int i = 0; i < cardList.getCount(); i++) {
			CardView cardView = cardList.getCardView(i);
			if(cardView.getCard() == null){					
				cardView.setCard((Card)dragDropInfo);
				break;
			}
		}
		
		cardList.refreshCards();
		
		// Log here
		if(AppConfig.DEBUG){
			for (int i = 0; i < cardList.getCount(); i++) {
				CardView cardView = cardList.getCardView(i);
				Logger.debug("PlayerSeat(TienLen)","card: " + i + ", mpos: " + cardView.position + ", key: " + cardView.getCard().getId());
			}
		 }
	}
	
	@Override
	public final void addHiddenCard(Card card) {
		// The new view's position is its index at the end of the array, so a hand of 5 cards gives
		// it position 5.
		int mPos = cardList.getCount();
		CardView cardView = new CardView(getContext());		
		cardView.setCardParams(CardResources.createLinearCardParams(getContext()));
		
		cardView.position = mPos;
		cardView.setOnClickListener(clickListener);
		cardView.setOnLongClickListener(longClickListener);
		
		// Dat noi dung vao The bai
		cardView.setCard(card);
		
		// Add Card ve mang
		cardList.addCardView(cardView);
		
		cardList.updateLayout();
	}
	
	@Override
	public final void addCards(Card[] cards) {
		// don't check if it's allowed or not
		for (int i = 0; i < cards.length; i++) {
			addHiddenCard(cards[i]);
		}
	}
	
	public final boolean startDrag(View v) {
		// Returns false for an empty cell or below API 11, where the drag framework used by
		// DragController is not available.
		CardView c = (CardView) (CardItem)v;
		
		if(c.getCard() == null)
			return false;		

		if(android.os.Build.VERSION.SDK_INT >= 11){
			// Get Card infor
			dragController.startDrag(v, c.getCard());
			// Clears both the dragged view and the cell at its position, leaving an empty cell for
			// moveCard to shift and for dropCard to refill.
			c.setCard((Card)null);
			cardList.getCardView(c.position).setCard((Card)null);	
			return true;
		}else 
			return false;
	}	
	
	/**
	 * Move Current Position to the target
	 */
	public final int moveCard(int curPos, int target){
		CardView cardView = null;
		
		String TAG = "PlayerSeat";
		Log.e(TAG, "Drag Over a Filled cell: source#" + curPos + "|des#"+ target);
		// only allow when has last location to move		
		if(curPos != -1){
			cardList.getCardView(curPos).setCard((Card)null);
			
			// shift the cards between the source and the target by one cell
			if(curPos > target){			
				for(int i = curPos; i > target; i--){
					cardView = cardList.getCardView(i - 1);
					cardList.getCardView(i).setCard(cardView.getCard());
					cardView.setCard((Card)null);
				}
			}else if(curPos < target){	
				for(int i = curPos + 1; i <= target; i++){
					cardView = cardList.getCardView(i);
					cardList.getCardView(i - 1).setCard(cardView.getCard());
					cardView.setCard((Card)null);
				}
			}
			
			// cardView is the last cell emptied, which is the target, so it is the one made
			// transparent as the drop slot.
			if(cardView != null)
				cardView.setColor("#00000000");
			Log.e(TAG, "Finish switch");
			cardList.updateLayout();
			// set current card is dragged position 
			dragController.setDraggedPosition(target);
		}
		return target;
	}
	
	public final void removeCardViews(Card[] cards) throws GameException {		
		for (int i = 0; i < cards.length; i++) {			
			Card card = cards[i];
			CardView cardView = cardList.findCardView(card);
			// A card with no view here counts as a hidden card, and one hidden card is removed
			// from the base seat for each such card.
			if(cardView == null)
			{
				super.removeHiddenCard();
				continue;
			}
			cardList.removeCardView(cardView);
		}
	}
	
	public final int[] getCardPosition(Card c) {
		return cardList.getCardLocation(c);
	}
	
	/**
	 * Reset game
	 */
	@Override
	public final void reset() throws GameException {
		// Base state is reset first, then the card views are cleared.
		super.reset();
		cardList.clearCards();
	}

	public final void setCards(Card[] cards) {		
		cardList.setCards(cards);
	}
	
	@Override
	public final void removeCards(Card[] cards) {
		// A failure while removing views is only logged, and the base seat still removes the
		// cards.
		try {
			removeCardViews(cards);
		} catch (GameException e) {
			Logger.error("PlayerSeat(TienLen)", "Error@removeCards:" + e.getMessage(), e);
		}
		super.removeCards(cards);
	}

	public final void setCardSpacing(int cardSpacing) {
		cardList.setSpacing(cardSpacing);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();		
		IBinder token = getWindowToken();
		dragController.setWindowToken(token);
	}
}
