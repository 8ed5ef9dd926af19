package com.ixnevan.ui;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;

/**
 * The security question picked on the reset password screen: its id and its text are kept for the
 * request. The placeholder (id -1) counts as no question.
 */
final class QuestionSelectListener implements ButtonSpinnerCallback {
	final ResetPassActivity activity;

	QuestionSelectListener(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onValueChanged(SpinnerItem item) {
		activity.questionIndex = item.getValue();
		activity.question = item.getValue() == -1 ? "" : item.getLabel();
	}
}
