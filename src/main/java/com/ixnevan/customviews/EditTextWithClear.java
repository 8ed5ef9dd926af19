/*
 * Compound input made of an EditText and a clear button, laid out horizontally. Construction runs
 * in a fixed order: inflate, find and style the children in findViews, then, in the attribute
 * constructor, read the options and apply them, and last hook up the clear button, which needs
 * clearButton set by findViews. Focus requests on the container are sent to the inner EditText,
 * and the window token also comes from it, so callers that treat this view as the text field reach
 * the real field.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.ViewUtils;

public class EditTextWithClear extends LinearLayout {

	EditText editText;

	private int imeOptions;
	private int defaultImeOptions;
	private int maxLength = -1;
	private int inputType = -1;

	ImageButton clearButton;

	public EditTextWithClear(Context context) {
		super(context);
		initLayout();
		findViews();
		initClearButton();
	}

	public EditTextWithClear(Context context, AttributeSet attrs) {
		super(context, attrs);        

		initLayout();
		// findViews runs before the attributes are read, so it sees imeOptions as 0 and maxLength
		// and inputType as -1. Input type, IME options, max length and colour read below are
		// applied after recycle.
		findViews();

		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.imageBackgroundAttrs, 0, 0);
		
		// The EditText itself is given defaultImeOptions, read next, which defaults to
		// IME_FLAG_NO_FULLSCREEN.
		imeOptions = a.getInt(13, EditorInfo.IME_NULL);
		defaultImeOptions = a.getInt(15,
				EditorInfo.IME_FLAG_NO_FULLSCREEN);
		
		// If the integer read is -1, the limit comes from the integer resource whose id is at
		// index 10; a resource holding 20 gives a 20-character limit.
		if (a.hasValue(9)) {
			maxLength = a.getInt(9, -1);
			if (maxLength == -1) {
				maxLength = getResources().getInteger(a.getResourceId(10, -1));
			}
		}
		
		if (a.hasValue(7)) {
			int hintId = a.getResourceId(7, -1);
			if (hintId != 0) {
				editText.setHint(getContext().getResources().getString(hintId));
			}
		}

		if (a.hasValue(11)) {
			int nextFocusDownId = a.getResourceId(11, -1);
			// The next-focus ids are set on the container; the forward id exists only from
			// Honeycomb on.
			if (nextFocusDownId != 0) {
				setNextFocusDownId(nextFocusDownId);
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
					setNextFocusForwardId(nextFocusDownId);
				}
			}
		}

		
		// Defaults to the plain text class when the attribute is absent.
		inputType = a.getInt(14, InputType.TYPE_CLASS_TEXT);

		int textColor = a.getInt(6, Color.BLACK);

		a.recycle();
		if (editText != null) {
			editText.setImeOptions(defaultImeOptions);
			editText.setInputType(inputType);
			editText.setTextColor(textColor);
			// The new LengthFilter array replaces any filters already on the field.
			if (maxLength != -1) {
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
			}
		}

		initClearButton();
	}


	private void initLayout() {
		setOrientation(HORIZONTAL);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.edittext_with_clearbutton, this);
	}

	private void initClearButton() {
		// clearButton must already be set by findViews, or this throws NullPointerException.
		clearButton.setOnClickListener(new ClearButtonListener(this));
	}


	private void findViews() {
		editText = (EditText) findViewById(R.id.edittextwithclear_edittext);
		ViewUtils.scaleView(editText);
		editText.setTypeface(MyApplication.regularFont);

		clearButton = (ImageButton) findViewById(R.id.edittextwithclear_clear);
		ViewUtils.scaleView(clearButton);

		// Horizontal padding comes from dimen10; vertical padding is forced to 0.
		int padding = getResources().getDimensionPixelOffset(R.dimen.dimen10);
		editText.setPadding(padding, 0, padding, 0);

		// The watcher and both focus listeners each receive this view.
		editText.addTextChangedListener(new ClearVisibilityWatcher(this));

		editText.setImeOptions(imeOptions);

		editText.setOnFocusChangeListener(new ClearFocusListener(this));
		this.setOnFocusChangeListener(new ContainerFocusListener(this));

		if (maxLength != -1) {
			InputFilter[] FilterArray = new InputFilter[1];
			FilterArray[0] = new InputFilter.LengthFilter(maxLength);
			editText.setFilters(FilterArray);
		}
		if (inputType != -1) {
			editText.setInputType(inputType);
		}
		// The clear button starts hidden, whatever the initial text.
		clearButton.setVisibility(GONE);
	}

	public final void focusEditText() {
		editText.requestFocus();
	}

	public final void setInputType(int type) {
		editText.setInputType(type);
	}

	public final void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		editText.setOnEditorActionListener(listener);
	}

	public final void setText(CharSequence text) {
		this.editText.setText(text);
	}

	public final Editable getText() {
		return this.editText.getText();
	}

	public final void setSendAction() {
		// Replaces all IME options, including the no-fullscreen default, with the send action and
		// no extract UI.
		this.editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEND);
	}

	@Override
	public IBinder getWindowToken() {
		return editText.getWindowToken();
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		// Any focus change on the container, gained or lost, asks the EditText for focus.
		this.editText.requestFocus();
	}

	@Override
	public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
		// Returns the EditText's result, so the container never takes focus itself through this
		// call.
		return this.editText.requestFocus(direction, previouslyFocusedRect);
	}
}
