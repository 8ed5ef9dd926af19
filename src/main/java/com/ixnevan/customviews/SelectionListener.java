package com.ixnevan.customviews;

import com.ixnevan.object.LocalizedGame;

/**
 * Listener notified when a gallery item is selected.
 */
public interface SelectionListener {
	/**
	 * On select.
	 *
	 * @param item the item
	 */
	void onSelect(LocalizedGame item);
}
