/*
 * Wraps an inflated inner LinearLayout meant to hold rows of cards. Its orientation is set from a
 * styled attribute at construction and later through setOrientation, which this class redirects to
 * the inner container.
 */
package com.ixnevan.games.songbai.phom.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixnevan.customviews.game.CardView;
import com.ixnevan.object.Card;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;

import java.util.ArrayList;
import java.util.Hashtable;

public class PhomArrayCards extends LinearLayout {

	private Hashtable<String, CardView> cardViews = new Hashtable<String, CardView>();
	private ArrayList<ArrayList<Card>> cardRows = new ArrayList<ArrayList<Card>>();
	private LinearLayout container;

	public PhomArrayCards(Context c, AttributeSet attrs) {
		super(c, attrs);
		LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.game_phom_arraycards, this);
		container = (LinearLayout) this.findViewById(R.id.phomarraycards);
		container.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// The minimum size is one large card, so the view keeps its space even when empty.
		setMinimumHeight((int) getResources().getDimension(
				R.dimen.cardlarge_height));
		setMinimumWidth((int) getResources().getDimension(
				R.dimen.cardlarge_width));
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				StyleableAttrs.arrayCardAttrs, 0, 0);
    	// Index 2 of arrayCardAttrs is read, with 0 as the default. 0 means horizontal and 1
    	// vertical; other values keep the orientation from the inflated layout.
    	int orientation=typedArray.getResourceId(2, 0);
		switch (orientation) {
		case 0:
			container.setOrientation(LinearLayout.HORIZONTAL);
			break;
		case 1:
			container.setOrientation(LinearLayout.VERTICAL);
			break;
		}
		typedArray.recycle();
	}

	@Override
	public void setOrientation(int orientation) {
		this.container.setOrientation(orientation);
	}

}
