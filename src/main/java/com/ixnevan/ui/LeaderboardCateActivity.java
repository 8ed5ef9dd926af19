/*
 * Shows a single leaderboard category, taken either from a parcelable LeaderBoardCategory extra or
 * from the category-list endpoint when only a category id extra is given. showCategory sets the
 * title from the category, then either fetches its only tag's URL or lists every tag in the
 * BreadToast strip and fetches the first one. onTagContentResponse appends Friend rows to the
 * adapter. The message methods toggle progressBar and messageView to show the loading, empty or
 * error state. A null parcelable category or an empty id closes the activity.
 */
package com.ixnevan.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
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

public class LeaderboardCateActivity extends BaseActivityOutGame {
    TextView title, messageView;
    private BreadToast tags;
    private RelativeLayout tabLobby;
    ProgressBarChipSilver progressBar;

    FriendListAdapter adapter;
    private ListView listView;
    /**
     * Replaced on every showCategory call, including with null just before the activity finishes.
     */
    private LeaderBoardCategory category;
    private View divider;

    /**
     * A null category closes the screen. Otherwise the title becomes the category name,
     * overwriting any title set from the response.
     */
    private void showCategory(LeaderBoardCategory cat) {
        this.category = cat;

            if (this.category == null) {
                finish();
            } else {
                //Cate Name
                this.title.setText(this.category.getCateName());

                int tagsSize = this.category.getTags().size();

                //Show Tag
                if (tagsSize <= 0) {
                    divider.setVisibility(View.GONE);
                    tags.setVisibility(View.GONE);
                } else if (tagsSize == 1) { //Request URL
                    showNetworkDialog(this.category.getTags().get(0).getUrl());
                    divider.setVisibility(View.GONE);
                    tags.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    tags.setVisibility(View.VISIBLE);

                    for (int i = 0; i < tagsSize; i++) {
                        LeaderBoardTag tag = this.category.getTags().get(i);
                        //Add Jtag
                        tags.addTag(tag.getTitle(), new LeaderboardCateRetryListener(LeaderboardCateActivity.this, tag));
                        //Default Show List
                        if (i == 0) {
                            showNetworkDialog(tag.getUrl());//Show Default Tag
                            tags.selectTag();
                        }
                    }
                }

            }

    }

    /**
     * This is a static form of the loading state, so code outside the activity can switch the
     * screen to show the spinner and the loading text.
     */
    static void showLoading(LeaderboardCateActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.messageView.setVisibility(View.VISIBLE);
        activity.messageView.setText(activity.getString(R.string.leaderboard_loading));
    }

    static void loadTag(LeaderboardCateActivity activity, String url) {
        activity.showNetworkDialog(url);
    }

    // Reads the requested category from the category list response and shows it
    static void onCategoriesResponse(LeaderboardCateActivity activity, JSONObject response) throws JSONException {
        // Only a null response counts as an error at this point; no response code is read.
        if (response == null) {
            activity.showErrorMessage();
        } else {
            // This call is outside the try block, so a missing data or content key throws out to
            // the caller instead of showing the error text.
            JSONObject content = response.getJSONObject("data").getJSONObject("content");
            if (content == null) {
                activity.showErrorMessage();
            } else {
                try {
                    String cateTitle = content.getString("title");
                    // The response title is shown first. showCategory then replaces it with the
                    // first category's name.
                    activity.title.setText(cateTitle);
                    JSONArray cates = content.getJSONArray("cates");
                    int count = cates.length();
                    ArrayList<LeaderBoardCategory> categories = new ArrayList<>();
                    // With an empty cates array, goToLogin shows the leaderboard_loadnone text and
                    // no category is opened.
                    if (count > 0) {
                        activity.hideMessage();
                    } else {
                        activity.goToLogin();
                    }
                    for (int i = 0; i < count; i++) {
                        categories.add(new LeaderBoardCategory(cates.getJSONObject(i)));
                    }
                    // Every category is parsed, but only the first one is displayed.
                    if (!categories.isEmpty()) {
                        activity.showCategory(categories.get(0));
                    }
                } catch (JSONException e) {
                    Logger.error("LeaderboardCateActivity_DUYNT", "Error@onComplete:" + e.getMessage(), e);
                    activity.showErrorMessage();
                }
            }
        }
    }

    // Adds the entries of the selected tag to the list
    static void onTagContentResponse(LeaderboardCateActivity activity, JSONObject response) throws JSONException {
        if (response == null) {
            activity.showErrorMessage();
        } else {
            JSONArray entries = response.getJSONObject("data").getJSONArray("content");
            if (entries == null) {
                activity.showErrorMessage();
            } else {
                try {
                    int count = entries.length();
                    if (count == 0) {
                        activity.goToLogin();
                    } else {
                        activity.hideMessage();
                        // New rows are appended after whatever the adapter already holds, because
                        // the adapter is not cleared first.
                        for (int i = 0; i < count; i++) {
                            activity.adapter.addFriend(new Friend(entries.getJSONObject(i)));
                        }
                        activity.adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Logger.error("LeaderboardCateActivity_DUYNT", "Error@onComplete:" + e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Sends the GET for the tag URL and hands the result to a LeaderboardCateTagResponseListener.
     * A JSONException raised while building the request is only logged.
     */
    private void showNetworkDialog(String url) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String lang = preferences.getString(getString(R.string.pref_lang), "vi");
        boolean isVNese = lang.equals("vi");

        try {
            AccountApi.requestGetPath(url,
                    new LeaderboardCateTagResponseListener(this));
        } catch (JSONException e) {
            Logger.error("LeaderboardCateActivity_DUYNT", "Error@loadTagContentProxy:" + e.getMessage(), e);
        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        inflateContent(R.layout.base_leaderboard);

        title = (TextView) findViewById(R.id.title);
        tags = (BreadToast) findViewById(R.id.tags);
        tabLobby = (RelativeLayout) findViewById(R.id.tab_lobby);
        listView = (ListView) findViewById(R.id.list_leader);
        listView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
        messageView = (TextView) findViewById(R.id.message);
        divider = findViewById(R.id.divider);
        // homeButton and settingsButton are inherited fields. This screen shows and scales the
        // home button and hides the settings button.
        homeButton = (ImageButton) findViewById(R.id.btn_home);
        homeButton.setVisibility(View.VISIBLE);
        ViewUtils.scaleView(homeButton);
        ViewUtils.scaleView((View) title);

        settingsButton.setVisibility(View.GONE);


        // Unlike LeaderBoardActivity, this adapter is not put into rank mode.
        adapter = new FriendListAdapter(getApplicationContext(), new ArrayList<SyncRecord>(), new LeaderboardCateGameListener(this), 0, null);
        listView.setAdapter(adapter);


        // With no extras at all, nothing loads, and the screen stays in the layout's initial
        // state.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A parcelable category extra takes precedence over the id extra and is shown without
            // any request.
            if (bundle.containsKey("com.ixnevan.us.LeaderboardCateActivity.EXTRA_CATE")) {
                showCategory((LeaderBoardCategory) bundle.getParcelable("com.ixnevan.us.LeaderboardCateActivity.EXTRA_CATE"));

            } else if (bundle.containsKey("com.ixnevan.us.LeaderboardCateActivity.EXTRA_CID")) {
                String cateId = bundle.getString("com.ixnevan.us.LeaderboardCateActivity.EXTRA_CID");

                // A null or empty id closes the activity before any request is sent.
                if (cateId == null || cateId.equals("")) {
                    finish();
                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    String lang = preferences.getString(getString(R.string.pref_lang), "vi");
                    // The stored code "vi" is sent as "vn", and other codes pass unchanged.
                    String language = lang.equals("vi") ? "vn" : lang;
                    try {
                        // The category id goes in the third argument, so the response is read by
                        // onCategoriesResponse as that single category.
                        AccountApi.sendGetWithParams("/apis/leaderboard/listcates", language,
                                cateId, new LeaderboardCateResponseListener(this));
                    } catch (JSONException e) {
                        Logger.error("LeaderboardCateActivity_DUYNT", "Error@loadCateProxy:" + e.getMessage(), e);
                    }
                }
            }
        }

        homeButton.setOnClickListener(new LeaderboardCateHomeClickListener(this));

    }


    /**
     * Hides the spinner and shows the leaderboard_loadnone text when a response has no categories
     * or no entries.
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
     * Shows the leaderboard_loaderror text for null or unparseable responses.
     */
    final void showErrorMessage() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.leaderboard_loaderror));
    }

    /**
     * These overrides are empty because all data here comes from the AccountApi requests or the
     * intent extras.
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
