/*
 * Builds a home gallery tile from an inflated layout in either constructor. After setItem, the
 * tile shows the game's drawable and word. Clicks on the icon go through GalleryItemClickListener,
 * which receives this tile so it can reach item and clickListener. Both of these fields stay null
 * until their setters run.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.object.LocalizedGame;
import com.ixnevan.ui.R;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.util.Locale;

/**
 * Home gallery tile: an icon button with the game's word, plus a close button that initView always
 * hides.
 */
public class HomeGalleryItemView extends LinearLayout{
	private ImageButton iconButton;
	private Button closeButton;
	LocalizedGame item;
	SelectionListener clickListener;
	
	public HomeGalleryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HomeGalleryItemView(Context context) {
		super(context);		
		initView();
	}
	
	private void initView()
	{
		LayoutInflater layoutInflater 
	      = (LayoutInflater)getContext().getSystemService
	        (Context.LAYOUT_INFLATER_SERVICE);  
		layoutInflater.inflate(R.layout.home_gallery_item, this);   
		iconButton = (ImageButton)findViewById(R.id.homegalleryitem_icon);
		closeButton = (Button)findViewById(R.id.homegalleryitem_close);
		closeButton.setVisibility(View.GONE);
		this.setGravity(Gravity.CENTER);
		// Scales the whole inflated tile once, when it is built.
		ViewUtils.scaleView(this);
	}
	/**
	 * The listener is stored before the icon's click handler is attached, so a click sees the
	 * current listener.
	 */
	public final void setItemListener(SelectionListener listener)
	{
		this.clickListener = listener;
		iconButton.setOnClickListener(new GalleryItemClickListener(this));
	}
	public final void setItem(LocalizedGame item2) {
		item = item2;
		// The item's order value is used as a drawable resource id for the icon background.
		iconButton.setBackgroundResource(item.getOrder());
		// The tile's word: the home string of its game id in the app's language, else its name.
		int word = getResources().getIdentifier("home_tile_" + item.getName().toLowerCase(Locale.ROOT), "string", getContext().getPackageName());
		((TextView) findViewById(R.id.homegalleryitem_title)).setText(word != 0 ? StringUtils.getString(getContext(), word) : item.getLocalizedName());
	}
}
