package com.ixnevan.customviews;

import android.content.DialogInterface;
import android.view.View;

/**
 * Click listener for all buttons in this dialog
 */
final class ButtonClickListener implements View.OnClickListener {
	/** The builder. */
	final ClosetopDialogBuilder	where;
	/** The index. */
	final int					index;
	/** Dialog which listen this button. */
	final PlainDialog dialog;

	/**
	 * Instantiates a new button click listener.
	 *
	 * @param where the builder
	 * @param position the position
	 * @param dialog the dialog
	 */
	ButtonClickListener(ClosetopDialogBuilder where, int position,
                        PlainDialog dialog) {
		// The builder is kept instead of the listener itself, so the listener is looked up by
		// index at click time. The index must stay valid in that list.
		this.where = where;
		this.index = position;
		this.dialog = dialog;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View paramview) {
		where.listeners.get(index).onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
	}

}
