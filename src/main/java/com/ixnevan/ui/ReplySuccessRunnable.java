/*
 * Runs on the main handler after the reply request returns a body. It shows a reply-successful
 * dialog, slides the reply panel out and hides it, empties the text field and resets the button
 * label to Reply.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixnevan.utils.StringUtils;

final class ReplySuccessRunnable
implements Runnable {
	final ReplyRequestCallback	owner;

	ReplySuccessRunnable(ReplyRequestCallback param) {
		this.owner = param;
	}

	@Override
	public final void run() {
		this.owner.owner.activity.createMessageDialog(
				StringUtils.getString(this.owner.owner.activity , R.string.reply_successful)
				, null).show();
		Animation animation = AnimationUtils.loadAnimation(this.owner.owner.activity.getApplicationContext(), R.anim.push_bottom_out);
		this.owner.owner.activity.replyLayout.startAnimation(animation);
		this.owner.owner.activity.replyLayout.setVisibility(View.GONE);
		// Clearing the field means the panel starts empty the next time it is opened.
		this.owner.owner.activity.replyEditText.setText("");
		this.owner.owner.activity.replyButton.setText(R.string.general_reply);
	}
}
