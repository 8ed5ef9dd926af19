/*
 * Row of a title label and an edit field, inflated from buychip_fillcardinfo_row by every
 * constructor. Its methods pass text, input type, watchers, visibility and enabled state on to the
 * field or the title.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

public class FillCardInfoRow extends LinearLayout {

	TextView titleView;
	EditText editField;
	
	public FillCardInfoRow(Context context) {
		super(context);
		initViews();
	}

	public FillCardInfoRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public FillCardInfoRow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.buychip_fillcardinfo_row, this);
		titleView = (TextView) findViewById(R.id.title);
		editField = (EditText) findViewById(R.id.field);
	}

	public final Editable getText() {
		return editField.getText();
	}

	public final void addTextWatcher(TextWatcher textWatcher) {
		editField.addTextChangedListener(textWatcher);
	}

	public final void setTitle(String text) {
		titleView.setText(text);
	}

	public final void clearText() {
		// Watchers added through addTextWatcher are notified of this change as well.
		editField.setText("");
	}
	
	public final void setText(String text) {
		editField.setText(text);
	}

	public final void setNumericInput() {
		// Replaces the whole input type with plain digits, without sign or decimal flags.
		editField.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public final void setValue(String value) {
		// Same effect as setText.
		editField.setText(value);
	}

	public final void hideField() {
		// Only the field is hidden; the title stays visible.
		editField.setVisibility(GONE);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		editField.setEnabled(enabled);
	}

}
