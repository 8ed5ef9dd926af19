package com.ixnevan.customviews.pager;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixnevan.customviews.GetChipGridItem;
import com.ixnevan.customviews.ItemSelectListener;
import com.ixnevan.object.ShopProduct;
import com.ixnevan.ui.R;

import java.util.List;

/**
 * One page of the buy-chip pager: up to eight product tiles in two rows of four. Each tile shows
 * the product's icon (getCount), name, label and old price, and reports a tap to the listener.
 */
public class CardPageView extends LinearLayout {
	static final int COLUMNS = 4;

	private final ItemSelectListener listener;

	public CardPageView(Context context, ItemSelectListener listener) {
		super(context);
		this.listener = listener;
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
	}

	/** Replaces the page's tiles with one for each product of the list. */
	public final void setItems(List items) {
		removeAllViews();
		LinearLayout row = null;
		int margin = getResources().getDimensionPixelOffset(R.dimen.p5_chip_tile_margin);
		for (int i = 0; i < items.size(); i++) {
			if (i % COLUMNS == 0) {
				row = new LinearLayout(getContext());
				row.setOrientation(HORIZONTAL);
				row.setGravity(Gravity.CENTER);
				addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			ShopProduct product = (ShopProduct) items.get(i);
			GetChipGridItem tile = new GetChipGridItem(getContext(), product, listener);
			bind(tile, product);
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.setMargins(margin, margin, margin, margin);
			row.addView(tile, params);
		}
		// The last row keeps the width of a full one.
		if (row != null) {
			for (int i = items.size() % COLUMNS; i > 0 && i < COLUMNS; i++) {
				row.addView(new LinearLayout(getContext()), new LayoutParams(0, 0, 1));
			}
		}
	}

	void bind(GetChipGridItem tile, ShopProduct product) {
		if (product.getCount() != 0) {
			tile.setIconResource(product.getCount());
		}
		tile.setTitle(product.getDisplayName(getContext()));
		tile.setInfo(product.getLabel());
		tile.setOldInfo(product.getPriceText());
		tile.setVipPoint(product.getRank());
	}
}
