package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.api.service.AccountApi;

/**
 * The get password button: checks the name, the question and the answer, then asks the server to
 * send the password (AUTH 4 [name, questionId, answer, channel]). The button stays disabled until
 * the answer comes.
 */
final class GetPassClickListener implements View.OnClickListener {
	final ResetPassActivity activity;

	GetPassClickListener(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.userName = activity.userNameEdit.getText().toString().trim();
		activity.answer = activity.answerEdit.getText().toString().trim();
		String question = activity.question == null ? "" : activity.question;
		if (activity.validateInput(activity.userName, question, activity.answer)) {
			activity.getPassButton.setEnabled(false);
			AccountApi.sendMixedFields(new GetPassCallback(activity), activity.userName, activity.questionIndex,
					activity.answer, BaseActivity.channel);
		}
	}
}
