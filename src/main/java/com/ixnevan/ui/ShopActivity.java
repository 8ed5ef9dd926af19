/*
 * Shop screen that is opened with a player id, and optionally a list of all player ids, in its
 * extras, and finishes when no extras arrive. Categories are shown first from a JSON response
 * stored in default shared preferences under the request path, then requested again through
 * AccountApi with a ShopCatesCallback. Each category becomes a tag in the BreadToast, and the
 * first one loads its items the same way, cache first and then network, through showNetworkDialog.
 * Grid clicks go to ShopGridItemClickListener. showBuyDialog prices an item for one or all
 * players, and finishWithItem returns the item and recipient ids with RESULT_OK.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevan.customviews.BreadToast;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.ShopCate;
import com.ixnevan.object.ShopItem;
import com.ixnevan.ui.adapter.ShopItemAdapter;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopActivity extends BaseActivityOutGame {

    private TextView titleView;
    private BreadToast tagsToast;
    private GridView gridView;

    ProgressBarChipSilver progressBar;
    TextView messageView;

    SharedPreferences prefs;

    ShopItemAdapter shopAdapter;

    private String playerId;
    /**
     * Stays null when the extra is absent, which hides the buy-for-all button in showBuyDialog.
     */
    private String[] allPlayerIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.inflateContent(R.layout.base_shop);

        settingsButton.setVisibility(View.GONE);


        titleView = (TextView) this.findViewById(R.id.title);
        tagsToast = (BreadToast) findViewById(R.id.tags);
        gridView = (GridView) findViewById(R.id.grid);
        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);
        messageView = (TextView) findViewById(R.id.message);
        ViewUtils.scaleView((View) titleView);
        titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;


        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        shopAdapter = new ShopItemAdapter(getApplicationContext(), new ArrayList<ShopItem>());
        gridView.setAdapter(shopAdapter);

        Bundle extras = getIntent().getExtras();
        // finish() does not return early, so the grid listener and setupContent below still run
        // for an activity that is closing.
        if (extras == null) {
            finish();
        } else {
            playerId = extras.getString("com.ixnevan.us.ShopActivity.EXTRA_PLAYER");
            if (extras.containsKey("com.ixnevan.us.ShopActivity.EXTRA_ALLPLAYERID"))
                allPlayerIds = extras.getStringArray("com.ixnevan.us.ShopActivity.EXTRA_ALLPLAYERID");

            // show the cached categories first, then refresh them from the server
            String cacheResponse = prefs.getString("/apis/shopping/listcates", "");
            // On a first visit the stored string is empty, so new JSONObject("") throws, the error
            // is logged, and nothing shows until the network reply arrives.
            try {
                JSONObject response = new JSONObject(cacheResponse);
                onCatesLoaded(response);
            } catch (JSONException e) {
                Logger.log("ShopActivity_JDOE", "Error@loadShopCateProxy:" + e.getMessage(), e);
            }

            try {
                // The request body and the extra string argument are both null. ShopCatesCallback
                // receives this activity so it can act on the reply.
                AccountApi.sendPathRequest("/apis/shopping/listcates", (JSONObject) null, (String) null,
                        (ResponseCallback) new ShopCatesCallback(this));
            } catch (JSONException e) {
                Logger.log("ShopActivity_JDOE", "Error@loadShopCateProxy:" + e.getMessage(), e);
            }
        }
        gridView.setOnItemClickListener(new ShopGridItemClickListener(this));
        // Runs after the cached categories were applied, so this fixed title replaces any title
        // taken from the cache.
        setupContent();
    }

    @Override
    public final void onArrayReceived(JSONArray arg0) {

    }

    @Override
    protected final void setupContent() {
        titleView.setText(R.string.shop_title);
    }

    @Override
    public final void onArrayUpdate(JSONArray arg0) {

    }

    void showLoadingState() {
        progressBar.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.shop_loading));
    }

    void showNetworkDialog(String do_) {
        // Loads a category's items from the given path: cached JSON first, then a request whose
        // ShopTabContentCallback also receives the path. loadItems only adds to the adapter and
        // never clears it.
        String cacheResponse = prefs.getString(do_, "");
        try {
            JSONObject response = new JSONObject(cacheResponse);
            loadItems(response);
        } catch (JSONException e) {
            Logger.log("ShopActivity_JDOE", "Error@loadShopCateProxy:" + e.getMessage(), e);
        }

        try {
            AccountApi.sendPathRequest(do_, (JSONObject) null, (String) null, (ResponseCallback) new ShopTabContentCallback(this, do_));
        } catch (JSONException e) {
            Logger.log("ShopActivity_JDOE", "Error@loadTabContentProxy:" + e.getMessage(), e);
        }
    }

    void onCatesLoaded(JSONObject response) throws JSONException {
        if (response == null) {
            showErrorState();
        } else {
            // These lookups sit outside the inner try, so a missing "data" or "content" key throws
            // JSONException out to the caller.
            JSONObject content = response.getJSONObject("data").getJSONObject("content");
            if (content == null) {
                showErrorState();
            } else {
                try {
                    String title = content.getString("title");
                    titleView.setText(title);

                    JSONArray cates = content.getJSONArray("cates");
                    int cateCount = cates.length();

                    // An empty list shows the shop_loadnone message through goToLogin. One or more
                    // categories hide both the progress bar and the message.
                    if (cateCount > 0) {
                        hideLoading();
                    } else {
                        goToLogin();
                    }

                    ShopCate cate;
                    for (int i = 0; i < cateCount; i++) {
                        cate = new ShopCate(cates.getJSONObject(i));

                        tagsToast.addTag(cate.getName(), new ShopTabClickListener(this, cate));

                        // Only the first category's items are requested and its tag selected here,
                        // right after it is added and before the other tags exist. The other
                        // categories get only a ShopTabClickListener holding their ShopCate.
                        if (i == 0) {
                            showNetworkDialog(cate.getApiPath());
                            tagsToast.selectTag();
                        }
                    }
                } catch (JSONException e) {
                    Logger.log("ShopActivity_JDOE", "Error@onComplete:" + e.getMessage(), e);
                    showErrorState();
                }
            }
        }
    }


    /**
     * Shows the "nothing to load" text, used both for an empty category list and for an empty item
     * list.
     */
    private void goToLogin() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.shop_loadnone));
    }

    private void hideLoading() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.GONE);
    }

    void showErrorState() {
        progressBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.shop_loaderror));
    }

    protected final void showBuyDialog(final ShopItem item) {
        DialogBuilder builder = new DialogBuilder(this);
        builder.setCloseListener(new ShopDialogCancelListener(this));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogContentView = inflater.inflate(R.layout.dialog_shop_buyitem, null);

        ImageView icon = (ImageView) dialogContentView.findViewById(R.id.icon);
        TextView name = (TextView) dialogContentView.findViewById(R.id.name);
        TextView chip = (TextView) dialogContentView.findViewById(R.id.chip);
        Button forone = (Button) dialogContentView.findViewById(R.id.buyforone);
        Button forall = (Button) dialogContentView.findViewById(R.id.buyforall);

        if (allPlayerIds == null) {
            forall.setVisibility(View.GONE);
        } else {
            // Both prices are multiplied by the number of players. For example, gcoin 10 and ncoin
            // 5 with 3 players give 10*3 + 5*3 = 45, shown as "(45$)".
            forall.setText(getString(R.string.shop_buyitem_forall) + " (" + (item.getGcoin() * allPlayerIds.length + item.getNcoin() * allPlayerIds.length) + "$)");
        }

        // The single price is the plain sum, so gcoin 10 and ncoin 5 show "(15$)".
        forone.setText(getString(R.string.shop_buyitem_forone) + " " + playerId + " (" + (item.getGcoin() + item.getNcoin()) + "$)");

        name.setText(item.getItemName());

        // A positive ncoin wins and shows the silver chip. Otherwise a positive gcoin shows the
        // gold chip. When both are zero the chip keeps whatever text and drawable the layout gives
        // it.
        if (item.getNcoin() > 0) {
            chip.setText(item.getNcoin() + "");
            chip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.chipsilversmall), null, null, null);
        } else if (item.getGcoin() > 0) {
            chip.setText(item.getGcoin() + "");
            chip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.chipgoldsmall), null, null, null);
        }

        chip.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dimen5));

        // The icon is set only when the large image is already in ImageCache, and no download is
        // started here.
        Bitmap b = ImageCache.getInstance().findHashedBitmap(item.getItemUrlLarge());
        if (b != null) {
            icon.setImageBitmap(b);
        }

        builder.setCustomView(dialogContentView);

        // The dialog is created before the listeners so both buttons can be handed the same
        // instance.
        final Dialog dialog = builder.create();

        forall.setOnClickListener(new BuyForAllClickListener(this, item, dialog));
        forone.setOnClickListener(new BuyForOneClickListener(this, item, dialog));

        dialog.show();
    }

    protected final void finishWithItem(ShopItem item, boolean isSingle) {
        Intent unlockedIntent = new Intent();
        unlockedIntent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_SHOPITEM", item);
        // For all players this passes allPlayerIds as it stands, which is null when the extra was
        // never given.
        unlockedIntent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_TO", isSingle ? new String[]{playerId} : allPlayerIds);
        setResult(Activity.RESULT_OK, unlockedIntent);
        finish();
    }

    protected final void loadItems(JSONObject response) throws JSONException {
        // A missing "data" or "content" key throws out of this method, because these lookups sit
        // outside the try.
        JSONArray content = response.getJSONObject("data").getJSONArray("content");
        if (content == null) {
            showErrorState();
        } else {
            try {
                int itemCount = content.length();

                // No items shows the shop_loadnone message. Otherwise each entry becomes a
                // ShopItem appended to the adapter, and the grid is refreshed once after the loop.
                if (itemCount == 0) {
                    goToLogin();
                } else {
                    hideLoading();

                    for (int i = 0; i < itemCount; i++) {
                        shopAdapter.add(new ShopItem(content.getJSONObject(i)));
                    }

                    shopAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                Logger.log("ShopActivity_JDOE", "Error@onComplete:" + e.getMessage(), e);
                showErrorState();
            }
        }
    }
}
