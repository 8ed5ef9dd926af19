/*
 * Shows or hides NotificationDetailActivity's reply panel on each click and keeps the button label
 * in step: Reply while the panel is hidden, Cancel while it is shown.
 */
package com.ixnevan.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ReplyPanelToggleClickListener
implements View.OnClickListener {
	final NotificationDetailActivity	activity;

	ReplyPanelToggleClickListener(NotificationDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Only VISIBLE counts as open; INVISIBLE and GONE both take the opening branch.
		if(this.activity.replyLayout.getVisibility() == View.VISIBLE) {
			Animation animation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_bottom_out);
			// Both branches start the animation before changing visibility, so the slide plays on
			// the view as it switches state.
			this.activity.replyLayout.startAnimation(animation);
			this.activity.replyLayout.setVisibility(View.GONE);
			this.activity.replyButton.setText(R.string.general_reply);
		} else {
			Animation animation = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), R.anim.push_bottom_in);
			this.activity.replyLayout.startAnimation(animation);
			this.activity.replyLayout.setVisibility(View.VISIBLE);
			this.activity.replyButton.setText(R.string.general_cancel);
		}
	}
}
