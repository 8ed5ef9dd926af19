/*
 * Lets the user stake money on one slot of one bet kind. onCreate reads the tour, match, bet kind,
 * minimum stake and SlotBet from the intent, lays out a three-part title bar and describes the
 * slot. placeBet checks the entered amount against minBet and sends a bet request with the tour,
 * match, kind and slot ids. onSocketMessage either shows the server's error message or stores the
 * returned cash in app and posts BetResultRunnable with the server's message.
 */
package com.ixnevan.games.football2014;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.ActionCallback;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;
import com.ixnevan.utils.UrlUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchBetActivity extends BaseActivity {

    // =====================================================
	// CONSTANTS
    // =====================================================
    private final int[] tabIds = {
        R.id.tab_invisible1,
        R.id.tab_title,
        R.id.tab_invisible2
    };
    
    // a tour info
    String tourId;
    private String tourName;
    // a match in tour
    MatchInfo match;
    // bet kind and the slot ...
	String kindBetId;
	private String kindBetName;
	/**
	 * Holds 1000 only until onCreate finds extras; it then takes extra_kind_bet_min, and
	 * Bundle.getLong returns 0 when that key is absent.
	 */
	long minBet = 1000;
	SlotBet slotBet;

    // =====================================================
    // UI
    // =====================================================
    View backButton;
    private RelativeLayout tabLobby;

    private TextView matchTitle;
    private TextView kindBetView;
    private TextView minBetView;
    private TextView slotInfo;
	EditText moneyInput;
    TextView earnValue;

    private Button cancelButton;
    private Button betButton;

    // =====================================================
    // PROGRAMMING INTERFACE
    // =====================================================
    Dialog createCloseDialog(String message, ActionCallback callback) {
    	// This is the same non-cancelable close dialog as in MatchActivity, but closing goes
    	// through BetCloseDialogListener with the callback.
    	DialogBuilder builder = new DialogBuilder(this);
    	builder.setMessage(message);
    	builder.setCancelable(false);
    	builder.setPositiveButton(this.getString(R.string.general_close), new BetCloseDialogListener(this, callback));
    	return builder.create();
    }

    void placeBet() {
    	// The amount is trimmed and must be a whole number of at least minBet: with minBet 1000,
    	// "500" shows the minimum message and "2500" sends money 2500.
    	String money = moneyInput.getText().toString().trim();
    	if(money != null && money.length() != 0) {
    		try {
    			// Text that is not a long, such as "12a" or a value past Long.MAX_VALUE, throws
    			// NumberFormatException here, before the loading dialog appears, and is dropped
    			// without a message.
    			if(Long.parseLong(money) < minBet) {
    				showMessage(this.getString(R.string.football_alert_bet_money_less_than_min, MoneyFormat.formatAmount(minBet)));
    			}
    			else {
    				showLoadingDialog(true);
    				JSONObject params = new JSONObject()
    					.put("act", "bet")
    					.put("username", ((MyApplication) this.getApplication()).getUserInfo().name);
    				// The request carries the tour, match, bet kind and SlotBet ids together with
    				// the amount parsed a second time.
    				params.put("id_giaidau", tourId)
    					.put("matchid", match.id)
    					.put("id_cuoc", kindBetId)
    					.put("id_cua", slotBet.id);
    				params.put("money", Long.parseLong(money));
    				AccountApi.sendPathRequest(
    						UrlUtils.buildUrl(this.getApplicationContext(), "http://203.0.113.10/services/bongda/services.php"),
    						params,
    						null, sessionListener);
    			}
    		} catch (JSONException e) {
    			e.printStackTrace();
    		} catch (NumberFormatException e) {
    			// not a valid amount: ignore
    		}
    	}
    	else {
    		showMessage(this.getString(R.string.football_alert_bet_money_empty));
    	}
    }

    @Override
    public final void onSocketMessage(ServerResponse response) throws JSONException {
		// JSON errors are thrown to the caller instead of being caught here.
		JSONObject data = response.getJSONObject("data");
		JSONObject content = data.getJSONObject("content");
		// A reply with no error key counts as success, as does error 0.
		if(content.has("error") && 0 != content.getInt("error")) {
			// the server reports an error
			String msg = content.getString("msg");
			super.showMessage(msg);
		}
		else {
			// update the cash
			long cash = content.getLong("cash");
			// A success reply must carry cash and msg; cash is stored in app before the result is
			// posted.
			app.setUserCash(cash);

			// notify the user
			final String msg = content.getString("msg");
			super.mainHandler.post(new BetResultRunnable(this, msg));
		}
	}

	@Override
	public final void onArrayUpdate(JSONArray arrayUpdate) {
		// do nothing, useless here
	}

	@Override
	public final void onArrayReceived(JSONArray jsonArray) {
	}

    // =====================================================
    // PROGRAMMING INTERFACE
    // =====================================================
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_football2014_match_bet);
        this.applyBackground();
        
        // read the intent
		Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
        	tourId = (String) extras.getString("extra_tour_id");
        	tourName = (String) extras.getString("extra_tour_name");
        	match = (MatchInfo) extras.getSerializable("extra_match");
        	kindBetId = (String) extras.getString("extra_kind_bet_id");
        	kindBetName = (String) extras.getString("extra_kind_bet_name");
        	minBet = (long) extras.getLong("extra_kind_bet_min");
        	slotBet = (SlotBet) extras.getSerializable("extra_match_slot_bet");
        }

        backButton = this.findViewById(R.id.btn_base_back);

        matchTitle = (TextView) this.findViewById(R.id.match);
        matchTitle.setText(Html.fromHtml(
        		"<font color=\"#ffffff\">" + 
				match.time + 
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"</font>" + 
				"<font color=\"#ffffff\"><b>" + 
				match.homeTeam + " - " + match.awayTeam + 
				"</b></font>"));

		tabLobby = (RelativeLayout) this.findViewById(R.id.tab_lobby);
		
        // calculate the width for tab title
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // extra 180dp of match bet title
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);
        // Title bar width is the screen width less 180 dp plus both side margins, halved for the
        // centre title, with each side section taking half of that again. On a 1080 px screen at
        // density 3 with a 12 px margin, w = (540 + 24) >> 1 = 282 and each side gets 141, summing
        // to 564.
        w = dm.widthPixels - w;
        float margin = Math.abs(this.getResources().getDimension(R.dimen.lobby_tab_margin));
        // add the margin of both sides, then halve
        w = (int) ((w + margin * 2)) >> 1;

        // left hand side section
        TextView tabTitle = (TextView) tabLobby.findViewById(tabIds[0]);
        // The side sections are INVISIBLE rather than GONE, so they still take up their width in
        // the layout.
        tabTitle.setVisibility(View.INVISIBLE);
    	// distribute the width
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
		lp.width = w >> 1;
		tabTitle.setLayoutParams(lp);

    	// title of the tour
        tabTitle = (TextView) tabLobby.findViewById(tabIds[1]);
		tabTitle.setVisibility(View.VISIBLE);
		tabTitle.setText(tourName.toUpperCase());
    	// distribute the width
    	lp = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
		lp.width = w;
		tabTitle.setLayoutParams(lp);
		// keep it at the front end
        tabTitle.setSelected(true);
        tabTitle.bringToFront();

        // right hand side section
        tabTitle = (TextView) tabLobby.findViewById(tabIds[2]);
        tabTitle.setVisibility(View.INVISIBLE);
    	// distribute the width
    	lp = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
		lp.width = w >> 1;
		tabTitle.setLayoutParams(lp);
        
		// kind bet and its slot ...
		kindBetView = (TextView) this.findViewById(R.id.kind_bet);
		kindBetView.setText(kindBetName);
		
		minBetView = (TextView) this.findViewById(R.id.kind_bet_min);
		minBetView.setText(this.getString(R.string.football_min_bet_text, MoneyFormat.formatAmount(minBet)));

		slotInfo = (TextView) this.findViewById(R.id.slot_info);
		// The default line is the slot name, then the handicap when there is one, then the odds
		// text.
		slotInfo.setText(
				slotBet.name + (slotBet.handicap == null ? "" : " | " + slotBet.handicap) + " | " + 
				this.getString(
					R.string.football_1_an,
					slotBet.odds));
		// For CUOCCHAP with a handicap, the text after the first ':' is shown, prefixed + when
		// side is "a" and - otherwise: handicap "0:1/2" with side "a" gives "+ 1/2". With no ':',
		// indexOf returns -1 and the whole string is kept.
		if(slotBet.handicap != null && kindBetId.equals("CUOCCHAP")) {
			String handicapAmount = slotBet.handicap.substring(slotBet.handicap.indexOf(':') + 1);
			handicapAmount = slotBet.side.equals("a") ? "+ " + handicapAmount : "- " + handicapAmount;
			slotInfo.setText(
					slotBet.name + " | " + handicapAmount + " | " + 
					this.getString(
						R.string.football_1_an,
						slotBet.odds));
		}
		// for money AMOUNT and EARN
		moneyInput = (EditText) this.findViewById(R.id.money_bet_input);
		earnValue = (TextView) this.findViewById(R.id.earn_value);

		cancelButton = (Button) this.findViewById(R.id.action_cancel_bet);
		betButton = (Button) this.findViewById(R.id.action_bet);
        
        // clicks
        backButton.setOnClickListener(new BetBackListener(this));
        
        moneyInput.addTextChangedListener(new MoneyTextWatcher(this));

        betButton.setOnClickListener(new BetClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
	}
}
