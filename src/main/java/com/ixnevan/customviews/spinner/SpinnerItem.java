package com.ixnevan.customviews.spinner;

/**
 * One entry of a SpinnerModel: the value it stands for, the label shown for it, and its position
 * in the model (set by the model when the item is added).
 */
public class SpinnerItem {

	private final int value;
	private final String label;
	private int index;

	public SpinnerItem(int value, String label) {
		this(value, label, -1);
	}

	public SpinnerItem(int value, String label, int index) {
		this.value = value;
		this.label = label;
		this.index = index;
	}

	public final int getValue() {
		return value;
	}

	public final String getLabel() {
		return label;
	}

	/**
	 * Position in the model, or -1 while the item belongs to none.
	 */
	public final int getIndex() {
		return index;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	@Override
	public String toString() {
		return label;
	}
}
