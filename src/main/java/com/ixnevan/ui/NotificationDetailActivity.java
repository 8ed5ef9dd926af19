/*
 * Shows one announcement passed in the intent extras and fetches its full text over HTTP, with
 * NotificationDetailCallback receiving the result. A title wider than the screen is scrolled by a
 * countdown timer, which is stopped in onStop and restarted from the start in onResume. Question
 * items show a reply button that toggles the reply panel, and ReplySubmitClickListener handles
 * sending. Socket messages are handed to NotificationDetailLoadRunnable on mainHandler, and
 * showLoadFailure puts the error text in place of the content.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.object.Announcement;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailActivity extends BaseActivityOutGame {

	/**
	 * Read from the intent extras in onCreate; when it is missing the activity finishes and no
	 * detail request is made.
	 */
	Announcement item;
	TextView contentView;
	private TextView titleView;
	HorizontalScrollView scrollView;

	Button replyButton;
	RelativeLayout replyLayout;
	private Button sendReplyButton;
	EditText replyEditText;

	@Override
	public final void onArrayReceived(JSONArray results) {

	}

	@Override
	public final void applyBackground() {
		// A missing root view or running out of memory while loading the background is logged, and
		// the background is left unchanged.
		try {
			findViewById(R.id.activity_root).setBackgroundResource(
					R.drawable.bg_buychip);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSocketMessage(ServerResponse message) {
		// The runnable is posted to mainHandler, which does the view work for the message.
		mainHandler.post(new NotificationDetailLoadRunnable(this, message));
	}
	
	@Override
	protected final void setupContent() {
	}

	/** A failed detail request: the error text in place of the content. */
	final void showLoadFailure() {
		contentView.setText(getString(R.string.notification_load_error));
	}

	@Override
	protected final Dialog createMessageDialog(String message,
			ActionCallback callback) {
		// The dialog has a single close button whose listener carries the caller's callback.
		DialogBuilder builder = new DialogBuilder(this);
		builder.setMessage(message);
		builder.setNeutralButton(this.getString(R.string.general_close),
				new DialogDismissClickListener2(this, callback));
		return builder.create();
	}
	
	/**
	 * Created only when the title overflows; onResume and onStop use it.
	 */
	CountDownTimer scrollTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflateContent(R.layout.base_notificationdetail);
		titleView = (TextView) findViewById(R.id.title);
		titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		contentView = (TextView) findViewById(R.id.content);
		replyLayout = (RelativeLayout) findViewById(R.id.layout_reply);
		scrollView = (HorizontalScrollView) findViewById(R.id.scrollbar);
		// settingsButton and homeButton are fields of the base class.
		settingsButton.setVisibility(View.GONE);
		homeButton = (ImageButton) findViewById(R.id.btn_home);
		ViewUtils.scaleView(homeButton);
		ViewUtils.scaleView(scrollView);
		scrollView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		replyButton = (Button) findViewById(R.id.btn_reply);
		ViewUtils.scaleView((View) replyButton);
		replyButton.setOnClickListener(new ReplyPanelToggleClickListener(this));
		sendReplyButton = (Button) findViewById(R.id.btn_send_reply);
		replyEditText = (EditText) findViewById(R.id.editText_reply);
		sendReplyButton.setOnClickListener(new ReplySubmitClickListener(this));

		Bundle extras = getIntent().getExtras();
		// finish() does not end onCreate; execution goes on with item still null, so the detail
		// request below is skipped.
		if (extras == null) {
			finish();
		}
		else {
			item = (Announcement) extras
					.getSerializable("com.ixnevan.us.NotificationDetail.EXTRA_ITEM");
			if (item == null)
				finish();
			else {
				if (item.isQuestion) {
					replyButton.setVisibility(View.VISIBLE);
				}

				WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
				Display display = wm.getDefaultDisplay();
				// Room for the title is the display width less 100 dp.
				int scrollWidth = display.getWidth() - ViewUtils.dpToPixels(this.getApplicationContext(), 100);

				titleView.setText(item.getTitle());
				titleView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				// Scroll the title when it is wider than the screen
				int width = titleView.getMeasuredWidth();
				if (width > scrollWidth) {
					// Cancels any earlier timer before a new one replaces it.
					if (scrollTimer != null)
						scrollTimer.cancel();
					
					// Integer division with width > scrollWidth makes scrollWidth * 2 / width
					// either 0 or 1, so tick is 0 or 60 and is then raised to 80; for example 600
					// and 900 give 1200 / 900 = 1, then 60, then 80.
					long tick = scrollWidth * 2 / width * 60;
					if (tick < 100) tick = 80;
					
					scrollTimer = new AutoScrollCountDownTimer(this, tick);
					scrollTimer.start();
				}
			}
		}

		if (item != null) {
			try {
				int id = item.getId();
				NotificationDetailCallback callback = new NotificationDetailCallback(this);
				// The announcement id goes into the query string, and UrlUtils.buildUrl turns this
				// into the final request URL.
				String uri = String
						.format("http://dl.example/services/announcement/index.php?function=get_detail&id=%s",
								id);
				
				JSONObject ob = new JSONObject();
				ob.put("id", id);
				HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), uri), callback);
			}
			catch (JSONException e) {
				Logger.error("NotificationDetailActivity_DEV",
						"Error @ requestDetail:" + e.getMessage(), e);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling before start makes the timer run again from its full duration instead of
		// being started a second time.
		if (scrollTimer != null) {
			scrollTimer.cancel();
			scrollTimer.start();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (scrollTimer != null) {
			// Stops the scroll while the screen is hidden; onResume starts it again.
			scrollTimer.cancel();
		}
	}

}
