package com.ixnevan.ui;

import com.ixnevan.customviews.spinner.ChipOption;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Answer to PROFILE 6: the security questions, "ok" = [[id, text], ...] (a bare text takes its
 * position as id). They are added to the spinner after its placeholder, as ChipOptions: the
 * spinner acts only on those when one is picked.
 */
final class QuestionsLoadCallback implements ResponseCallback {
	final ResetPassActivity activity;

	QuestionsLoadCallback(ResetPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(ServerResponse response) throws JSONException {
		if (!response.has("ok")) {
			return;
		}
		final JSONArray questions = response.getJSONArray("ok");
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < questions.length(); i++) {
					JSONArray question = questions.optJSONArray(i);
					if (question != null) {
						activity.questionSpinner.insertSpinnerItem(new ChipOption(question.optInt(0, i), question.optString(1, "")), -1);
					} else {
						activity.questionSpinner.insertSpinnerItem(new ChipOption(i, questions.optString(i, "")), -1);
					}
				}
			}
		});
	}

	@Override
	public final void onError(String message, int code) {
		activity.showMessage(message);
	}

	@Override
	public final void onGameError(String message, int code, String extra) {
		activity.showMessage(message);
	}
}
