/*
 * Button that shows the label of the chosen entry from a SpinnerModel, which holds the items and
 * is given the button via attachButton. The model is created after the views, in both
 * constructors. Selection is kept locally in selectedIndex, starting at 0, and selectItem reports
 * choices made by the user to the ButtonSpinnerCallback stored by setOnItemSelectedListener.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.customviews.spinner.SpinnerModel;
import com.ixnevan.ui.R;
import com.ixnevan.ui.StyleableAttrs;
import com.ixnevan.utils.StringUtils;

public class ButtonSpinner extends LinearLayout {

	private int selectedIndex = 0;
	SpinnerModel spinnerModel;
	Button button;
	ButtonSpinnerCallback listener;
	
	public ButtonSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews();

		TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableAttrs.imageBackgroundAttrs, 0, 0);

		// A value of 0 means the attribute was absent and the layout's size stays; otherwise the
		// value is applied in px, since getDimension has already converted it to pixels.
		float textSize = a.getDimension(5, 0);
		if (button != null && textSize != 0) {
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		}
		a.recycle();
		
		initModel();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_spinner, this);
		button = (Button) findViewById(R.id.button);
		button.setOnClickListener(new SpinnerClickListener(this));
	}
	
	private void initModel(){
		spinnerModel = new SpinnerModel(getContext());
		spinnerModel.init();
	}
	
	public ButtonSpinner(Context context) {
		super(context);
		
		initViews();
		initModel();
	}
	
	public final Button getButton() {
		return button;
	}
	
	/**
	 * No null check here, unlike selectItem, so index must refer to an existing item.
	 */
	public final void setSelectedIndex(int index) {
		selectedIndex = index;
		button.setText(spinnerModel.getItem(index).getLabel());
	}
	
	public final void addItem(int value, String label) {
		// Each ChipOption stores the item count before it is added as its index: the first gets 0,
		// the second 1.
		ChipOption option = new ChipOption(
				value, StringUtils.resolveString(getContext(), label), 
				spinnerModel.getItemCount());
		spinnerModel.addItem(option);

		// the first item added becomes the button's text
		if (spinnerModel.getItemCount() == 1) {
			button.setText(option.getLabel());
		}
	}

	public final void selectItem(int index, boolean userAction) {
		SpinnerItem item = spinnerModel.getItem(index);
		if (item != null) {
			// The item at index must be a ChipOption, or the cast throws ClassCastException.
			ChipOption option = (ChipOption) item;
			button.setText(option.getLabel());
			selectedIndex = index;

			// The listener is called without a null check, so setOnItemSelectedListener must have
			// run before any call with userAction true.
			if (userAction) {
				listener.onValueChanged(option);
			}
		}
	}
	
	public final void addSpinnerItem(SpinnerItem item) {
		spinnerModel.addItem(item);
	}
	
	public final void insertSpinnerItem(SpinnerItem item, int index) {
		spinnerModel.insertItem(item, index);
	}
	
	public final void setSelectedItem(ChipOption chip) {
		if (chip != null) {
			button.setText(chip.getLabel());
			// selectedIndex is taken from the chip itself, not looked up in the model.
			selectedIndex = chip.getIndex();
		}
	}
	
	public final void setOnItemSelectedListener(ButtonSpinnerCallback listener) {
		this.listener = listener;
		spinnerModel.setOnItemSelectedListener(new SpinnerSelectionListener(this));
	}
	
	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final SpinnerItem getSelectedItem() {
		return spinnerModel.getItem(selectedIndex);
	}
	
	public final void attachButton() {
		spinnerModel.attachButton(button);
	}

	public final void reset() {
		spinnerModel.reset();
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		button.setEnabled(enabled);
	}
}
