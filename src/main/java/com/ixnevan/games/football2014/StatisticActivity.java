/*
 * Shows the results of a history request in one list, filled from three arrays of the reply: me,
 * other and top. onCreate lays out a centred title bar, attaches StatisticAdapter, wires the three
 * switch buttons and sends one history request with the user's name. onSocketMessage either hides
 * the loading dialog and shows the server's message, or appends parsed StatisticItem objects to
 * mineList, othersList and topList and posts UpdateListRunnable.
 */
package com.ixnevan.games.football2014;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.UrlUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticActivity extends BaseActivity {

    // =====================================================
	// CONSTANTS
    // =====================================================
    private final int[] tabIds = {
        R.id.tab_invisible1,
        R.id.tab_title,
        R.id.tab_invisible2
    };
    
    // =====================================================
    // UI
    // =====================================================
    private View backButton;
    private RelativeLayout tabLobby;

    // history list
    ListView statisticList;
    /**
     * onSocketMessage appends to these lists without clearing them first.
     */
    ArrayList<StatisticItem> mineList = new ArrayList<StatisticItem>();
    ArrayList<StatisticItem> othersList = new ArrayList<StatisticItem>();
    ArrayList<StatisticItem> topList = new ArrayList<StatisticItem>();
    
    // buttons
    TextView othersButton;
    TextView mineButton;
    TextView topButton;

    // =====================================================
    // API
    // =====================================================

	@Override
	public final void onArrayUpdate(JSONArray arrayUpdate) {
		// do nothing, useless here
	}

	@Override
	public final void onArrayReceived(JSONArray jsonArray) {
	}

    // =====================================================
    // overrides
    // =====================================================
	@Override
	public final void onSocketMessage(ServerResponse response) throws JSONException {
		// data and content must exist, or getJSONObject throws out of this method; a non-zero
		// error hides the loading dialog and shows msg.
		JSONObject data = response.getJSONObject("data");
		JSONObject content = data.getJSONObject("content");
		if(content.has("error") && 0 != content.getInt("error")) {
			// the server reports an error
			this.showLoadingDialog(false);          
			
			final String msg = content.getString("msg");
			super.showMessage(msg);
		}
		else {
			// history data ...
			JSONArray me = content.getJSONArray("me");
			JSONArray other = content.getJSONArray("other");
			
			// the top list may be missing
			if(!content.isNull("top")) {
				// isNull is true both when top is absent and when it is JSON null, so either case
				// skips the top list.
				JSONArray top = content.getJSONArray("top");
				for(int i = 0; i < top.length(); i ++) {
					topList.add(new StatisticItem(this, top.getJSONObject(i)));
				}
			}
			
			for(int i = 0; i < me.length(); i ++) {
				mineList.add(new StatisticItem(this, me.getJSONObject(i)));
			}
			for(int i = 0; i < other.length(); i ++) {
				othersList.add(new StatisticItem(this, other.getJSONObject(i)));
			}

			// Only the success branch posts the list update.
			super.mainHandler.post(new UpdateListRunnable(this));
		}
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.activity_football2014_statistic);
        this.applyBackground();

        backButton = this.findViewById(R.id.btn_base_back);
        ViewUtils.scaleView(backButton);

		tabLobby = (RelativeLayout) this.findViewById(R.id.tab_lobby);
        ViewUtils.scaleView(tabLobby);

        // calculate the width for tab title
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // extra 180dp of statistic title
        int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, dm);
        // Same title bar as in MatchBetActivity: centre width (screen - 180 dp + 2 * margin) >> 1,
        // each invisible side half of that.
        w = dm.widthPixels - w;
        float margin = Math.abs(this.getResources().getDimension(R.dimen.lobby_tab_margin));
        // add the margin of both sides, then halve
        w = (int) ((w + margin * 2)) >> 1;

        // left hand side section
        TextView tabTitle = (TextView) tabLobby.findViewById(tabIds[0]);
        tabTitle.setVisibility(View.INVISIBLE);
    	// distribute the width
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
		lp.width = w >> 1;
		tabTitle.setLayoutParams(lp);

    	// title of the statistic
        tabTitle = (TextView) tabLobby.findViewById(tabIds[1]);
		tabTitle.setVisibility(View.VISIBLE);
		tabTitle.setText(this.getString(R.string.football_statistic_text).toUpperCase());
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
        
		// statistic scrolled list
		statisticList = (ListView) findViewById(R.id.football_statistic_list);
		// The adapter gets this activity as well as the application context.
		statisticList.setAdapter(new StatisticAdapter(this, this.getApplicationContext()));
		
		// buttons
		othersButton = (TextView) findViewById(R.id.football_statistic_others_btn);
		mineButton = (TextView) findViewById(R.id.football_statistic_mine_btn);
		topButton = (TextView) findViewById(R.id.football_statistic_top_btn);
		
        // clicks
        backButton.setOnClickListener(new StatisticBackListener(this));

        othersButton.setOnClickListener(new OthersClickListener(this));
        mineButton.setOnClickListener(new MineClickListener(this));
        topButton.setOnClickListener(new TopClickListener(this));
        
		// get statistic
		this.showLoadingDialog(true);
        // The history request sends act history and the user's name, after the loading dialog is
        // shown.
        try {
        	JSONObject params = new JSONObject()
        		.put("act", "history")
            	.put("username", app.getUserInfo().name);
        	AccountApi.sendPathRequest(
                    UrlUtils.buildUrl(getApplicationContext(), "http://203.0.113.10/services/bongda/services.php"),
                    params,
                    null, sessionListener);
        }
        catch (final JSONException e) {
            e.printStackTrace();
        }
        // swallow it
        catch (final NumberFormatException e) {
        }
	}
}
