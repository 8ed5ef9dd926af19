/*
 * Fills the bank detail view from a server response. It first stops the timeout and hides the
 * loading indicators. It then either shows the load error text or sets the detail text from
 * element 0 of the "ok" array. When element 1 is present, it also shows a tappable hint that hands
 * that value to OpenDetailClickListener. A JSONException is only printed, and the indicators stay
 * hidden.
 */
package com.ixnevan.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;

final class BankDetailRenderer implements Runnable {
	final BankDetailCallback parent;
	final ServerResponse response;

	BankDetailRenderer(BankDetailCallback parent, ServerResponse response) {
		this.parent = parent;
		this.response = response;
	}

	@Override
	public final void run() {
		try {
			this.parent.activity.showTimeoutRunnable(false);
			this.parent.activity.progressBar.setVisibility(View.GONE);
			this.parent.activity.messageView.setVisibility(View.GONE);
			// Any "error" key takes priority, so the "ok" array is not read in that case.
			if (this.response.has("error")) {
				this.parent.activity.messageView.setVisibility(View.VISIBLE);
				this.parent.activity.messageView.setText(this.parent.activity.getString(R.string.buychip_loaderror));
			} else {
				TextView localTextView1 = (TextView) this.parent.view.findViewById(R.id.bank_detail_text);
				// Text sizes scale with ViewUtils.scaleFactor. For example, a scale of 1.5 gives 21 for
				// the detail text and 18 for the hint.
				localTextView1.setTextSize(14.0F * ViewUtils.scaleFactor);
				JSONArray localJSONArray2 = this.response.getJSONArray("ok");
				localTextView1.setText(localJSONArray2.getString(0));
				TextView localTextView2 = (TextView) this.parent.view.findViewById(R.id.bank_hint_text);
				// The hint starts hidden and is shown only when element 1 exists and is not JSON
				// null.
				localTextView2.setVisibility(View.GONE);
				if (!localJSONArray2.isNull(1)) {
					final String hintString = localJSONArray2.getString(1);
					localTextView2.setVisibility(View.VISIBLE);
					localTextView2.setTextSize(12.0F * ViewUtils.scaleFactor);
					localTextView2.setText(localJSONArray2.getString(0));
					// The final hint text is the bank hint string followed by the localized detail
					// word in brackets inside a font tag. Html.fromHtml renders it, and it
					// replaces the text set just above.
					String str2 = StringUtils.getString(this.parent.activity, R.string.buychip_bank_hint) + " "
							+ "<font color=\"#0058e9\" text-shadow=\"1px 2px 2px #000\" size=\"12\">" + "["
							+ this.parent.activity.getResources().getString(R.string.detail) + "]</font>";
					localTextView2.setText(Html.fromHtml(str2));
					localTextView2.setOnClickListener(new OpenDetailClickListener(this, hintString));
				}
			}
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
		}
	}
}
