/*
 * Container inflated from btn_notification_v2 holding a number text and a settings button; the
 * number is updated through a posted runnable and click handling is passed to the inner button.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.ui.R;

public class ButtonNotification extends RelativeLayout {

	TextView numberText;
	
	public ButtonNotification(Context context) {
		super(context);
		
		inflateLayout();
		findViews();
	}
	
	public ButtonNotification(Context context, AttributeSet attrs) {
		super(context, attrs);        
		
		inflateLayout();
		findViews();
	}
	
	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.btn_notification_v2, this);
	}
	
	private void findViews(){
		numberText = (TextView) findViewById(R.id.txt_notification_number);
	}

	public final void setNumber(int data) {
		// post queues the update on the UI thread, so setNumber may be called from a background
		// thread; the change appears once the queue reaches it.
		post(new NotificationBadgeUpdater(this, data));
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		this.findViewById(R.id.btn_setting).setOnClickListener(listener);
	}
}
