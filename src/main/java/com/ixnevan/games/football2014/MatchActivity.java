/*
 * Shows the bet options for one match of a tour. onCreate reads the tour id, tour name and
 * MatchInfo from the launching intent, fills the header, wraps the handicap, over/under and
 * three-way slot views in BetSlot objects that share one SlotClickListener, then sends a get_cua
 * request for the match. onSocketMessage parses up to four bet kinds from the reply and posts
 * MatchDataRunnable to the main handler. openKindBet passes the chosen kind and slot on to
 * MatchBetActivity.
 */
package com.ixnevan.games.football2014;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.ActionCallback;
import com.ixnevan.ui.R;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchActivity extends BaseActivity {

    // =====================================================
	// CONSTANTS
    // =====================================================
    private final int[] tabIds = {
        R.id.tab_invisible1,
        R.id.tab_title,
        R.id.tab_invisible2
    };
    
    // a tour info
    private String tourId;
    private String tourName;
    // a match in tour
    private MatchInfo match;

    /**
     * Each BetKind stays null until a reply contains its key.
     */
    BetKind handicapBet;
    BetKind overUnderBet;
    BetKind asianBet;
    BetKind scoreBet;
    // the slots ...
    BetSlot handicapSlot1;
    BetSlot handicapSlot2;
    BetSlot overUnderSlot1;
    BetSlot overUnderSlot2;
    BetSlot winSlot1;
    BetSlot winSlot2;
    BetSlot winSlot3;
    // the slots in cuocTySo ...
	LinearLayout winSlots;
	LinearLayout drawSlots;
	LinearLayout loseSlots;

    // =====================================================
    // UI
    // =====================================================
    View backButton;
    private RelativeLayout tabLobby;
    private ScrollView scrollView;
    TextView matchTitle;
    
	LinearLayout cuocChap;
	LinearLayout cuocTaiXiu;
	LinearLayout cuocChauAu;
	LinearLayout cuocTySo;

    // =====================================================
    // PROGRAMMING INTERFACE
    // =====================================================
    Dialog createCloseDialog(String message, ActionCallback callback) {
    	// The dialog is not cancelable, so back or an outside touch cannot dismiss it; the only
    	// way out is the close button, whose CloseDialogListener receives the callback.
    	DialogBuilder builder = new DialogBuilder(this);
    	builder.setMessage(message);
    	builder.setCancelable(false);
    	builder.setPositiveButton(this.getString(R.string.general_close), new CloseDialogListener(this, callback));
    	return builder.create();
    }

    final void openKindBet(BetKind kindBet, SlotBet slotBet) {
    	// The extra keys and value types must match what MatchBetActivity.onCreate reads;
    	// MatchInfo and SlotBet travel as Serializable extras, and the minimum is read back with
    	// getLong.
    	Intent intent = new Intent(this.getApplicationContext(), MatchBetActivity.class);
		intent.putExtra("extra_tour_id", tourId);
		intent.putExtra("extra_tour_name", tourName);
		intent.putExtra("extra_match", match);
		intent.putExtra("extra_kind_bet_id", kindBet.id);
		intent.putExtra("extra_kind_bet_name", kindBet.name);
		intent.putExtra("extra_kind_bet_min", kindBet.minBet);
		intent.putExtra("extra_match_slot_bet", slotBet);
		this.startActivity(intent);
    }
    
    @Override
    public final void onArrayUpdate(JSONArray arrayUpdate) {
    	// do nothing, useless here
    }

    // =====================================================
    // overrides
    // =====================================================
    @Override
	public final void onSocketMessage(ServerResponse response) {
		try {
			// If data or content is missing, the exception is caught and no bet kind changes.
			JSONObject data = response.getJSONObject("data");
			JSONObject content = data.getJSONObject("content");
			// Each kind is parsed only when its key is present, so a reply with only CUOCCHAP and
			// TAIXIU leaves asianBet and scoreBet as they were.
			if(content.has("CUOCCHAP")) {
				handicapBet = new BetKind(content.getJSONObject("CUOCCHAP"));
			}
			if(content.has("TAIXIU")) {
				overUnderBet = new BetKind(content.getJSONObject("TAIXIU"));
			}
			if(content.has("CUOC_CHAUAU")) {
				asianBet = new BetKind(content.getJSONObject("CUOC_CHAUAU"));
			}
			if(content.has("CUOC_TYSO")) {
				scoreBet = new BetKind(content.getJSONObject("CUOC_TYSO"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is posted after the try, so MatchDataRunnable runs on the main handler whether or
		// not parsing succeeded.
		super.mainHandler.post(new MatchDataRunnable(this));
	}

	@Override
	public final void onArrayReceived(JSONArray jsonArray) {
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_football2014_match);
        this.applyBackground();
        
        // read the intent
		Bundle extras = this.getIntent().getExtras();
        // Without extras the fields stay null and match.time below throws, so this screen must be
        // started with extra_match and extra_tour_name set.
        if(extras != null) {
        	tourId = (String) extras.getString("extra_tour_id");
        	tourName = (String) extras.getString("extra_tour_name");
        	match = (MatchInfo) extras.getSerializable("extra_match");
        }

		backButton = this.findViewById(R.id.btn_base_back);

        matchTitle = (TextView) this.findViewById(R.id.match);
        // The header shows the match time, four non-breaking spaces, then home - away in bold, all
        // in white.
        matchTitle.setText(Html.fromHtml(
        		"<font color=\"#ffffff\">" + 
				match.time + 
				"&nbsp;&nbsp;&nbsp;&nbsp;" +
				"</font>" + 
				"<font color=\"#ffffff\"><b>" + 
				match.homeTeam + " - " + match.awayTeam + 
				"</b></font>"));

		tabLobby = (RelativeLayout) this.findViewById(R.id.tab_lobby);
		tabLobby.findViewById(tabIds[1]);
		
		TextView tabTitle = (TextView) tabLobby.findViewById(tabIds[1]);
		tabTitle.setVisibility(View.VISIBLE);
		tabTitle.setText(tourName.toUpperCase());
        tabTitle.setSelected(true);
        tabTitle.bringToFront();

        // scroll view
		scrollView = (ScrollView) this.findViewById(R.id.scrollview);
		
		// four kinds of bet
		cuocChap = (LinearLayout) this.findViewById(R.id.cuoc_chap);
		cuocTaiXiu = (LinearLayout) this.findViewById(R.id.cuoc_tai_xiu);
		cuocChauAu = (LinearLayout) this.findViewById(R.id.cuoc_chau_au);
		cuocTySo = (LinearLayout) this.findViewById(R.id.cuoc_ty_so);
		winSlots = (LinearLayout) cuocTySo.findViewById(R.id.cuoc_ty_so_slots_win);
		drawSlots = (LinearLayout) cuocTySo.findViewById(R.id.cuoc_ty_so_slots_draw);
		loseSlots = (LinearLayout) cuocTySo.findViewById(R.id.cuoc_ty_so_slots_lose);
		
		// the clickable slots of each kind of bet
		handicapSlot1 = new BetSlot((LinearLayout) cuocChap.findViewById(R.id.slot1), (byte) 0);
		handicapSlot2 = new BetSlot((LinearLayout) cuocChap.findViewById(R.id.slot2));

		overUnderSlot1 = new BetSlot((LinearLayout) cuocTaiXiu.findViewById(R.id.slot1), (byte) 0);
		overUnderSlot2 = new BetSlot((LinearLayout) cuocTaiXiu.findViewById(R.id.slot2));

		winSlot1 = new BetSlot((LinearLayout) cuocChauAu.findViewById(R.id.slot1));
		winSlot2 = new BetSlot((LinearLayout) cuocChauAu.findViewById(R.id.slot2));
		winSlot3 = new BetSlot((LinearLayout) cuocChauAu.findViewById(R.id.slot3));
		
        ViewUtils.scaleView(tabLobby);
        ViewUtils.scaleView(backButton);
        
        // clicks
        backButton.setOnClickListener(new MatchBackListener(this));

		// One SlotClickListener handles all seven slots.
		SlotClickListener clickHandler = new SlotClickListener(this);
		handicapSlot1.setClickListener(clickHandler);
		handicapSlot2.setClickListener(clickHandler);
		overUnderSlot1.setClickListener(clickHandler);
		overUnderSlot2.setClickListener(clickHandler);
		winSlot1.setClickListener(clickHandler);
		winSlot2.setClickListener(clickHandler);
		winSlot3.setClickListener(clickHandler);
		
		// ask for bet's info
		this.showLoadingDialog(true);
    	try {
            JSONObject params = new JSONObject()
            	.put("act", "get_cua")
            	.put("id_giaidau", tourId)
            	.put("matchid", match.id);

            // request the bet options
            AccountApi.sendPathRequest(
                    UrlUtils.buildUrl(getApplicationContext(), "http://203.0.113.10/services/bongda/services.php"),
                    params,
                    null, sessionListener);
        } catch (final JSONException e) {
            // If put fails, only the trace is printed and no request is sent.
            e.printStackTrace();
        }
    }
}
