package com.ixnevan.customviews;

import com.ixnevan.object.ShopProduct;

/**
 * Listener notified when a chip item is selected.
 */
public interface ItemSelectListener {
	/**
	 * On item selected.
	 *
	 * @param item the item
	 */
	void onItemSelected(ShopProduct item);
}
