/*
 * Screen for transferring chips to another player. onCreate builds the layout and gives the
 * receiver and amount rows their titles. It makes the amount row numeric, with
 * TransferChipTextWatcher watching its text, and wires the submit button to
 * TransferChipClickListener. The receiver row is prefilled from the "PLAYER" extra unless that
 * name is the current user. The array callbacks and setupContent are left empty.
 */
package com.ixnevan.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixnevan.customviews.FillCardInfoRow;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;

public class TransferChipActivity extends BaseActivityOutGame {

	FillCardInfoRow chipNumberRow;
	FillCardInfoRow receivedPlayerRow;
	Button submitButton;
	final long startTime = 0L;

	String pendingPlayer = "";

	@Override
	public final void onArrayReceived(JSONArray array) {
	}

	@Override
	public final void onArrayUpdate(JSONArray array) {
	}

	@Override
	protected final void setupContent() {
	}

	/**
	 * True when the screen's resources already speak the language chosen in the settings (pref_lang,
	 * "vi" when none was chosen), so its texts can be read from them directly.
	 */
	final boolean usesDeviceLanguage() {
		String language = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
				.getString(getString(R.string.pref_lang), "vi");
		// Only the language part of the locale is compared, so any region variant of the chosen
		// language matches.
		return language.equals(getResources().getConfiguration().locale.getLanguage());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views looked up below come from this layout, so it must be inflated first.
		inflateContent(R.layout.activity_transfer_chip);

		receivedPlayerRow = (FillCardInfoRow) this
				.findViewById(R.id.row_received_player);
		receivedPlayerRow.setTitle(getString(R.string.transfer_player));

		chipNumberRow = (FillCardInfoRow) this
				.findViewById(R.id.row_number_chip);
		chipNumberRow.setTitle(getString(R.string.transfer_number));

		chipNumberRow.setNumericInput();
		chipNumberRow.addTextWatcher(new TransferChipTextWatcher(this));

		submitButton = (Button) this.findViewById(R.id.submit);
		// The title bar is scaled first and then forced to MATCH_PARENT width, so it spans the
		// screen whatever width the scaling left.
		ViewUtils.scaleView(findViewById(R.id.bar_title));
		findViewById(R.id.bar_title).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		
		submitButton.setOnClickListener(new TransferChipClickListener(this));
		
		// The screen expects its starting intent to carry extras. The "PLAYER" key is optional.
		Bundle params = getIntent().getExtras();
		if (params.containsKey("PLAYER")) {
			String nickname = params.getString("PLAYER");
			// do not prefill the current user as receiver
			if(!nickname.equals(app.getUserInfo().name))
				receivedPlayerRow.setText(nickname);
		}
	}
}
