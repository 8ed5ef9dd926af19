/*
 * Serves as a drop target for dragged cards. It inflates its own layout with the dotted line
 * hidden, turns green to show that it can take a drop, and passes each drop to the listener set
 * through setListener.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixnevan.games.songbai.phom.cards.CardDropListener;
import com.ixnevan.games.songbai.phom.cards.DragData;
import com.ixnevan.games.songbai.phom.cards.SendZone;
import com.ixnevan.ui.R;
import com.ixnevan.utils.GameException;

public class SendCardZone extends RelativeLayout implements SendZone
{
	private ImageView dotLine;
	
	private CardDropListener listener;
	public SendCardZone(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}
	public SendCardZone(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}
	
	private void initView()
	{
		   LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   inflater.inflate(R.layout.game_controls_phom_sendzone, this);
		   dotLine = (ImageView)findViewById(R.id.dotline);
		   dotLine.setVisibility(View.GONE);

	}
	@Override
	public final void highlight()
	{
        // Half-transparent green (alpha 0x88) marks the hover state, in contrast with the fully
        // opaque green that activate sets.
        this.setBackgroundColor(Color.parseColor("#8800ff00"));
	}
	
	@Override
	public final void activate(int uidPlayer)
	{
	    // The player id is not used; every call sets the same opaque green.
	    this.setBackgroundColor(0xFF00FF00);
	}
	
	@Override
	public final void onDrop(DragData dragData, int xOffset) throws GameException
	{
	    // The listener has no null check, so setListener must be called before the first drop;
	    // every drop passes -2 as the third argument.
	    this.listener.onDrop(dragData, xOffset, -2);
	}
	/**
	 * @param listener the listener to set
	 */
	public final void setListener(CardDropListener listener)
	{
		this.listener = listener;
	}
}
