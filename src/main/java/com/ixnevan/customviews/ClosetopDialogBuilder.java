package com.ixnevan.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

import java.util.ArrayList;

/**
 * Like AlertDialog but use closetop layout
 */

public final class ClosetopDialogBuilder {
	/** The context. */
	private Context context;
	/** The buttons. */
	private ArrayList<View> buttons;
	/** The orientation. */
	private int orientation = LinearLayout.VERTICAL;
	/** message. */
	private String messageText;
	/** The cancelable. */
	private boolean cancelable = true;
	/** ClosetopDialog message footer text. */
    private String footerText;
	/** The listeners. */
	ArrayList<DialogInterface.OnClickListener> listeners;

	/**
	 * Instantiates a new closetop dialog builder.
	 *
	 * @param context the context
	 */
	public ClosetopDialogBuilder(Context context) {
		// The listener and button lists are parallel. The entry at index i in one belongs with
		// index i in the other, and both add methods append to both lists.
		this.context = context;
		listeners = new ArrayList<DialogInterface.OnClickListener>();
		buttons = new ArrayList<View>();
	}

	/**
	 * Builds the dialog.
	 *
	 * @return the plain dialog
	 */
	public final PlainDialog build() {

		// Each call builds a new dialog from the builder's current state.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PlainDialog dialog = new PlainDialog(context);

		final View linearLayout = inflater.inflate(
				R.layout.dialog_linear_layout_closetop, null);

		dialog.addContentView(linearLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		((Button) linearLayout.findViewById(R.id.dialogclosetop_close))
				.setVisibility(View.GONE);

		// The message is added only if it is non-null and non-empty. It goes into the content
		// layout before any button, so it appears first.
		if (messageText != null && !messageText.equals("")) {
			TextView messageTextView = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			// The bottom margin separates the message from the buttons below it.
			int margin = context.getResources().getDimensionPixelOffset(R.dimen.dimen10);
			params.setMargins(0, 0, 0, margin);
			messageTextView.setLayoutParams(params);
			messageTextView.setMinWidth(context.getResources().getDimensionPixelOffset(R.dimen.dimen260));
			messageTextView.setText(messageText);
			((LinearLayout) linearLayout.findViewById(R.id.dialogclosetop_content))
					.addView(messageTextView);
		}

		// init content view
		((LinearLayout) linearLayout.findViewById(R.id.dialogclosetop_content))
				.setOrientation(orientation);
		LinearLayout contentView = (LinearLayout) linearLayout.findViewById(R.id.dialogclosetop_content);
		contentView.setBackgroundResource(R.drawable.dialogclosetop_bg);
		// The padding is in raw pixels, not scaled by screen density.
		contentView.setPadding(20, 20, 20, 20);

		// init buttons
		final int count = listeners.size();
		// The loop count comes from the listener list. buttons.get(i) therefore depends on both
		// lists having the same length.
		for (int i = 0; i < count; i++) {
			View button = buttons.get(i);
			// Each button gets its own index, so a click runs the listener added together with
			// that button.
			button.setOnClickListener(new ButtonClickListener(this, i, dialog));
			((LinearLayout) linearLayout.findViewById(R.id.dialogclosetop_content))
					.addView(button);
		}
		// The footer is added after the buttons, so it shows last. Null or empty footer text adds
		// nothing.
		if (footerText != null && !footerText.equals("")) {
			TextView footerTextView = new TextView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			footerTextView.setLayoutParams(params);
			footerTextView.setMinWidth(context.getResources().getDimensionPixelOffset(R.dimen.dimen150));
			footerTextView.setText(footerText);
			((LinearLayout) linearLayout.findViewById(R.id.dialogclosetop_content))
					.addView(footerTextView);
		}
		// cancelable starts as true and is applied on every build.
		dialog.setCancelable(cancelable);
		dialog.setContentView(linearLayout);
		return dialog;
	}

	/**
	 * Sets the message shown above the buttons.
	 *
	 * @param message the message
	 * @return the closetop dialog builder
	 */
	public final ClosetopDialogBuilder setMessage(String message) {
		messageText = message;
		return this;
	}

	/**
	 * Sets the footer text.
	 *
	 * @param text the text
	 * @return the closetop dialog builder
	 */
	public final ClosetopDialogBuilder setFooterText(String text) {
		footerText = text;
        return this;
    }

    /**
     * Adds the green button.
     *
     * @param btn the btn
     * @param listener the listener
     * @return the closetop dialog builder
     */
    public final ClosetopDialogBuilder addGreenButton(String btn, DialogInterface.OnClickListener listener) {
		// The listener is appended here and the button below, so both get the same index.
		listeners.add(listener);
		ButtonGreen button = new ButtonGreen(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are in raw pixels, like the content padding.
        params.setMargins(5, 5, 5, 5);
		button.setLayoutParams(params);
		button.setText(btn);
		buttons.add(button);
		return this;
	}

	/**
	 * Adds the black button.
	 *
	 * @param btn the btn
	 * @param listener the listener
	 * @return the closetop dialog builder
	 */
	public final ClosetopDialogBuilder addBlackButton(String btn, DialogInterface.OnClickListener listener) {
		listeners.add(listener);
		ButtonBlack button = new ButtonBlack(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
		button.setLayoutParams(params);
		button.setText(btn);
		buttons.add(button);
		return this;
	}
}
