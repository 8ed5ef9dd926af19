/*
 * Shows one Phom player's seat and holds four card rows (hand, discard, meld and taken cards),
 * which callers address by the numbers 0 to 3. The seat index picks both a layout resource and the
 * seat's placement in its parent through initSeatLayoutParams, and initLayout then places the
 * progress view for that layout, so setSeatIndex must run the two in that order. The card methods
 * send each call to one row by its number. The hidden flag and the discard row's fade animation
 * are shared: startBlinking starts the fade and the three progress callbacks stop it. Every
 * placement method lays out a highlighted seat 1 like seat 2.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.BaiVietSeat;
import com.ixnevan.customviews.base.ChatMessage;
import com.ixnevan.customviews.game.ArrayCard;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

public class PhomSeat extends BaiVietSeat
{
	/**
	 * Assigned only in findViews; every row method below uses these without a null check.
	 */
	protected ArrayCard		handCardRow;
	protected ArrayCard		discardRow;
	protected ArrayCard		meldRow;
	protected ArrayCard		takeCardRow;

	/**
	 * This constructor reads no style attributes and calls no initLayout itself, unlike the two
	 * attribute constructors below.
	 */
	public PhomSeat(Context context) {
		super(context);
	}

	@Override
	protected int defaultLayoutId() {
		return R.layout.game_phom_seat_0;
	}

	public PhomSeat(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// A failure while reading attributes or building the layout is logged and swallowed, so
		// construction still completes.
		try
		{
			readStyleAttributes(attrs, 0);
			initLayout();
		}
		catch (Exception e)
		{
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	public PhomSeat(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		try
		{
			readStyleAttributes(attrs, defStyle);
			initLayout();
		}
		catch (Exception e)
		{
			Logger.error(getClass().getName(), "Error:" + e.getMessage(), e);
		}
	}

	/**
	 * Read the seat's layout resource from the styled attributes
	 */
	private void readStyleAttributes(AttributeSet attrs, int defStyle)
	{
		// Index 0 of the attribute set holds the layout reference, and the seat 0 layout is used
		// when it is absent; the TypedArray is recycled right after, as the framework requires.
		TypedArray array = getContext().obtainStyledAttributes(attrs, StyleableAttrs.attrIdsE, defStyle, 0);
		layoutId = array.getResourceId(0, R.layout.game_phom_seat_0);
		array.recycle();
	}

	@Override
	public final void refreshStatus(boolean visible, boolean isLeftHand)
	{
		super.refreshStatus(visible, isLeftHand);
		if (visible)
		{
			// Masking shows five asterisks for every name, whatever its length.
			if (AppConfig.maskNames)
				nameView.setText("*****");
			else
				nameView.setText(playerInfo.name);
		}

		// Only seat 2, or seat 1 while highlighted, gets a new progress view placement, anchored
		// bottom-left and sized from the progress view dimensions.
		if (seatIndex == 2 || (highlighted && seatIndex == 1))
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.player_vip_cangkulan_width),
					ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.player_vip_cangkulan_height_progressview));
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

			// Example: a visible left-hand seat gets left padding dimen20, while a visible
			// right-hand seat or a seat that is not visible gets dimen209; the bottom padding is
			// dimen50 in every case.
			int leftPadding = 0;
			int bottomPadding = 0;

			// neu da co name va avaLayout
			if (visible)
			{
				if (isLeftHand)
				{
					leftPadding = ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.dimen20);
					
					int dimen50 = ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.dimen50);
				}
				else
				{
					leftPadding = ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.dimen209);
					
					int dimen50 = ViewUtils.getDimensionPixelSize(getContext(),
							R.dimen.dimen50);
				}
                // bottom
                bottomPadding           = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
			}
			else
			{
				leftPadding = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen209);
                bottomPadding = ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
			}

			// The discard row's existing params are changed in place: right-aligned; its negative
			// top margin has no effect, as the layout aligns the row's bottom with the send zone's.
			RelativeLayout.LayoutParams paramsDiscard = (RelativeLayout.LayoutParams) discardRow.getLayoutParams();
			paramsDiscard.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

			paramsDiscard.setMargins(0,
					ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimenMinus16),
					ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen110),
					0);
			// The new params object replaces the progress view's old params, so rules set on it
			// earlier are dropped.
			params.setMargins(leftPadding, 0, 0,
					bottomPadding);
			progressView.setLayoutParams(params);
		}
	}

	protected void initLayout()
	{
		super.rebuildView();
		// The existing params are modified in place, so rules added by an earlier call stay; only
		// the margins are fully overwritten below.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)progressView.getLayoutParams();
		// All four margins start at zero, so each case sets only its own; a layout id outside the
		// four cases adds no rule and ends with zero margins.
		int topMargin = 0, leftMargin = 0, rightMargin = 0, bottomMargin = 0;
		switch (layoutId)
		{
			case R.layout.game_phom_seat_0:
				// -1 is the value of RelativeLayout.TRUE, so the two forms are used
				// interchangeably in these rules.
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen1);
				break;
			case R.layout.game_phom_seat_1:
				if (!highlighted)
				{
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen90);
					leftMargin = getResources().getDimensionPixelOffset(R.dimen.dimen8);
					break;
				}
				// alternate layout: placed like seat 2
			case R.layout.game_phom_seat_2:
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				
				bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dimen50);
				break;
			case R.layout.game_phom_seat_3:
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen90);
				rightMargin = getResources().getDimensionPixelOffset(R.dimen.dimen8);
				break;
		}
		params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
		progressView.setLayoutParams(params);
	}

	@Override
	protected void findViews()
	{
		// The rows are looked up after the base views; player details are refreshed only once a
		// player is set, and the dealer marker always shows the star image.
		super.findViews();
		// init rows
		handCardRow = (ArrayCard) findViewById(R.id.row_handcard);
		discardRow = (ArrayCard) findViewById(R.id.row_discard);
		meldRow = (ArrayCard) findViewById(R.id.phom);
		takeCardRow = (ArrayCard) findViewById(R.id.row_takecard);
		if (playerInfo != null)
			super.updatePlayerView();
		// set image
		dealerView.setImageResource(R.drawable.star);
	}

	protected final void initSeatLayoutParams()
	{
		// Fresh params on each call mean no rule carries over from a previous index; an index
		// outside 0 to 3 keeps the old layoutId and gets no rule. Example: a highlighted seat 1
		// falls into case 2, so layoutId ends as game_phom_seat_2 and the seat sits bottom-center.
		seatLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		switch (seatIndex)
		{
			case 0:
				layoutId = R.layout.game_phom_seat_0;
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				seatLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 1:
				layoutId = R.layout.game_phom_seat_1;
				if (!highlighted)
				{
					seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
					break;
				}
				// alternate layout: placed like seat 2
			case 2:
				layoutId = R.layout.game_phom_seat_2;
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				seatLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				break;
			case 3:
				layoutId = R.layout.game_phom_seat_3;
				seatLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				break;
		}
	}

	@Override
	public final void onSeatUpdated(int value)
	{
		// Each progress callback sets hidden and clears the discard row's animation, which stops a
		// blink started by startBlinking; the callbacks differ only in what they do to the
		// progress view.
		progressView.startProgress();
		hidden = true;
		discardRow.clearAnimation();
	}

	@Override
	public final void onUpdate()
	{
		progressView.stopProgress();
		hidden = true;
		discardRow.clearAnimation();
	}

	@Override
	public final void onReset()
	{
		progressView.resetProgress();
		hidden = true;
		discardRow.clearAnimation();
	}

	public final int[] getAvatarLocation()
	{
		// Fills a new two-element array with the avatar's x and y in screen pixels.
		int[] location = new int[2];
		avatarView.getLocationOnScreen(location);
		return location;
	}

	public final boolean isInfoVisible()
	{
		// This reports the inGame flag, not the visibility of any view.
		return inGame;
	}

	public final boolean isStarVisible()
	{
		return dealerView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Change seat's posstion
	 */
	@Override
	public final void setSeatIndex(int seat)
	{
		// Order matters: super stores the index, initSeatLayoutParams derives layoutId from it,
		// and initLayout reads that layoutId to place the progress view.
		super.setSeatIndex(seat);
		// reset params for seat
		initSeatLayoutParams();
		initLayout();
		setLayoutParams(seatLayoutParams);
		// update seat's layout
		if (seatIndex != 0 && seatIndex != 2 && (!highlighted || seatIndex != 1))
		{
			if (seatIndex == 1 || seatIndex == 3)
			{
				handCardRow.setLayoutMode(1);
				discardRow.setLayoutMode(0);
				meldRow.setLayoutMode(0);
			}
		}
		else
		{
			handCardRow.setLayoutMode(0);
			discardRow.setLayoutMode(0);
			meldRow.setLayoutMode(0);
		}
		ViewUtils.scaleView(this);
	}

	public final void startBlinking()
	{
	    // Both animations are created together on first use and reused afterwards: the fade out
	    // goes from full to 30% opacity in 300 ms, and the fade in goes back in another 300 ms.
	    if (fadeOutAnimation == null)
	    {
	        fadeOutAnimation = new AlphaAnimation(1.0f, 0.3f);
	        fadeOutAnimation.setDuration(300);
	        fadeOutAnimation.setAnimationListener(new FadeOutAnimationListener(this));
	        
	        fadeInAnimation = new AlphaAnimation(0.3f, 1.0f);
	        fadeInAnimation.setDuration(300);
	        fadeInAnimation.setAnimationListener(new FadeInAnimationListener(this));
	    }
	    // hidden is cleared before the fade starts; the progress callbacks set it again and clear
	    // the animation.
	    hidden = false;
	    discardRow.startAnimation(fadeOutAnimation);
	}
	/**
     * Get hand card row location on screen
     * @return int[]
     */
    public final int[] getHandCardScreenLocation()
    {
        int[] location = new int[2];
        handCardRow.getLocationOnScreen(location);
        return location;
    }
	
	/**
	 * This removes the card from the hand row and then from the discard row; the meld and
	 * take-card rows are left as they are.
	 */
	public void addCard (Card card) throws GameException
	{
		// try find in hand card row
		handCardRow.removeCard(card);
		// try find in discard row
		discardRow.removeCard(card);
	}
    /**
     * Add a meld card to meld card row
     * @param card
     * @param column
     */
    public final void addMeldCard (Card card, int column)
    {
        // The call passes 3 first and the caller's column second, the reverse of addCardToRow,
        // which passes the column first and 0 second.
        meldRow.addCard(card, 3, column);
    }
	/**
	 * Add a card to a specific row
	 * @param row mapping
	 * 			0 - hand card
	 * 			1 - discard card
	 * 			2 - phom
	 * 			3 - take card
	 */
	public void addCardToRow(Card card, int row, int column)
	{
		// A row number outside 0 to 3 adds nothing and raises no error.
		switch (row)
		{
			case 0:
				handCardRow.addCard(card, column, 0);
				break;
			case 1:
				discardRow.addCard(card, column, 0);
				break;
			case 2:
			    meldRow.addCard(card, column, 0);
				break;
			case 3:
				takeCardRow.addCard(card, column, 0);
				break;
		}
	}
	public final void addMeldCards (ArrayList<Card[]> cards)
	{
	    // New melds go after the existing ones: with 2 rows already present and 3 melds given,
	    // they land in columns 2, 3 and 4.
	    int column = meldRow.getRowCount();
	    for (int i = 0, m = cards.size(); i < m; i++)
	    {
	        meldRow.addCards(cards.get(i), 3, i + column);
	    }
	}
	/**
	 * Add cards to a row
	 * @param cards
	 * @param row mapping
	 * 			0 - hand card
	 * 			1 - discard card
	 * 			2 - phom
	 * 			3 - take card
	 * @param columns
	 * @throws GameException if cards is null
	 */
	public void addCardsToRow(Card[] cards, int row, int columns) throws GameException
	{
		// Only a null array is rejected; an empty array or a row outside 0 to 3 returns with no
		// change, and every card goes to the same column.
		if (cards == null)
			throw new GameException("cards array is null");
		int i = 0;
		switch (row)
		{
			case 0:
				for (i = 0; i < cards.length; i++)
					handCardRow.addCard(cards[i], columns, 0);
				break;
			case 1:
				for (i = 0; i < cards.length; i++)
					discardRow.addCard(cards[i], columns, 0);
				break;
			case 2:
				for (i = 0; i < cards.length; i++)
		            meldRow.addCard(cards[i], columns, 0);
				break;
			case 3:
				for (i = 0; i < cards.length; i++)
		            takeCardRow.addCard(cards[i], columns, 0);
				break;
		}
	}

    public void removeCard (Card card, int row) throws GameException
    {
        // An unknown row is ignored; the throws clause is passed on from the rows' removeCard.
        switch (row)
        {
            case 0:
                handCardRow.removeCard(card);
                break;
            case 1:
                discardRow.removeCard(card);
                break;
            case 2:
                meldRow.removeCard(card);
                break;
            case 3:
                takeCardRow.removeCard(card);
                break;
        }
    }
    public int[] getCardLocation(Card card)
    {
        // The hand row is searched first, and the discard row only when the hand row returns null;
        // the discard row's answer is returned as it is, possibly null, and the meld and take-card
        // rows are never searched.
        int[] cardLocations = handCardRow.getCardLocation(card);
        if (cardLocations == null)
        {
            cardLocations =  discardRow.getCardLocation(card);
        }
        return cardLocations;
    }
    /**
     * Reset seat's state
     */
    public void reset() throws GameException
    {
        // The seat's own state is reset first, then the four rows are cleared in order.
        onReset();
        // clearRow swallows its own exceptions, so one failing row does not stop the later rows
        // from being cleared.
        clearRow(0);
        clearRow(1);
        clearRow(2);
        clearRow(3);
    }
    /**
     * Clear rows
     * @param rowType
     */
    public void clearRow(int rowType)
    {
        // Errors while clearing are printed and swallowed rather than thrown, and an unknown row
        // type does nothing.
        try{
            switch (rowType)
            {
                case 0:
                    handCardRow.removeAllCards();
                    break;
                case 1:
                    discardRow.removeAllCards();
                    break;
                case 2:
                    meldRow.removeAllCards();
                    break;
                case 3:
                    takeCardRow.removeAllCards();
                    break;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
    * Set seat's chat message respectively with its position
    */
    public final void initChatMessage()
   {
       RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
       // x and y become the left and top margins, and xmin and ymin the right and bottom ones;
       // only the values a case sets are non-zero.
       int x = 0, y = 0, xmin = 0, ymin = 0;
       switch (seatIndex)
       {
           case 0:
               chatMessage = new ChatMessage(5, getContext());
               // layout_param
               params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
               xmin = getResources().getDimensionPixelOffset(R.dimen.dimen285);
               y = getResources().getDimensionPixelOffset(R.dimen.dimen56);
               break;
           case 1:
               chatMessage = new ChatMessage(7, getContext());
               // layout_param
               x = getResources().getDimensionPixelOffset(R.dimen.dimen105);
               y = getResources().getDimensionPixelOffset(R.dimen.dimen156);
               if (!highlighted)
               {
                   break;
               }
               // alternate layout: uses seat 2's chat message, keeping the top margin
           case 2:
               chatMessage = new ChatMessage(1, getContext());
               // layout_param
               params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
               x = getResources().getDimensionPixelOffset(R.dimen.dimen247);
               ymin = getResources().getDimensionPixelOffset(R.dimen.dimen104);
               break;
           case 3:
               chatMessage = new ChatMessage(10, getContext());
               // layout_param
               params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
               xmin = getResources().getDimensionPixelOffset(R.dimen.dimen104);
               y = getResources().getDimensionPixelOffset(R.dimen.dimen156);
               break;
       }
       // get location on screen
       int[] location = new int[2];
       // The seat's current screen position is added to every margin. Example: seat 3 at screen
       // (100, 40) gets right margin dimen104 + 100 and top margin dimen156 + 40, while its left
       // margin is 100 and its bottom margin is 40.
       this.getLocationOnScreen(location);
       
       params.setMargins(x + location[0], y + location[1], xmin + location[0], ymin + location[1]);
       chatMessage.setLayoutParams(params);
   }
    /**
     * Get first position of a row
     * @param rowType
     * @return int[]
     */
    public int[] getRowLocation(int rowType)
    {
        // The result starts as null, so an unknown row type returns null; otherwise the chosen row
        // reports the location of its first card.
        int[] rowLocation = null;
        switch (rowType)
        {
            case 0:
                rowLocation = handCardRow.getFirstCardLocation();
                break;
            case 1:
                rowLocation = discardRow.getFirstCardLocation();
                break;
            case 2:
                rowLocation =  meldRow.getFirstCardLocation();
                break;
            case 3:
                rowLocation =  takeCardRow.getFirstCardLocation();
                break;
            default:
                break;
        }
        return rowLocation;
    }
}
