package com.ixnevan.customviews.spinner;

/**
 * A selectable spinner option; the spinner button takes its label when it is picked.
 */
public class ChipOption extends SpinnerItem {

	public ChipOption(int value, String label) {
		super(value, label);
	}

	public ChipOption(int value, String label, int index) {
		super(value, label, index);
	}
}
