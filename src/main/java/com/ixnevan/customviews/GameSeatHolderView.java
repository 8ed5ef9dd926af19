/*
 * Places clickable seat buttons inside an inflated inner container, at spots chosen by the current
 * game type and player count. A caller sets the mode with setGameTypeAndPlayers, then calls
 * addSeat once per free position. addSeat builds a button, sizes it, and picks its image from the
 * state. It then picks layout rules and margins from a two-player layout, a shared helper or a
 * per-game switch, and records the button in seatViews under its position. The remove and enable
 * methods act only on the buttons recorded in seatViews, so that map and the container's children
 * must be kept in step.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.Enumeration;
import java.util.Hashtable;

public class GameSeatHolderView extends RelativeLayout {
	/**
	 * Buttons added by addSeat, keyed by seat position; removeSeat, removeAllSeats and
	 * setSeatsEnabled reach only the buttons held here.
	 */
	protected Hashtable<Integer, ImageView> seatViews;
	/**
	 * Chooses the branch in addSeat; a value that matches no branch leaves the seat with no rules
	 * and zero margins, at the container's top-left.
	 */
	protected String gameType = "TIENLEN_NAM";
	/**
	 * Parent of every seat button, found in the inflated layout; it stays null when the layout was
	 * not inflated.
	 */
	protected RelativeLayout seatContainer;
	/**
	 * The value 2 sends every game to setParamsTableSolo; any other value uses the per-game
	 * layouts.
	 */
	protected int playerCount = 4;
	/**
	 * Four-seat layout: seats 0 and 2 are placed from the left edge, 1 from the top-left, and 3
	 * from the right edge. Each seat's margins count only from the sides it is aligned to. A seat
	 * outside 0 to 3 gets no rules and zero margins. The same params object is changed in place
	 * and returned.
	 */
	private LayoutParams layoutTienLenParams(int seatId, LayoutParams params)
	{
		Logger.log( "GameSeatHolderView", "Set Tien len params" );

		int top = 0, left = 0, right = 0, bottom = 0;
		switch (seatId) {
		case 0: // top.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			top  	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen10);
			left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen212); 	
			break;
		case 1: // left.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			top  	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen105);
			left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen12); 
			break;
		case 2: // bottom.
			params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			bottom 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen50);
			left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen212); 
			break;
		case 3: // right.
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			top  	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen105);
			right= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen12);
			break;
		default:
			break;
		}
		// Margins not set in the chosen case stay 0, so for example seat 3 gets a right margin and
		// a top margin but no left margin.
		params.setMargins(left, top, right, bottom);
		return params;
	}
	/**
	 * Nine-seat layout for 0 to 8, with every seat anchored to the top-left. The seats run
	 * clockwise in the margins chosen, from the top through the left side and bottom row to the
	 * right side. Any other position keeps the top-left anchor with zero margins.
	 */
	private LayoutParams layoutCardGameParams(int seatId, LayoutParams params)
	{
		int top = 0, left = 0, right = 0, bottom = 0;
		// margins are measured from the container's top-left corner
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		switch (seatId) {
		  	case 0:
				left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen136);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen5);
				break;
		  	case 1:
				left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen34);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen49);
				break;
		  	case 2:
				left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen34);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen155);
				break;
		  	case 3:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen92);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen192);
				break;
		  	case 4:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen209);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen192);
				break;
		  	case 5:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen326);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen192);
				break;
		  	case 6:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen388);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen155);
				break;
		  	case 7:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen388);
				top		= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen49);
				break;
		  	case 8:
		  		left 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen282);
				top 	= ViewUtils.getDimensionPixelSize(getContext(), R.dimen.dimen5);
				break;
		  	default:
		  		break;
		}
		// Right and bottom are never set in this method, so only left and top move the seat.
		params.setMargins(left, top, right, bottom);
		return params;
	}
	/**
	 * Unlike the two constructors below, this one does not inflate the layout, so seatContainer is
	 * not set here.
	 */
	public GameSeatHolderView(Context context) {
		super(context);
		seatViews =  new Hashtable<Integer, ImageView>();
	}
	/**
	 * Inflates the wrapper layout into this view and keeps its inner RelativeLayout as the seat
	 * parent; the add and remove methods all need seatContainer from here.
	 */
	private void inflateLayout()
	{
		LayoutInflater layoutInflater 
	      = (LayoutInflater)getContext().getSystemService
	        (Context.LAYOUT_INFLATER_SERVICE);  
		layoutInflater.inflate(R.layout.game_seatholder_wrapper, this);   
		seatContainer = (RelativeLayout)findViewById(R.id.RelativeLayout1);
	}
	public GameSeatHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		seatViews =  new Hashtable<Integer, ImageView>();
		inflateLayout();
	}

	public GameSeatHolderView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		seatViews =  new Hashtable<Integer, ImageView>();
		inflateLayout();
	}
	/**
	 * Takes each recorded button out of the container, then empties the map. Other children of the
	 * container are left in place.
	 */
	public final void removeAllSeats() {
		Enumeration<ImageView> views = seatViews.elements();
		while (views.hasMoreElements()) {
			ImageView i = (ImageView) views.nextElement();
			seatContainer.removeView(i);
		}
		seatViews.clear();
	}
	
	/**
	 * Drops one position's button from both the container and the map; other seats keep their
	 * places because each is laid out from the container's edges, not from the others.
	 */
	public final void removeSeat(int seatId) {
		ImageView i = seatViews.get(seatId);
		seatContainer.removeView(i);
		seatViews.remove(Integer.valueOf(seatId));
	}
	
	/**
	 * Creates a new seat button at a position; state 0 shows the sit-here image, state 1 the
	 * invite image, and any other state shows only the background. The game type and player count
	 * must be set before this call, because they decide where the seat goes.
	 */
	public void addSeat(int position, int state, OnClickListener listener) {
		Logger.log("showSeatHolderAt", "Choose seat");
		ImageButton seatHolder = new ImageButton(getContext());
		seatHolder.setBackgroundResource(R.drawable.seatholder_background);
		LayoutParams params = null;
		int widthBackground = this.getResources().getDimensionPixelOffset(
				R.dimen.player_background_width);
		int heightBackground = this.getResources().getDimensionPixelOffset(
				R.dimen.player_background_height);
		// Every seat has the same fixed size, read from the player background dimensions.
		params = new LayoutParams(widthBackground, heightBackground);
		// The size is scaled now: the margins set below are scaled pixels already
		// (ViewUtils.getDimensionPixelSize), and scaling the view after them scaled them twice.
		seatHolder.setLayoutParams(params);
		ViewUtils.scaleView(seatHolder);
		switch (state) {
		case 0:
			seatHolder.setImageResource(R.drawable.game_avatar_sithere);
			break;
		case 1:
			seatHolder.setImageResource(R.drawable.game_invite2);
			break;
		}
		// Two players take precedence over the game type, so any game with two players uses the
		// two-seat layout.
		if (this.playerCount == 2) {
			params = setParamsTableSolo(position, params);
		} else {
			if (gameType.equals("LIENG")) {
				if(this.playerCount == 2 && position != 0 && position != 4) return;
				params = layoutCardGameParams(position, params);
			}else if (gameType.equals("LIENGMAU")) {
				params = layoutCardGameParams(position, params);
			}else if (gameType.equals("POKER")) {
				if(this.playerCount == 2 && position != 0 && position != 4) return;
				params = layoutCardGameParams(position, params);
			}
			else if (gameType.equals("XITO")) {
				// Five-seat layout anchored to the top-left. Seats 0 and 1 go down the left side,
				// 2 sits at the bottom middle, and 3 and 4 go up the right side.
				int top = 0, left = 0;
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				switch (position) {
				  	case 0:
						left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen5);
						top 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen49);
						break;
				  	case 1:
				  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen5);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen143);
						break;
				  	case 2:
				  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen209);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen192);
						break;
				  	case 3:
				  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen413);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen143);
						break;
				  	case 4:
				  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen413);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen49);
						break;
				  	default:
				  		break;
				}
				// Only left and top margins are set here.
				params.setMargins(left, top, 0, 0);
			}
			else if (gameType.equals("PHOM")) {
				if(this.playerCount == 2 && position%2 != 0) return;
				params = layoutTienLenParams(position, params);
			}
			else if (gameType.equals("TIENLEN_NAM")) {
				if(this.playerCount == 2 && position%2 != 0) return;
				params = layoutTienLenParams(position, params);
			}
			else if (gameType.equals("BAICAO")) {
				  // Nine seats in the same order as layoutCardGameParams, but with different
				  // offsets. The offsets are raw resource pixel values, scaled below, rather than
				  // values from ViewUtils.getDimensionPixelSize.
				  int top = 0, left = 0;
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					switch (position) {
					  	case 0:
							left 	= getContext().getResources().getDimensionPixelOffset(R.dimen.dimen136);
							top 	= getContext().getResources().getDimensionPixelOffset(R.dimen.dimen5);
							break;
					  	case 1:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen5);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen49);
							break;
					  	case 2:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen5);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen155);
							break;
					  	case 3:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen92);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen192);
							break;
					  	case 4:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen209);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen231);
							break;
					  	case 5:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen326);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen192);
							break;
					  	case 6:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen413);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen155);
							break;
					  	case 7:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen413);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen49);
							break;
					  	case 8:
					  		left = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen282);
							top = getContext().getResources().getDimensionPixelOffset(R.dimen.dimen5);
							break;
					  	default:
					  		break;
					}
					// Each offset is multiplied by ViewUtils.scaleFactor and rounded; for example,
					// an offset of 100 with a factor of 1.5 gives a margin of 150.
					params.setMargins(Math.round(left * ViewUtils.scaleFactor), Math.round(top * ViewUtils.scaleFactor), 0, 0);
			}
			else if (gameType.equals("CHUONG")) {
				  // Nine top-left anchored seats: 0 and 1 along the top, 2 and 3 down the left, 4
				  // and 5 along the bottom, 6 and 7 up the right, and 8 back on the top.
				  int top = 0, left = 0;
					params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
					params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
					switch (position) {
					  	case 0:
							left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen209);
							top 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen5);
							break;
					  	case 1:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen92);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen5);
							break;
					  	case 2:
							left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
							top 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen49);
							break;
					  	case 3:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen155);
							break;
					  	case 4:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen136);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen200);
							break;
					  	case 5:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen282);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen200);
							break;
					  	case 6:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen408);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen155);
							break;
					  	case 7:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen408);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen49);
							break;
					  	case 8:
					  		left = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen326);
							top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen5);
							break;
					  	default:
					  		break;
					}
					params.setMargins(left, top, 0, 0);
			}
			else if (gameType.equals("BACAY") || gameType.equals("BACAYGA")) {
				params = layoutCardGameParams(position, params);
			}
			else if ( gameType.equals("XAM")) {
				// Five seats. Every seat except 2 is pinned to the top and then placed from the
				// left or right edge. Seat 2 is centred on the bottom edge with only a bottom
				// margin.
				int top = 0, left = 0, right = 0, bottom = 0;
				// The top rule is added before the switch, so each case below needs to add only
				// its horizontal anchor.
				if(position != 2) params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				if(this.playerCount == 2 && position != 0 && position != 2) return;
				switch (position) {
				  	case 0:
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen124);
						top 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
						break;
				  	case 1:
						params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
						left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen102);
						break;
				  	case 2: // bottom = 2
				  		params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				  		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
						bottom	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen50);
						break;
				  	case 3:
				  		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				  		right = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen102);
						break;
				  	case 4:
				  		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				  		right = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen124);
						top = ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
						break;
				  	default:
				  		break;
				}
				params.setMargins(left, top, right, bottom);
			}
			else if (gameType.equals("MAUBINH")) {
				params = layoutTienLenParams(position, params);
			}
		}
			
		// Set again because rules and margins were added to params after the first
		// setLayoutParams.
		seatHolder.setLayoutParams(params);
		seatHolder.setOnClickListener(listener);
		// put replaces any earlier entry for the same position.
		seatViews.put(position, seatHolder);
		this.seatContainer.addView(seatHolder);
	}
	/**
	 * Two-seat layout: position 0 sits at the top and position 1 at the bottom, with both using
	 * the same left margin. Any other position gets no rules and zero margins.
	 */
	private LayoutParams setParamsTableSolo(int position, LayoutParams params) {
		Logger.log("GameSeatHolderView", "setParamsTableSolo params");
		int top = 0, left = 0,  bottom = 0;
		  // left top = 0; left bottom = 1;
		switch (position) {
		  	case 0://left top = 0;
				left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen212);
				top		= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen10);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				break;
		  	case 1:// left bottom = 1;
		  		left 	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen212);
				bottom	= ViewUtils.getDimensionPixelSize(this.getContext(),R.dimen.dimen50);
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				break;
		}
		params.setMargins(left, top, 0, bottom);
		
		return params;
	}
	/**
	 * Game types that share the four-seat layout are folded into TIENLEN_NAM, so addSeat needs
	 * only one branch for them; a null type throws NullPointerException at the first equals.
	 */
	public void setGameType(String type)
	{
		this.gameType = type;
		if(this.gameType.equals("BIG2") || this.gameType.equals("TIENLEN_BAC") || this.gameType.equals("TLMB_DEMLA") || this.gameType.equals("TLMN_DEMLA"))
		{
			this.gameType = "TIENLEN_NAM";
		}
	}
	/**
	 * Affects only the seats already recorded; seats added later keep the default enabled state of
	 * a new button.
	 */
	public final void setSeatsEnabled(boolean enabled) {
		Enumeration<ImageView> seatViewList = seatViews.elements();
		while (seatViewList.hasMoreElements()) {
			ImageView disInstance = (ImageView) seatViewList.nextElement();
			disInstance.setEnabled(enabled);
		}
	}
	/**
	 * Existing seats keep their positions; the new type and count take effect only for later
	 * addSeat calls.
	 */
	public final void setGameTypeAndPlayers(String gameId, int playerCount) {
		setGameType(gameId);
		this.playerCount = playerCount;
	}
}
