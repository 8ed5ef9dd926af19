/*
 * Gathers dialog settings through chained setters and turns them into a TransparentDialog through
 * one of two factories. create() builds a full-screen translucent dialog with a dimmed,
 * tap-to-cancel backdrop, an optional close button, and either the caller's custom view or a
 * default layout with title, message, checkbox and up to three buttons.
 * createKeyboardDismissDialog() builds a variant whose unconsumed touches hide the soft keyboard
 * and dismiss it. The package-private listener fields are read by the small listener classes when
 * a click happens, so callbacks see the builder's state at that moment. Setters must be called
 * before the factory for the built views to reflect them.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;

public final class DialogBuilder {
	/**
	 * Package-private so the listener classes in this package can read them on each click.
	 */
	DialogInterface.OnCancelListener cancelListener;
	DialogInterface.OnClickListener checkBoxListener;

	/**
	 * Defaults to true; create() copies it into the dialog, and CancelOnClickListener reads it
	 * again on every backdrop tap.
	 */
	boolean cancelable = true;

	private View customView;

	Context context;

	DialogInterface.OnClickListener closeListener;

	private String message, title;
	private Spanned spannedMessage;
	/**
	 * -1 means no resource message is chosen; when set, it overrides the string message because
	 * the factories apply it last.
	 */
	private int messageResId = -1;

	DialogInterface.OnClickListener negativeListener;

	private String negativeText;

	DialogInterface.OnClickListener neutralListener;

	private String neutralText;

	DialogInterface.OnClickListener positiveListener;

	private String positiveText;

	/**
	 * Only used when no custom view is set; false gives the default view explicit layout params in
	 * either factory.
	 */
	private boolean wrapContent = true;

	public DialogBuilder(Context context) {
		this.context = context;
		// Starts with the general_notice string, so a title shows unless setTitle passes null or
		// an empty string.
		title = this.context.getString(R.string.general_notice);
	}

	public final DialogBuilder setAcceptPolicyMessage() {
		// Both factories apply this after the string message, so it wins over anything passed to
		// setMessage, whichever setter ran first.
		messageResId = R.string.gamebaiviet_confirmstart;
		return this;
	}

	public final DialogBuilder setCancelListener(
			DialogInterface.OnCancelListener listener) {
		cancelListener = listener;
		return this;
	}

	public final DialogBuilder setCloseListener(
			DialogInterface.OnClickListener listener) {
		closeListener = listener;
		return this;
	}

	public final DialogBuilder setCustomView(View view) {
		customView = view;
		return this;
	}

	/**
	 * Null or an empty string hides the title view in both factories.
	 */
	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * The button appears only when listener is non-null; setPositiveButton("OK", null) leaves it
	 * hidden even though text is given.
	 */
	public final DialogBuilder setPositiveButton(String positiveText,
			DialogInterface.OnClickListener listener) {
		positiveListener = listener;
		this.positiveText = positiveText;
		return this;
	}

	public final DialogBuilder setWrapContent(boolean value) {
		wrapContent = value;
		return this;
	}

	/**
	 * Builds in a fixed order: backdrop root, window settings, close button, content, then button
	 * widths, which depend on the visibility set earlier.
	 */
	public final TransparentDialog create() {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TransparentDialog localDialog = new TransparentDialog(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

		// Window features must be requested before any content is added to the dialog, so this
		// comes first.
		localDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View localDivView = inflater.inflate(
				R.layout.dialog_linear_layout_closetop, null);

		ViewGroup.LayoutParams divPm = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The root wraps its content; its background view is filled with translucent black and
		// closes the dialog on tap through CancelOnClickListener.
		localDialog.addContentView(localDivView, divPm);

		(localDivView.findViewById(R.id.layout_dialog_background))
				.setBackgroundColor(0x88000000);
		(localDivView.findViewById(R.id.layout_dialog_background))
				.setOnClickListener(new CancelOnClickListener(this, localDialog));
		Window localWindow = localDialog.getWindow();
		localWindow.getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		// The same value serves as flags and mask, so only that single window flag bit is switched
		// on and the others stay unchanged.
		localWindow.setFlags(262144, 262144);
		// One value drives both back-key cancelling and outside-touch cancelling.
		localDialog.setCanceledOnTouchOutside(cancelable);
		localDialog.setCancelable(cancelable);
		localDialog.setOnDismissListener(dismissListener);

		Button btClose = (Button) localDivView
				.findViewById(R.id.dialogclosetop_close);
		// Without a close listener the close button is removed from layout entirely.
		if (closeListener != null) {
			btClose.setVisibility(View.VISIBLE);
			btClose.setOnClickListener(new CloseClickListener(this, localDialog));
		} else {
			btClose.setVisibility(View.GONE);

		}
		// Handles cancels the dialog raises itself, such as a back press; backdrop taps report
		// through CancelOnClickListener instead.
		if (cancelListener != null) {
			localDialog.setOnCancelListener(cancelListener);
		}

		LinearLayout contentLayout = (LinearLayout) localDivView
				.findViewById(R.id.dialogclosetop_content);

		// A custom view replaces the whole default layout, so title, message, buttons and checkbox
		// settings are ignored in this branch.
		if (customView != null) {
			ViewGroup.LayoutParams contentPm = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(customView, contentPm);
		} else {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View defaultView = (View) mInflater.inflate(
					R.layout.dialog_default, null);
			// With wrapContent false, API 14 and above still get wrap-content params; older
			// versions get the dimen400 width and fill the height.
			if (!wrapContent) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					defaultView.setLayoutParams(new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				} else {
					defaultView.setLayoutParams(new LinearLayout.LayoutParams(
							context.getResources()
									.getDimensionPixelOffset(R.dimen.dimen400),
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
			}
			contentLayout.addView(defaultView);

			TextView dialogTitle = (TextView) defaultView
					.findViewById(R.id.dialog_default_title);
			// Set text content
			TextView dialogMessage = (TextView) defaultView
					.findViewById(R.id.dialog_default_message);

			if ((title == null) || title.equals("")) {
				dialogTitle.setVisibility(View.GONE);
			} else {
				dialogTitle.setText(title);

				ViewUtils.scaleTextView(dialogTitle);
			}
			// Later sources overwrite earlier ones: e.g. setMessage("Hi") followed by
			// setAcceptPolicyMessage() shows the resource text, not "Hi".
			if ((message != null) && !message.equals("")) {
				dialogMessage.setText(message);
			}
			if ((spannedMessage != null)
					&& !spannedMessage.toString().equals("")) {
				dialogMessage.setText(spannedMessage);
			}
			if (messageResId != -1) {
				dialogMessage.setText(messageResId);
			}

			// Keeps the message between 200 dp and 320 dp wide before scaling.
			dialogMessage.setMaxWidth(ViewUtils.dpToPixels(context, 320));
			dialogMessage.setMinWidth(ViewUtils.dpToPixels(context, 200));
			ViewUtils.scaleTextView(dialogMessage);

			Button positiveButton = (Button) defaultView
					.findViewById(R.id.dialog_default_positivebutton);
			if (positiveListener != null) {
				positiveButton.setText(positiveText);

				ViewUtils.scaleView((View) positiveButton);
				// Weight 1 with width 0 makes the visible buttons share the row equally, e.g. two
				// buttons each get half; the WRAP_CONTENT width set just before is replaced by 0.
				positiveButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
				((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).width = 0;
				positiveButton.setMinWidth(ViewUtils.dpToPixels(context, 100));
				positiveButton
						.setOnClickListener(new PositiveDismissListener(this,
								localDialog));
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			Button btNegative = (Button) defaultView
					.findViewById(R.id.dialog_default_negativebutton);
			if (negativeListener != null) {
				btNegative.setText(negativeText);

				ViewUtils.scaleView((View) btNegative);
				((LinearLayout.LayoutParams) btNegative.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams) btNegative.getLayoutParams()).width = 0;
				btNegative
						.setMinWidth(ViewUtils.dpToPixels(context, 100));
				btNegative.setOnClickListener(new NegativeDismissListener(
						this, localDialog));
			} else {
				btNegative.setVisibility(View.GONE);
			}
			Button btNeutral = (Button) defaultView
					.findViewById(R.id.dialog_default_neutralbutton);
			if (neutralListener != null) {
				btNeutral.setText(neutralText);
				ViewUtils.scaleView((View) btNeutral);
				((LinearLayout.LayoutParams) btNeutral.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams) btNeutral.getLayoutParams()).width = 0;
				btNeutral
						.setMinWidth(ViewUtils.dpToPixels(context, 100));
				btNeutral.setOnClickListener(new NeutralDismissListener(this,
						localDialog));
			} else {
				btNeutral.setVisibility(View.GONE);
			}
			// The checkbox is shown only when a listener exists; otherwise it keeps the layout's
			// own visibility.
			if (checkBoxListener != null) {
				CheckBox checkBox = (CheckBox) defaultView
						.findViewById(R.id.dialog_checkbox);
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setOnCheckedChangeListener(new CheckBoxDismissListener(
						this, localDialog));
			}
			// Counts visible buttons so a lone button can be sized differently from a shared row.
			int visible = 0;
			if (positiveButton.getVisibility() == View.VISIBLE) {
				visible++;
			}
			if (btNegative.getVisibility() == View.VISIBLE) {
				visible++;
			}
			if (btNeutral.getVisibility() == View.VISIBLE) {
				visible++;
			}
			// With exactly one button, a fixed 140 dp width and weight 0 stop it from stretching
			// across the row; with two or three the equal weights stay.
			if (visible == 1) {
				if (positiveButton.getVisibility() == View.VISIBLE) {
					positiveButton.getLayoutParams().width = ViewUtils.dpToPixels(
									context, 140);
					((LinearLayout.LayoutParams) positiveButton.getLayoutParams()).weight = 0;
				}
				if (btNegative.getVisibility() == View.VISIBLE) {
					btNegative.getLayoutParams().width = ViewUtils.dpToPixels(context,
									140);
					((LinearLayout.LayoutParams) btNegative.getLayoutParams()).weight = 0;
				}
				if (btNeutral.getVisibility() == View.VISIBLE) {
					btNeutral.getLayoutParams().width = ViewUtils
							.dpToPixels(context, 140);
					((LinearLayout.LayoutParams) btNeutral.getLayoutParams()).weight = 0;
				}
			}
		}
		// Installs the assembled root as the dialog's content once all child views are configured.
		localDialog.setContentView(localDivView);

		return localDialog;
	}

	public final DialogBuilder setCheckBoxListener(
			DialogInterface.OnClickListener valueListener) {
		checkBoxListener = valueListener;
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setNeutralButton(String neutralText,
			DialogInterface.OnClickListener listener) {
		neutralListener = listener;
		this.neutralText = neutralText;
		return this;
	}

	public final DialogBuilder setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	DialogInterface.OnDismissListener dismissListener;

	/**
	 * Given to the dialog that create() builds; a listener set on that dialog afterwards replaces it.
	 */
	public final DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dismissListener = listener;
		return this;
	}

	/**
	 * Unlike create(): a KeyboardDismissDialog with its own theme, a full-width root with no
	 * dimmed backdrop, no text or button scaling, and listeners that only forward clicks.
	 */
	public final TransparentDialog createKeyboardDismissDialog() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TransparentDialog localDialog = new KeyboardDismissDialog(this,
				context);
		Window localWindow = localDialog.getWindow();
		localWindow.getAttributes().windowAnimations = R.style.Animations_SmileWindow;
		localWindow.setFlags(262144, 262144);
		// Set to true whatever cancelable holds; setCancelable below still applies the builder's
		// value to back-key cancelling.
		localDialog.setCanceledOnTouchOutside(true);
		View localDivView = inflater.inflate(R.layout.dialog_closetop, null);
		ViewGroup.LayoutParams divPm = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		localDialog.addContentView(localDivView, divPm);
		localDialog.setCancelable(cancelable);

		Button btClose = (Button) localDivView
				.findViewById(R.id.dialogclosetop_close);
		android.widget.RelativeLayout.LayoutParams btCloseLayout = (android.widget.RelativeLayout.LayoutParams) btClose
				.getLayoutParams();
		// setMargins takes pixels, so the -15 top and right margins push the close button 15 px
		// beyond the content's corner.
		btCloseLayout.setMargins(btCloseLayout.leftMargin, -15, -15,
				btCloseLayout.bottomMargin);
		// There is no else branch: without a close listener the button keeps whatever visibility
		// the layout gives it.
		if (closeListener != null) {
			btClose.setVisibility(View.VISIBLE);
			btClose.setOnClickListener(new CloseKeyboardClickListener(this, localDialog));
		}
		if (cancelListener != null) {
			localDialog.setOnCancelListener(cancelListener);
		}

		RelativeLayout contentLayout = (RelativeLayout) localDivView
				.findViewById(R.id.dialogclosetop_content);
		// A clickable content area consumes taps, so they do not fall through to
		// KeyboardDismissDialog.onTouchEvent, which would hide the keyboard and dismiss.
		contentLayout.setOnClickListener(new NoOpClickListener(this));

		if (customView != null) {
			ViewGroup.LayoutParams contentPm = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			contentLayout.addView(customView, contentPm);
		} else {
			LayoutInflater mInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View defaultView = (View) mInflater.inflate(
					R.layout.dialog_default, null);
			// With wrapContent false the default view gets the dimen400 width, full height, and is
			// centred in the content area.
			if (!wrapContent) {
				android.widget.RelativeLayout.LayoutParams defaultLayout = new android.widget.RelativeLayout.LayoutParams(
						context.getResources()
								.getDimensionPixelOffset(R.dimen.dimen400),
						ViewGroup.LayoutParams.MATCH_PARENT);
				defaultLayout.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
				defaultView.setLayoutParams(defaultLayout);
			}
			contentLayout.addView(defaultView);

			TextView dialogTitle = (TextView) defaultView
					.findViewById(R.id.dialog_default_title);
			// Set text content
			TextView dialogMessage = (TextView) defaultView
					.findViewById(R.id.dialog_default_message);

			if ((title == null) || title.equals("")) {
				dialogTitle.setVisibility(View.GONE);
			} else {
				dialogTitle.setText(title);
			}
			if ((message != null) && !message.equals("")) {
				dialogMessage.setText(message);
			}
			if ((spannedMessage != null)
					&& !spannedMessage.toString().equals("")) {
				dialogMessage.setText(spannedMessage);
			}
			if (messageResId != -1) {
				dialogMessage.setText(messageResId);
			}

			// The divider sits between title and message, so it is hidden when either of them is
			// GONE.
			if ((dialogTitle.getVisibility() == View.GONE)
					|| (dialogMessage.getVisibility() == View.GONE)) {
				defaultView.findViewById(R.id.dialog_default_divider)
						.setVisibility(View.GONE);
			}

			Button positiveButton = (Button) defaultView
					.findViewById(R.id.dialog_default_positivebutton);
			// As in create(), the button is shown only when a listener was given; the text alone
			// is not enough.
			if (positiveListener != null) {
				positiveButton.setText(positiveText);
				positiveButton.setOnClickListener(new PositiveClickListener(this, localDialog));
			} else {
				positiveButton.setVisibility(View.GONE);
			}

			Button btNegative = (Button) defaultView
					.findViewById(R.id.dialog_default_negativebutton);
			if (negativeListener != null) {
				btNegative.setText(negativeText);
				btNegative.setOnClickListener(new NegativeClickListener(this, localDialog));
			} else {
				btNegative.setVisibility(View.GONE);
			}
			Button btNeutral = (Button) defaultView
					.findViewById(R.id.dialog_default_neutralbutton);
			if (neutralListener != null) {
				btNeutral.setText(neutralText);
				btNeutral.setOnClickListener(new NeutralClickListener(this,
						localDialog));
			} else {
				btNeutral.setVisibility(View.GONE);
			}
			if (checkBoxListener != null) {
				CheckBox checkBox = (CheckBox) defaultView
						.findViewById(R.id.dialog_checkbox);
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setOnCheckedChangeListener(new CheckBoxCheckedListener(this, localDialog));
			}
		}
		localDialog.setContentView(localDivView);
		return localDialog;
	}

	public final DialogBuilder setNegativeButton(String negativeText,
			DialogInterface.OnClickListener listener) {
		negativeListener = listener;
		this.negativeText = negativeText;
		return this;
	}

}
