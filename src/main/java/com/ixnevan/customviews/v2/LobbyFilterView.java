/*
 * Clickable filter row with a name and an on or off flag image; the whole view is the click target
 * for a FilterClickListener built with this view. selected starts on, isFilterOn reads it, and
 * updateFlag keeps the image matching it.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

public class LobbyFilterView extends RelativeLayout {
    OnClickListener clickListener;
    ImageView flagView;
    TextView nameView;
    boolean selected;

    public LobbyFilterView(Context context) {
        super(context);
        this.selected = true;
        this.clickListener = new FilterClickListener(this);
        initView(context);
    }

    public LobbyFilterView(Context context, AttributeSet attr) {
        super(context, attr);
        this.selected = true;
        this.clickListener = new FilterClickListener(this);
        initView(context);
    }

    public LobbyFilterView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.selected = true;
        this.clickListener = new FilterClickListener(this);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_lobby_filter_item, this);
        this.nameView = (TextView) findViewById(R.id.lobby_filter_name);
        this.flagView = (ImageView) findViewById(R.id.lobby_filter_flag);
        setOnClickListener(this.clickListener);
        updateFlag(this.selected);
    }

    final void updateFlag(boolean selected) {
        this.selected = selected;
        // The on image shows when selected and the off image otherwise.
        this.flagView.setImageResource(selected ? R.drawable.src_lobby_filter_on_img : R.drawable.src_lobby_filter_off_img);
    }

    public final void setName(String name) {
        this.nameView.setText(name);
    }

    public final void setFilterSelected(boolean selected) {
        this.selected = selected;
        updateFlag(selected);
    }

    public final boolean isFilterOn() {
        return this.selected;
    }
}
