/*
 * Sends the typed reply for the notification shown in NotificationDetailActivity as a form POST
 * through HttpClient. The username, item id, item title and trimmed reply text become name-value
 * pairs. The endpoint goes through UrlUtils.buildUrl, and the outcome goes to
 * ReplyRequestCallback.
 */
package com.ixnevan.ui;

import android.view.View;

import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class ReplySubmitClickListener
implements View.OnClickListener {
	final NotificationDetailActivity	activity;

	ReplySubmitClickListener(NotificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("username", this.activity.app
				.getUserInfo().name));
		parameters
				.add(new BasicNameValuePair("id", String.valueOf(this.activity.item.getId())));
		parameters.add(new BasicNameValuePair("title", String
				.valueOf(this.activity.item.getTitle())));
		// trim() removes leading and trailing whitespace, so "  hi " is sent as "hi".
		parameters.add(new BasicNameValuePair("content",
				this.activity.replyEditText.getText().toString().trim()));

		try {
			HttpClient.post(UrlUtils.buildUrl(this.activity.getApplicationContext(),
					"https://dl.app.example/services/announcement/index.php?function=ask"),
					HttpClient.encodeParams(parameters), new ReplyRequestCallback(this));
		} catch(final UnsupportedEncodingException e) {
			e.printStackTrace();

		}
	}
}
