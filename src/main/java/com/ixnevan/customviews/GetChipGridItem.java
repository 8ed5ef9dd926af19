/*
 * Shop grid tile for a chip product: it inflates a layout, finds its text and image views and
 * attaches click listeners that receive this tile. The setters then show or hide each part. Only
 * the constructor that takes a product inflates the layout, so the setters depend on it having
 * been used.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.object.ShopProduct;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

public class GetChipGridItem extends RelativeLayout {

	ShopProduct chipItem;
	ItemSelectListener callback;
	private ImageView starView;
	private TextView vipPointView;

	private TextView vipPointTitleView;

	private TextView oldInfoView;
	private TextView infoView;
	private TextView titleView;
	private ImageView iconView;
	private RelativeLayout markOldView;

	public GetChipGridItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GetChipGridItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Listeners are created before chipItem and callback are assigned; they receive this tile, so
	 * they can read both fields when a click happens.
	 */
	public GetChipGridItem(Context context, ShopProduct chipItem,
			ItemSelectListener callback) {
		super(context);

		LayoutInflater layoutInflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.get_chips_grid_item2, this);

		iconView = (ImageView) findViewById(R.id.get_chips_grid_item_icon);
		titleView = (TextView) findViewById(R.id.get_chips_grid_item_title);

		// In VIP mode the VIP info view is shown and used for setInfo, and the regular info view
		// is hidden.
		if (AppConfig.vipMode) {
			TextView tempInfoView = (TextView) findViewById(R.id.get_chips_grid_item_info_vip);
			tempInfoView.setVisibility(VISIBLE);
			infoView = tempInfoView;
			findViewById(R.id.get_chips_grid_item_info).setVisibility(GONE);
		} else {
			infoView = (TextView) findViewById(R.id.get_chips_grid_item_info);
		}
		oldInfoView = (TextView) findViewById(R.id.get_chips_grid_item_info_old);
		markOldView = (RelativeLayout) findViewById(R.id.mark_old);
		vipPointTitleView = (TextView) findViewById(R.id.vippoint_title);
		vipPointView = (TextView) findViewById(R.id.vippoint);
		starView = (ImageView) findViewById(R.id.star);

		iconView.setOnClickListener(new ChipGridClickListener(this));
		Logger.log("GetChipGridItem", "Set listener");
		vipPointTitleView.setOnClickListener(new ChipItemClickListener(this));
		markOldView.setOnClickListener(new ChipMarkClickListener(this));
		oldInfoView.setOnClickListener(new ChipButtonClickListener(this));
		this.chipItem = chipItem;
		Logger.log("GetChipGridItem", "Set listener for ChipGripItem");
		this.callback = callback;
	}

	/**
	 * Zero hides the star, the title and the value together; any other value shows all three with
	 * a plus sign, so 5 shows "+5" and -3 shows "+-3".
	 */
	public final void setVipPoint(int vipPoint) {
		if (vipPoint == 0) {
			vipPointTitleView.setVisibility(GONE);
			vipPointView.setVisibility(GONE);
			starView.setVisibility(GONE);
		} else {
			vipPointTitleView.setVisibility(VISIBLE);
			vipPointView.setVisibility(VISIBLE);
			starView.setVisibility(VISIBLE);
			vipPointView.setText("+" + vipPoint);
		}
	}

	/**
	 * Null or empty text hides the title instead of showing an empty line.
	 */
	public final void setTitle(String text) {
		if (text != null && !text.equals("")) {
			titleView.setVisibility(VISIBLE);
			titleView.setText(text);
		} else {
			titleView.setVisibility(GONE);
		}
	}

	public final void setIconResource(int resId) {
		iconView.setImageResource(resId);
	}

	public final void setInfo(String text) {
		if (text != null && !text.equals("")) {
			infoView.setText(text);
			infoView.setVisibility(VISIBLE);
		} else {
			infoView.setVisibility(GONE);
		}
	}

	/**
	 * The old-info text and its mark are always shown or hidden together.
	 */
	public final void setOldInfo(String text) {
		if (text != null && !text.equals("")) {
			oldInfoView.setText(text);
			oldInfoView.setVisibility(VISIBLE);
			markOldView.setVisibility(VISIBLE);
		} else {
			oldInfoView.setVisibility(GONE);
			markOldView.setVisibility(GONE);
		}
	}
}
