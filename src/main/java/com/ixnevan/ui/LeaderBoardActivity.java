/*
 * Shows a leaderboard screen. onCreate asks AccountApi for the category list using the stored
 * language, and onCategoriesResponse turns the response into a row of overlapping tab TextViews,
 * each carrying its category JSON as its view tag. Opening a category through showCategory either
 * fetches its only tag's URL or fills the BreadToast strip with every tag and fetches the first
 * one. onTagContentResponse replaces the list rows with Friend entries. progressBar and
 * messageView are shared between the loading, empty, error and list states, and only showLoading,
 * hideMessage, goToLogin and showErrorMessage change them.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.customviews.BreadToast;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.games.data.Friend;
import com.ixnevan.object.LeaderBoardCategory;
import com.ixnevan.object.LeaderBoardTag;
import com.ixnevan.object.SyncRecord;
import com.ixnevan.ui.adapter.FriendListAdapter;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static methods take the activity as an argument and work directly on its package-private
 * fields such as tabIndicator, tabViews and adapter.
 */
public class LeaderBoardActivity extends BaseActivityOutGame {
    View divider;
    FriendListAdapter adapter;
    private TextView title;
    BreadToast tags;
    private ListView listView;
    private ProgressBarChipSilver progressBar;
    private TextView messageView;
    RelativeLayout tabIndicator;
    /**
     * Holds one tab per category, in response order. It is rebuilt on every category response, and
     * index 0 is the tab selected on load.
     */
    TextView[] tabViews;
    /**
     * Set to the first tab's catename when categories load.
     */
    String currentTagName;

    // Builds one tab per category from the category list response and opens the first one
    static void onCategoriesResponse(LeaderBoardActivity activity, JSONObject response) throws JSONException {
        // A null response or a non-zero code shows the error text. A missing key throws a
        // JSONException out to the caller.
        if (response != null && response.getInt("code") == 0) {
            JSONArray cates = response.getJSONObject("data").getJSONObject("content").getJSONArray("cates");
            // With no categories, goToLogin shows the leaderboard_loadnone text. The loop below
            // then runs zero times and leaves tabViews empty, so no category is opened.
            if (cates.length() > 0) {
                activity.hideMessage();
            } else {
                activity.goToLogin();
            }
            // Clearing the container first stops a repeated response from stacking a second set of
            // tabs.
            activity.tabIndicator.removeAllViews();
            int count = cates.length();
            int left = 0;
            activity.tabViews = new TextView[count];
            for (int i = 0; i < count; i++) {
                JSONObject cate = cates.getJSONObject(i);
                TextView tabView = new TextView(activity.getApplicationContext());
                tabView.setBackgroundResource(R.drawable.bg_lobby_tab_xml);
                tabView.setGravity(Gravity.CENTER);
                tabView.setShadowLayer(1.0F, 0.0F, 1.0F, Color.parseColor("#000000"));
                tabView.setTextColor(Color.parseColor("#88FFFFFF"));
                tabView.setTypeface(null, Typeface.BOLD);
                // The text size is multiplied by ViewUtils.scaleFactor so tabs match the other
                // scaled views.
                tabView.setTextSize(14.0F * ViewUtils.scaleFactor);
                tabView.setSingleLine();
                activity.tabViews[i] = tabView;
                tabView.setOnClickListener(new LeaderBoardCateClickListener(activity, tabView));
                // The category JSON is stored on the view so the first-tab selection below can
                // read it back without re-parsing the response.
                tabView.setTag(cate);
                tabView.setText(cate.getString("catename"));
                tabView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int measuredWidth = tabView.getMeasuredWidth();
                // Each tab is its text width plus 35dp wide and 40dp high. For example, at a
                // density of 2 with a measured width of 100px, the tab is 170px wide.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewUtils.dpToPixels(activity.getApplicationContext(), 35) + measuredWidth,
                        ViewUtils.dpToPixels(activity.getApplicationContext(), 40));
                params.leftMargin = left;
                // Neighbouring tabs overlap slightly
                left += measuredWidth + ViewUtils.dpToPixels(activity.getApplicationContext(), 35)
                        - ViewUtils.dpToPixels(activity.getApplicationContext(), 10);
                tabView.setPadding(ViewUtils.dpToPixels(activity.getApplicationContext(), 10), 0,
                        ViewUtils.dpToPixels(activity.getApplicationContext(), 10), 0);
                tabView.setLayoutParams(params);
                activity.tabIndicator.addView(tabView);
            }
            // Only the first tab is marked selected, gets full-white text and has its category
            // opened. The other tabs keep the dimmed #88FFFFFF colour.
            if (activity.tabViews.length > 0) {
                JSONObject firstCate = (JSONObject) activity.tabViews[0].getTag();
                activity.tabViews[0].setSelected(true);
                activity.currentTagName = firstCate.getString("catename");
                activity.tabViews[0].setTextColor(Color.parseColor("#FFFFFFFF"));
                // Because tabs overlap, bringToFront draws the selected tab over its neighbours.
                // requestLayout makes the new child order take effect.
                activity.tabViews[0].bringToFront();
                activity.tabViews[0].requestLayout();
                activity.showCategory((JSONObject) activity.tabViews[0].getTag());
            }
        } else {
            activity.showErrorMessage();
        }
    }

    /**
     * showLoading runs before any fetch. With zero tags no request is made, with one tag its URL
     * is fetched and the strip stays hidden, and with more tags each one gets a strip entry and
     * only the first is fetched.
     */
    private void showCategory(JSONObject jObjectCate) throws JSONException {
        LeaderBoardCategory catObject = new LeaderBoardCategory(jObjectCate);
        showLoading();
        // Both calls clear the previous category's tags before new ones are added.
        tags.removeAllViews();
        tags.reset();

        int tagsSize = catObject.getTags().size();
        if (tagsSize <= 0) {
            divider.setVisibility(View.GONE);
            tags.setVisibility(View.GONE);
        } else if (tagsSize == 1) {
            showNetworkDialog(catObject.getTags().get(0).getUrl());
            divider.setVisibility(View.GONE);
            tags.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
            tags.setVisibility(View.VISIBLE);

            for (int i = 0; i < tagsSize; i++) {
                LeaderBoardTag tag = catObject.getTags().get(i);
                tags.addTag(tag.getTitle(), new LeaderBoardTagRetryListener(LeaderBoardActivity.this, tag));
                // The first tag is loaded and highlighted by default, so the list is never shown
                // with no tag selected.
                if (i == 0) {
                    showNetworkDialog(tag.getUrl());//Show Default Tag
                    tags.selectTag();
                }
            }
            tags.requestLayout();

        }

        // The layout task is posted to mainHandler and runs later on its looper, after this method
        // returns. It is posted only when the strip actually holds tags.
        if (tags.getChildCount() > 0) {
            mainHandler.post(new LeaderBoardLayoutTask(LeaderBoardActivity.this));
        }

    }

    /**
     * Gives code outside the activity a way to fetch a tag URL through the private request method.
     */
    static void loadTag(LeaderBoardActivity activity, String url) {
        activity.showNetworkDialog(url);
    }

    static void selectCategory(LeaderBoardActivity activity, JSONObject jObjectCate) throws JSONException {
        activity.showCategory(jObjectCate);
    }

    /**
     * Sends the GET for the tag URL and hands the result to a LeaderBoardTagResponseListener. A
     * JSONException raised while building the request is only logged, so the screen keeps whatever
     * state it was in.
     */
    private void showNetworkDialog(String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String lang = preferences.getString(getString(R.string.pref_lang), "vi");
        boolean isVNese = lang.equals("vi");

        try {
            AccountApi.requestGetPath(url,
                    new LeaderBoardTagResponseListener(this));
        } catch (JSONException e) {
            Logger.error("LeaderBoardActivity", "Error@loadTagContentProxy:" + e.getMessage(), e);
        }
    }

    // Fills the list with the entries of the selected tag
    static void onTagContentResponse(LeaderBoardActivity activity, JSONObject response) throws JSONException {
        // The same response-code rule as the category list applies: null or non-zero shows the
        // error text.
        if (response != null && response.getInt("code") == 0) {
            JSONArray entries = response.getJSONObject("data").getJSONArray("content");
            if (entries == null) {
                activity.showErrorMessage();
            } else {
                try {
                    int count = entries.length();
                    // An empty entry array shows the leaderboard_loadnone text and leaves the
                    // previous rows in the adapter.
                    if (count == 0) {
                        activity.goToLogin();
                    } else {
                        activity.hideMessage();
                        // Clearing first means switching tags replaces the rows instead of
                        // appending to them.
                        activity.adapter.clear();
                        for (int i = 0; i < count; i++) {
                            activity.adapter.addFriend(new Friend(entries.getJSONObject(i)));
                        }
                        // The ListView redraws only after every entry has been added.
                        activity.adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Logger.error("LeaderBoardActivity", "Error@onComplete:" + e.getMessage(), e);
                }
            }
        } else {
            activity.showErrorMessage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // base_leaderboard provides two lists. This screen shows list_leader and hides the list
        // view with id list.
        inflateContent(R.layout.base_leaderboard);
        title = (TextView) findViewById(R.id.title);
        ViewUtils.scaleView((View) title);
        title.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        ViewUtils.scaleView((View) findViewById(R.id.scrollbar));
        tags = (BreadToast) findViewById(R.id.tags);
        listView = (ListView) findViewById(R.id.list_leader);
        divider = findViewById(R.id.divider);
        listView.setVisibility(View.VISIBLE);
        findViewById(R.id.list).setVisibility(View.GONE);
        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
        messageView = (TextView) findViewById(R.id.message);
        tabIndicator = (RelativeLayout) findViewById(R.id.tab_indicator);
        tags.setVisibility(View.GONE);
        // The adapter starts with an empty list and is switched into rank mode.
        adapter = new FriendListAdapter(getApplicationContext(), new ArrayList<SyncRecord>(), new LeaderBoardGameListener(this), 0, null);
        adapter.enableRankMode();
        listView.setAdapter(adapter);


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String lang = preferences.getString(getString(R.string.pref_lang), "vi");
        // The stored code "vi" is sent as "vn", and other codes pass unchanged, so "en" is sent as
        // "en".
        String language = lang.equals("vi") ? "vn" : lang;
        try {
            // Passing null as the third argument requests the list without a category id.
            // LeaderboardCateActivity passes an id in that position.
            AccountApi.sendGetWithParams("/apis/leaderboard/listcates", language,
                    null,
                    new LeaderBoardResponseListener(this));
        } catch (JSONException e) {
            Logger.error("LeaderBoardActivity", "Error@loadCateProxy:" + e.getMessage(), e);
        }


        // The loading text stays visible until a response handler switches to another state.
        showLoading();
    }

    /**
     * Hides the spinner and shows the leaderboard_loadnone text. It is called when a response
     * holds no categories or no entries.
     */
    final void goToLogin() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.leaderboard_loadnone));
    }

    final void hideMessage() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    /**
     * Used for null or failed responses; it replaces the spinner with the leaderboard_loaderror
     * text.
     */
    final void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.leaderboard_loaderror));
    }


    /**
     * Shows the spinner and the leaderboard_loading text together. Every other state method hides
     * the spinner.
     */
    final void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.leaderboard_loading));
    }

    /**
     * These overrides are empty because this screen gets its data only from its own AccountApi
     * requests.
     */
    @Override
    public final void onArrayUpdate(JSONArray jRoot) {
    }

    @Override
    public final void onArrayReceived(JSONArray jRoot) {
    }

    protected final void onRefresh() {
    }

    @Override
    protected final void setupContent() {
    }

}
