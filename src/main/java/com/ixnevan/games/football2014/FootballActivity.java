/*
 * Shows the football match lobby: three tabs for yesterday, today and upcoming matches above an
 * expandable list of match groups. onCreate sizes and wires the tabs, builds a hidden go-to-top
 * footer and the adapter, then calls reloginSaved to request the match lists. onSocketMessage
 * parses the reply into one MatchGroup array per tab, swaps the result into matchGroups in a
 * single assignment, and posts the per-tab match counts to the main handler. showTab reads
 * matchGroups, so it relies on a parsed reply having filled all three entries.
 */
package com.ixnevan.games.football2014;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FootballActivity extends BaseActivity {

    // =====================================================
	// CONSTANTS
    // =====================================================
    final int[] tabIds = {
        R.id.tab_yesterday,
        R.id.tab_today,
        R.id.tab_tomorrow
    };
    
    /**
     * tabIds and tabTitles share the indexes 0, 1 and 2 with selectedTab and with the entries
     * onSocketMessage adds to matchGroups.
     */
    final int[] tabTitles = {
		R.string.football_main_yesterday,
		R.string.football_main_today,
		R.string.football_main_upcoming
    };
    
    // =====================================================
    int selectedTab = 0;
    // [0]: yesterday
    // [1]: today
    // [2]: upcoming
    
    ExpandableAdapter adapter;
    // [0] -> [0 .. n]: yesterday list of tours
    // [1] -> [0 .. m]: today list of tours
    // [2] -> [0 .. k]: upcoming list of tours
    volatile ArrayList<MatchGroup[]> matchGroups = new ArrayList<MatchGroup[]>();

    // =====================================================
    // UI
    // =====================================================
    private View backButton;
    
    RelativeLayout tabLobby;
    ExpandableListView expandableList;
    LinearLayout footerLayout;
    
    // Toolbar
    View updateButton;
    View statisticsButton;

    // =====================================================
    // TABS
    // =====================================================
    void showTab(int tab) {
    	// refill the list with the matches of the tab
    	adapter.clearGroups();
    	// The list is notified once after emptying and again after refilling, so it rebuilds from
    	// the new tab's groups.
    	adapter.notifyDataSetChanged();
    	// Requires matchGroups to hold an entry at index tab; until onSocketMessage has stored its
    	// three-entry list the field is empty and get throws IndexOutOfBoundsException.
    	adapter.setGroups(matchGroups.get(tab));
    	adapter.notifyDataSetChanged();
    	// A tab with exactly one group has that group expanded at once, so its matches show
    	// without a tap.
    	if(adapter.getGroupCount() == 1) {
    		expandableList.expandGroup(0);
    	}

    	// unselect the old tab
    	TextView oldTab = (TextView) tabLobby.findViewById(tabIds[selectedTab]);
    	oldTab.setSelected(false);
    	// 0x80FFFFFF is white at alpha 0x80 (128 of 255), about half opacity, for an unselected
    	// tab; the selected tab below gets opaque 0xFFFFFFFF.
    	oldTab.setTextColor(0x80FFFFFF);

    	// move the footer to the end of the children
    	View tabFooter = tabLobby.findViewById(R.id.tab_footer);
    	// RelativeLayout draws children in order, so removing and re-adding the footer makes it
    	// the last child, drawn over the tabs; bringToFront on the new tab then lifts that tab
    	// above the footer, leaving only the selected tab on top.
    	tabLobby.removeView(tabFooter);
    	tabLobby.addView(tabFooter);

    	// select the new tab
    	selectedTab = tab;
    	TextView newTab = (TextView) tabLobby.findViewById(tabIds[tab]);
    	newTab.setSelected(true);
    	newTab.setTextColor(0xFFFFFFFF);
    	newTab.bringToFront();
    	selectedTab = tab;

    	// An empty tab is still switched to, then a message says there are no matches.
    	if(matchGroups.get(tab).length == 0) {
    		showMessage(getString(R.string.football_hasno_match));
    	}
    }

    // =====================================================
    // API
    // =====================================================
    final void reloginSaved() {
    	// Requests the lists for all three tabs in one call with act home and the user's name; the
    	// reply goes to sessionListener.
    	try {
    		showLoadingDialog(true);    		
    		
        	JSONObject params = new JSONObject()
    			.put("act", "home")
    			.put("username", app.getUserInfo().name);
    		
    		// request the match list
    		AccountApi.sendPathRequest(
    				UrlUtils.buildUrl(getApplicationContext(), "http://203.0.113.10/services/bongda/services.php"),
    				params,
    				null, sessionListener);
    	} catch (final JSONException e) {
    		// If put fails, only the trace is printed and no request is sent.
    		e.printStackTrace();
    	}
    }

	@Override
	public final void onArrayUpdate(JSONArray arrayUpdate) {
		// do nothing, useless here
	}

	@Override
	public final void onSocketMessage(ServerResponse response) {
		// build the new list
		ArrayList<MatchGroup[]> groups = new ArrayList<MatchGroup[]>();
		
		// The new list is built in a local and assigned to matchGroups only after all three arrays
		// parse, so a failure part way keeps the previous lists; the volatile field gives other
		// threads either the old list or the complete new one.
		try {
			JSONObject data = response.getJSONObject("data");
			JSONObject content = data.getJSONObject("content");
			
			int countYesterday = 0;
			// HQUA, HNAY and SAPTOI are read in that order and added as entries 0, 1 and 2,
			// matching tabIds; a missing key throws and lands in the catch below.
			JSONArray jaYesterday = content.getJSONArray("HQUA");
			MatchGroup[] mgYesterday = new MatchGroup[jaYesterday.length()];
			for(int i = 0; i < mgYesterday.length; i++) {
				mgYesterday[i] = new MatchGroup(jaYesterday.getJSONObject(i));
				// The count is the total of matches across the groups: two groups of 3 and 4
				// matches give countYesterday 7.
				countYesterday += mgYesterday[i].matches.length;
			}
			groups.add(mgYesterday);

			// today's matches
			int countToday = 0;
			JSONArray jaToday = content.getJSONArray("HNAY");
			MatchGroup[] mgToday = new MatchGroup[jaToday.length()];
			for(int i = 0; i < mgToday.length; i++) {
				mgToday[i] = new MatchGroup(jaToday.getJSONObject(i));
				countToday += mgToday[i].matches.length;
			}
			groups.add(mgToday);
			
			int countUpcoming = 0;
			JSONArray jaUpcoming = content.getJSONArray("SAPTOI");
			MatchGroup[] mgUpcoming = new MatchGroup[jaUpcoming.length()];
			for(int i = 0; i < mgUpcoming.length; i++) {
				mgUpcoming[i] = new MatchGroup(jaUpcoming.getJSONObject(i));
				countUpcoming += mgUpcoming[i].matches.length;
			}
			groups.add(mgUpcoming);
			matchGroups = groups;

			// update the UI with the match counts
			super.mainHandler.post(new UpdateTabsRunnable(this, countYesterday, countToday, countUpcoming));
		} catch(Exception e) {
			e.printStackTrace();

			// Any exception, from JSON access or a MatchGroup constructor, posts ErrorRunnable
			// instead of the tab update.
			super.mainHandler.post(new ErrorRunnable(this));
		}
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

		this.setContentView(R.layout.activity_football2014);
        this.applyBackground();

        // back button
        backButton = findViewById(R.id.btn_base_back);
        ViewUtils.scaleView(backButton);

        // toolbar button
        updateButton = findViewById(R.id.btn_update);
        ViewUtils.scaleView(updateButton);
        statisticsButton = findViewById(R.id.btn_statistics);
        ViewUtils.scaleView(statisticsButton);

        // the tab for yesterday, today, upcoming
        tabLobby = (RelativeLayout) findViewById(R.id.tab_lobby);
        ViewUtils.scaleView(tabLobby);
        tabLobby.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        // calculate the width for tab title
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Tab width is the screen width less 108 dp, shared between the tabs. With matchGroups
        // empty, as before any reply, divSize stays 3 and the margin term is margin * (0 - 1): a
        // 1080 px screen at density 3 gives w = 1080 - 324 = 756, and a 12 px margin yields (756 -
        // 12) / 3 = 248 px per tab.
        int w = ViewUtils.dpToPixels(this.getApplicationContext(), 108);
        w = dm.widthPixels - w;

        int divSize = 3;    // this is for 3 titles
        // Math.abs takes the magnitude, whether the dimension is stored as a positive or a
        // negative margin.
        float margin = Math.abs(ViewUtils.getDimensionPixelSize(this.getApplicationContext(), R.dimen.lobby_tab_margin));
        if(matchGroups.size() > 2) {
        	divSize = matchGroups.size();
        }
		w = (int)((w + margin * (matchGroups.size() - 1)) / (float)divSize);
        
        for(int i = 0; i < tabIds.length; i ++) {
        	TextView tabTitle = (TextView) tabLobby.findViewById(tabIds[i]);
        	
        	// Only the tab at selectedTab keeps the colour set in the layout; the others are
        	// dimmed.
        	if(i != selectedTab)
                tabTitle.setTextColor(0x80FFFFFF);
        	
        	// Each listener carries its tab index i, the same index that showTab takes.
        	tabTitle.setOnClickListener(new TabClickListener(this, i));
        	tabTitle.setVisibility(View.VISIBLE);
			tabTitle.setText(this.getString(tabTitles[i]));
        	
        	// distribute the width
        	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tabTitle.getLayoutParams();
			lp.width = w;
			tabTitle.setLayoutParams(lp);
        }
        
        TextView tabTitle = (TextView) tabLobby.findViewById(tabIds[selectedTab]);
        tabTitle.setSelected(true);
        tabTitle.bringToFront();
        
        // the expandable list ...
        expandableList = (ExpandableListView) this.findViewById(R.id.elistview);
        
        // the footer in ExpandableListView
        footerLayout = new LinearLayout(this.getApplicationContext());
        
        // The footer is built in code: a centred row holding the go-to-top image and a label,
        // padded 10 dp on every side.
        int pad = ViewUtils.dpToPixels(this.getApplicationContext(), 10);
        footerLayout.setPadding(pad, pad, pad, pad);
        footerLayout.setGravity(Gravity.CENTER);

        ImageView footerIcon = new ImageView(this.getApplicationContext());
        footerIcon.setImageResource(R.drawable.src_expandable_gotop_img);
        footerLayout.addView(footerIcon);
        
        TextView footerTitle = new TextView(this.getApplicationContext());
        footerTitle.setTextAppearance(this.getApplicationContext(), R.style.OutGame_TextView_BlocTitle);
        footerTitle.setPadding(ViewUtils.dpToPixels(this.getApplicationContext(), 10), 0, 0, 0);
        footerTitle.setText(this.getString(R.string.football_gotop));
        footerLayout.addView(footerTitle);
        
        footerLayout.setOnClickListener(new FooterClickListener(this));
        
        // tells it had footer
        expandableList.addFooterView(footerLayout);
        // addFooterView comes before setAdapter, because older ListView versions accept footers
        // only before an adapter is set.
        adapter = new ExpandableAdapter(this);
        expandableList.setAdapter(adapter);
        
        // hidden at first
        footerLayout.setVisibility(View.GONE);
        
        // clicks ...
        backButton.setOnClickListener(new BackClickListener(this));
        
    	// One listener instance serves both toolbar buttons.
    	ToolbarClickListener toolbar = new ToolbarClickListener(this);
        updateButton.setOnClickListener(toolbar);
        statisticsButton.setOnClickListener(toolbar);
        
        expandableList.setOnScrollListener(new ScrollListener(this));
        expandableList.setOnChildClickListener(new ChildClickListener(this));
        
        // at the beginning, load the matches
		this.reloginSaved();
	}
}
