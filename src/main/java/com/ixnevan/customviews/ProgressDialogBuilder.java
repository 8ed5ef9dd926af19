package com.ixnevan.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

/**
 * Builds a TimedDialog that shows an infinite progress layout and an optional message.
 */
public final class ProgressDialogBuilder {

	/** The context. */
	private Context context;
	/** The cancel listener. */
	private DialogInterface.OnCancelListener cancelListener;
	/** The message. */
	private String message;
	/** The cancelable. */
    private boolean cancelable = true;

	/**
	 * Instantiates a new progress dialog builder.
	 *
	 * @param context the context
	 */
	public ProgressDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * Sets the not cancelable.
	 *
	 * @return the progress dialog builder
	 */
	public final ProgressDialogBuilder setNotCancelable() {
		// The dialog is cancelable unless this is called.
		cancelable = false;
		return this;
	}

	/**
	 * Sets the message.
	 *
	 * @param message the message
	 * @return the progress dialog builder
	 */
	public final ProgressDialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Builds the dialog.
	 *
	 * @return the timed dialog
	 */
	@SuppressWarnings("deprecation")
	public final TimedDialog build() {

		// use same style with dialog closetop
		// just change the content to a progress image view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A TimedDialog keeps its content hidden for about one second after show.
		final TimedDialog dialog = new TimedDialog(context);
		// In this layout dialogclosetop_content is a RelativeLayout, as the cast below requires.
		final View linearLayout = inflater.inflate(R.layout.dialog_closetop,
				null);

		dialog.addContentView(linearLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		((Button) linearLayout.findViewById(R.id.dialogclosetop_close))
				.setVisibility(View.GONE);

		// init content
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final LinearLayout infinite = (LinearLayout) inflater.inflate(
				R.layout.dialog_progress_infinite, null);
		TextView messageView = (TextView) infinite
				.findViewById(R.id.dialogprogress_message);
		// Only null hides the message. An empty string leaves an empty view visible.
		if (message == null) {
			messageView.setVisibility(View.GONE);
		} else {
			messageView.setText(message);
			messageView.setVisibility(View.VISIBLE);
		}
		((RelativeLayout) linearLayout.findViewById(R.id.dialogclosetop_content))
				.addView(
						infinite,
						new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT));
		dialog.setContentView(linearLayout);

		dialog.setCancelable(cancelable);

		// The listener is set when it exists or the dialog is cancelable. A cancelable dialog with
		// no listener gets null.
		if (cancelListener != null || cancelable) {
			dialog.setOnCancelListener(cancelListener);
		}

		return dialog;
	}

}
