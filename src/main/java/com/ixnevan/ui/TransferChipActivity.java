package com.ixnevan.ui;

import android.os.Bundle;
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
	public final void onDataReceived(JSONArray array) {
	}

	@Override
	public final void onDataUpdated(JSONArray array) {
	}

	@Override
	protected final void setupContent() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
		ViewUtils.scaleView(findViewById(R.id.bar_title));
		findViewById(R.id.bar_title).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		
		submitButton.setOnClickListener(new TransferChipClickListener(this));
		
		Bundle params = getIntent().getExtras();
		if (params.containsKey("PLAYER")) {
			String nickname = params.getString("PLAYER");
			// do not prefill the current user as receiver
			if(!nickname.equals(app.getCurrentUser().userName))
				receivedPlayerRow.setText(nickname);
		}
	}
}
