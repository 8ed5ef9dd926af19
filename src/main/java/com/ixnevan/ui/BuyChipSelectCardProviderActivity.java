/*
 * An Android screen that lets the user get chips through several payment methods, each shown as a
 * tab built from a server list. Server replies arrive in onSocketMessage or in per-request
 * callbacks. Their UI work is posted to mainHandler as runnables, which fill a ViewPager with
 * pages of at most AMOUNT_PER_PAGE products, show a bank form with a signature-image upload, a
 * card-entry form or a promotion page in a WebView. While a request is in flight the tabs are
 * disabled through exitAppIf, and showTimeoutRunnable can end that wait after REPLY_TIMEOUT. A
 * billing observer is registered with ResponseHandler on start and unregistered on stop, and the
 * billing service is unbound on destroy.
 */
package com.ixnevan.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.billing.BillingService;
import com.ixnevan.billing.ResponseHandler;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.ClosetopDialogBuilder;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.FillCardInfoRow;
import com.ixnevan.customviews.PagerIndicator;
import com.ixnevan.customviews.ProgressBarChipSilver;
import com.ixnevan.customviews.pager.CardPageView;
import com.ixnevan.customviews.pager.CardPagerAdapter;
import com.ixnevan.object.SimpleProduct;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.upload.LobbyMessage;
import com.ixnevan.utils.upload.UploadRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyChipSelectCardProviderActivity extends BaseActivityOutGame {
    /**
     * Number of products on one pager page; both paging routines split their lists by it, so
     * changing it changes the page count and the indicator together.
     */
    private static final int AMOUNT_PER_PAGE = 8;
    private static final String TAG = "BaseActivityOutGame";
    /**
     * Delay in milliseconds, 30 seconds, before replyTimeout fires once showTimeoutRunnable(true)
     * has scheduled it.
     */
    private static final long REPLY_TIMEOUT = 30000;
    /**
     * One shared instance, so removeCallbacks in showTimeoutRunnable can cancel the pending post;
     * a new Runnable on each call could not be removed and several timeouts would pile up.
     */
    private final Runnable replyTimeout = new ReplyTimeoutRunnable(this);
    
    private TextView titleView;
    View hotlineButton;
    TextView messageView;
    ProgressBarChipSilver progressBar;
    ViewPager viewPager;
    PagerIndicator pagerIndicator;
    CardPagerAdapter pagerAdapter;
    FillCardInfoRow cardCodeRow;
    FillCardInfoRow cardSeriRow;
    FillCardInfoRow totalMoneyRow;
    ButtonSpinner valueSpinner;
    ButtonSpinner cardTypeSpinner;
    View addCardView;
    /**
     * Chosen card amount on the add-card form; reset to 0 every time the ADD_CARD form is rebuilt.
     */
    long cardValue;

    /**
     * Created and given this context in onCreate and unbound in onDestroy, so it lives as long as
     * the activity.
     */
    BillingService billingService;
    /**
     * Built in onCreate with a Handler on the main thread; registered with ResponseHandler in
     * onCreate and in each onStart, and unregistered in each onStop.
     */
    private BillingPurchaseListener billingObserver;

    WebView webView;
    String selectedCardType;
    /**
     * Key of the selected tab, as held at index 0 of the tab's JSON array; buildTabs sets it to
     * THECAO when that tab exists.
     */
    String selectedTab = "";
    /**
     * Path of the image file that handleUploadResponse hands to the upload task.
     */
    String avatarPath = "";
    static String NO_SELECTION = "-1";
    RelativeLayout tabLobbyLayout;
    /**
     * One TextView per server tab, in server order; each view's tag is the JSON array that
     * describes it.
     */
    TextView[] tabViews;
    
    @Override
    public final void applyBackground() {
        // The background is a large drawable, so an OutOfMemoryError while decoding it, or a
        // missing root view, is only printed and the screen stays without that background.
        try {
            findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
            
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first so the base activity can handle its own request codes before the cases
        // below.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // A successful result from a child screen is passed on with result_ok set, so the
            // lobby refreshes the balance, and this screen closes.
            case 0:
                if (resultCode == RESULT_OK) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("com.ixnevan.buychipselectmethod.result_ok", true);
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;
            // Crop result: only RESULT_OK with a "data" extra goes on to handleCameraResult;
            // cancel or a missing extra shows the crop failure toast.
            case 9002:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("data")) {
                    handleCameraResult(resultCode, data);
                } else {
                    showToast(getString(R.string.fail_to_crop_image));
                }
                break;
            // Camera result: only RESULT_OK with a data Uri and the EXTRA_OUTPUT extra goes on;
            // the path of that Uri is the image passed to the one-argument postMessage, which
            // posts the preview runnable. Anything else is ignored without a message.
            case 9001:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null && data.getData() != null && resultCode == RESULT_OK) {
                            Logger.log(TAG, Logger.describeIntent(data));
                            if (data.hasExtra("com.example.camera.CameraActivity.EXTRA_OUTPUT")) {
                                String signPath = ((Uri) data.getParcelableExtra(
                                        "com.example.camera.CameraActivity.EXTRA_OUTPUT")).getPath();
                                postMessage(signPath);
                            }
                        }
                        break;
                    default:
                }
                break;
            // Gallery result in two shapes: a reply with no Uri but a Bitmap in the "data" extra,
            // or a reply with a Uri that is then cropped.
            case 9000:
                Logger.log(TAG, "on Request code Gallery@Print data = " + data);
                // The Bitmap shape: only a Bitmap under "data" is saved; a missing extra or
                // another type shows dialog -6.
                if (data != null && data.getData() == null && resultCode == RESULT_OK) {
                    Logger.log(TAG, "data.getData() == null");
                    if (data.hasExtra("data")) {
                        Object obj = data.getParcelableExtra("data");
                        if (obj instanceof Bitmap) {
                            Logger.log(TAG, "obj is Bitmap");
                            saveBitmap((Bitmap) obj, resultCode);
                        } else {
                            Logger.log(TAG, "onActivityResult: Data is not Bitmap");
                            showToast("onActivityResult: Data is not Bitmap");
                            showDialogSafe(-6);
                        }
                    } else {
                        Logger.log(TAG, "onActivityResult: Data doesnt has extra data");
                        showToast("onActivityResult: Data doesnt has extra data");
                        showDialogSafe(-6);
                    }
                    // return instead of break, so the Uri handling below never runs for a reply
                    // already handled here.
                    return;
                }

                switch (resultCode) {
                    case RESULT_OK:
                        Logger.log(TAG, " on result Ok at data == null");
                        // A null intent with RESULT_OK cannot be cropped, so the failure dialog -6
                        // is shown.
                        if (data != null) {
                            Logger.log(TAG, " executeSelectImageAndDeliverToCrop");
                            cropSelectedImage(data.getData());
                        } else {
                            Logger.log(TAG, "onActivityResult: Data is null");
                            showToast("onActivityResult: Data is null");
                            Logger.log(TAG, " show base dialog update avatar failer");
                            showDialogSafe(-6);
                        }
                    default:
                }
                break;
            // When the child screen returns showHotline true, the user's name is sent through
            // ProfileApi and the reply goes to ProviderInfoCallback.
            case 10340:
                if (resultCode == RESULT_OK
                        && data.hasExtra("showHotline")) {
                    if (data.getBooleanExtra("showHotline",
                            false)) {
                        ProfileApi.sendSingleString(new ProviderInfoCallback(this),
                                app.getUserInfo().name);
                    }
                }
                break;
            default:
                // Do nothing
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflateContent(R.layout.base_buychip);
        // The tab bar is scaled, and its side margins are multiplied by the same factor; the
        // margins are ints, so the product is truncated, e.g. 15 * 1.5 becomes 22.
        tabLobbyLayout = (RelativeLayout) findViewById(R.id.tab_lobby);
        ViewUtils.scaleView(tabLobbyLayout);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabLobbyLayout
                .getLayoutParams();
        layoutParams.leftMargin *= ViewUtils.scaleFactor;
        layoutParams.rightMargin *= ViewUtils.scaleFactor;

        viewPager = (ViewPager) findViewById(R.id.buychip_viewpager);
        pagerIndicator = (PagerIndicator) findViewById(R.id.pager_indicator);
        messageView = (TextView) findViewById(R.id.message);

        progressBar = (ProgressBarChipSilver) findViewById(R.id.progressbar);

        titleView = (TextView) findViewById(R.id.title);
        ViewUtils.scaleView((View) titleView);
        webView = (WebView) findViewById(R.id.web);

        // Set after the title is scaled, so the title spans the full width whatever width scaling
        // gave it.
        titleView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
        ViewUtils.scaleView(findViewById(R.id.tab_lobby));
        ViewUtils.scaleView(findViewById(R.id.scrollbar));

        hotlineButton = findViewById(R.id.btn_hotline);
        ViewUtils.scaleView(hotlineButton);
        hotlineButton.setVisibility(View.VISIBLE);
        // The hotline button is always shown, and its click is handled by
        // ProviderFetchClickListener.
        hotlineButton.setOnClickListener(new ProviderFetchClickListener(this));

        // The inherited settings button is hidden on this screen.
        settingsButton.setVisibility(View.GONE);

        try {
            // The first request is sent only over a live connection, but the loading text and
            // progress are shown either way.
            if (ServerConnection.getInstance().isConnected())
                AccountApi.fetchCode10(sessionListener);

            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(getString(R.string.buychip_loading));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "Error@requestPurchaseMethod:" + e.getMessage(), e);
        }

        // The observer gets a Handler created on the main thread, since onCreate runs there.
        billingObserver = new BillingPurchaseListener(this, new Handler());
        billingService = new BillingService();
        billingService.setContext(this);
        // Registered here as well as in onStart.
        ResponseHandler.register(billingObserver);
    }

    @Override
    protected final void setupContent() {
        titleView.setText(R.string.buychip_title);
    }

    @Override
    public final void onSocketMessage(ServerResponse textMessage) throws JSONException {
        // super runs first so the base activity sees every message before the routing below.
        super.onSocketMessage(textMessage);

        // A code 101 NOTICE only posts a dialog and leaves the progress bar and error state as
        // they are.
        if (textMessage.code == 101
                && StringUtils.isEqual(textMessage.command, Commands.NOTICE)) {
            mainHandler.post(new ShowDialogRunnable3(this, textMessage));
        } else {
            // Any other message hides the progress, then shows the load error if the reply has an
            // "error" key, or hides it otherwise.
            mainHandler.post(new HideProgressRunnable(this));
            if (textMessage.has("error")) {
                mainHandler.post(new ShowLoadErrorRunnable(this));
            } else {
                mainHandler.post(new HideErrorRunnable(this));

                // Only PURCHASE replies are parsed: code 1 is the method list, code 10 a package
                // list and code 12 the first message; other codes change nothing more.
                if (StringUtils.isEqual(textMessage.command, Commands.PURCHASE)) {
                    List<SimpleProduct> tmpCardList = null;
                    // Each entry in "ok" is itself a JSON array with a name string at index 0 and
                    // an int type at index 1.
                    if (textMessage.code == 1) {
                        final JSONArray array = textMessage.getJSONArray("ok");
                        // An empty "ok" array shows the no-method message and builds no pages.
                        if (array.length() == 0) {
                            mainHandler.post(new ShowNoMethodRunnable(this));
                        } else {
                            tmpCardList = new ArrayList<SimpleProduct>();
                            int n = array.length();
                            for (int i = 0; i < n; i++) {
                                JSONArray cardInfo = array.getJSONArray(i);
                                SimpleProduct cardContents = null;
                                // A 4-value entry passes its fourth string to the longer
                                // constructor; any other length uses the first three values only,
                                // and an entry with fewer than three throws JSONException.
                                if (cardInfo.length() == 4) {
                                    cardContents = new SimpleProduct(cardInfo.getString(0),
                                            cardInfo.getInt(1), cardInfo.getString(2),
                                            cardInfo.getString(3));
                                } else {
                                    cardContents = new SimpleProduct(cardInfo.getString(0),
                                            cardInfo.getInt(1), cardInfo.getString(2));
                                }

                                // count holds a drawable resource id chosen by the type: -1 free,
                                // 0 SMS, 1 a card icon picked by name, 2 the generic card icon;
                                // any other type leaves count as the constructor set it.
                                switch (cardInfo.getInt(1)) {
                                    case -1:
                                        cardContents.count = R.drawable.getchip_icon_free;
                                        break;
                                    case 0:
                                        cardContents.count = R.drawable.getchip_icon_sms;
                                        break;
                                    case 1:
                                        // Case-sensitive prefix tests on the product title pick a
                                        // provider icon; a title matching none gets the generic
                                        // card icon.
                                        if (cardContents.title.startsWith("Viettel"))
                                            cardContents.count = R.drawable.getchip_icon_card_viettel;
                                        else if (cardContents.title.startsWith("Mobifone"))
                                            cardContents.count = R.drawable.getchip_icon_card_mobi;
                                        else if (cardContents.title.startsWith("VTC"))
                                            cardContents.count = R.drawable.getchip_icon_card_vtc;
                                        else if (cardContents.title.startsWith("FPT"))
                                            cardContents.count = R.drawable.getchip_icon_card_fpt;
                                        else if (cardContents.title.startsWith("Vinaphone"))
                                            cardContents.count = R.drawable.getchip_icon_card_vina;
                                        else
                                            cardContents.count = R.drawable.getchip_icon_card;
                                        break;
                                    case 2:
                                        cardContents.count = R.drawable.getchip_icon_card;
                                }
                                tmpCardList.add(cardContents);

                            }

                            // Split the products into pages of AMOUNT_PER_PAGE items
                            int page = tmpCardList.size() / AMOUNT_PER_PAGE
                                    + (tmpCardList.size() % AMOUNT_PER_PAGE == 0 ? 0 : 1);

                            if (tmpCardList.size() < AMOUNT_PER_PAGE) {
                                page = 1;
                            }

                            final List<List<SimpleProduct>> cardPages = new ArrayList<List<SimpleProduct>>();

                            for (int i = 0; i < page; i++) {
                                List<SimpleProduct> previewList = new ArrayList<SimpleProduct>();

                                // The last page is clamped to the list end, e.g. page index 2 of
                                // 19 products takes j = 16 to 18.
                                int maxIndex = (i + 1) * AMOUNT_PER_PAGE;
                                if (maxIndex > tmpCardList.size()) {
                                    maxIndex = tmpCardList.size();
                                }

                                for (int j = i * AMOUNT_PER_PAGE; j < maxIndex; j++) {
                                    previewList.add(tmpCardList.get(j));
                                }

                                cardPages.add(previewList);
                            }

                            // The pages go to the UI thread in one runnable, so the pager is
                            // filled in a single step.
                            mainHandler.post(new CardListAddRunnable(this, (ArrayList) cardPages));
                        }

                    } else if (textMessage.code == 10) {
                        // The code 10 array is passed whole; its parsing happens in
                        // PackageListRunnable.
                        final JSONArray array = textMessage.getJSONArray("ok");
                        // switch to UI thread

                        mainHandler.post(new PackageListRunnable(this, array));

                    } else if (textMessage.code == 12) {
                        final JSONArray array = textMessage.getJSONArray("ok");
                        mainHandler.post(new ShowFirstMessageRunnable(this, array));
                    }
                }
            }
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 1:
                dialog = createAlertDialog(R.string.cannot_connect_title,
                        R.string.cannot_connect_message);
                break;
            case 2:
                dialog = createAlertDialog(R.string.billing_not_supported_title,
                        R.string.billing_not_supported_message);
        }
        return dialog;
    }

    private Dialog createAlertDialog(int titleResId, int messageResId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(BuyChipSelectCardProviderActivity.this);

        // setCancelable(false) means the back key does not close the alert; only the OK button
        // does.
        dialog.setTitle(titleResId).setIcon(android.R.drawable.stat_sys_warning)
                .setMessage(messageResId).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new EmptyDialogClickListener(this));

        return dialog.create();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The billing service is unbound after the activity is torn down; no billing call should
        // come after this.
        billingService.unbind();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Register the observer to receive callbacks from the BillingService.
        ResponseHandler.register(billingObserver);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Unregister to receive callbacks from the BillingService
        BillingPurchaseListener purchaseListener = billingObserver;
        // Pairs with the register in onStart, so no billing callbacks reach this screen while it
        // is stopped.
        ResponseHandler.unregister();
    }

    @Override
    public final void onArrayReceived(JSONArray array) {

    }

    @Override
    public final void onArrayUpdate(JSONArray array) {

    }

    /**
     * Asks AccountApi for the card provider list; the reply goes to CardProviderListCallback, and
     * a JSONException while building the request is only printed.
     */
    final void requestCardList() {
        try {
            AccountApi.fetchEmptyArray(new CardProviderListCallback(this));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the message to mainHandler so the text is set from the main thread.
     */
    void postTextMessage(String message) {
        mainHandler.post(new TextMessageRunnable(this, message));
    }

    /**
     * Builds a fresh adapter on each call, one CardPageView per page, all sharing one
     * CardSelectionListener; the form, bank, upload and web panels are hidden so only the pager
     * shows. The current page is not reset here; refreshView does that.
     */
    void showPackagePages(ArrayList pages) {
        pagerAdapter = new CardPagerAdapter(getApplicationContext());
        CardSelectionListener listener = new CardSelectionListener(this);
        int n = pages.size();
        for (int i = 0; i < n; i++) {
            CardPageView pageView = new CardPageView(getApplicationContext(), listener);
            pageView.setItems((ArrayList) pages.get(i));
            pagerAdapter.addPage(pageView);
        }
        findViewById(R.id.add_card).setVisibility(View.GONE);
        findViewById(R.id.bank).setVisibility(View.GONE);
        findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setPageCount(pages.size());
    }

    /**
     * Same rounded-up paging as onSocketMessage, written differently, e.g. 8 items give 1 full
     * page and no remainder, so 1 page. With 0 items page stays 1 and one empty page is posted.
     */
    void postCardPages(ArrayList items, SimpleProduct card) {
        // Split the items into pages of AMOUNT_PER_PAGE items
        int page = 1;
        int fullPages = items.size() / AMOUNT_PER_PAGE;
        int pageCount = (items.size() % AMOUNT_PER_PAGE != 0 ? 1 : 0) + fullPages;
        if (items.size() >= AMOUNT_PER_PAGE) {
            page = pageCount;
        }

        ArrayList cardPages = new ArrayList<>();
        for (int i = 0; i < page; i++) {
            ArrayList previewList = new ArrayList<>();
            // The last page is clamped the same way, e.g. 10 items give page index 1 the items 8
            // and 9.
            int maxIndex = (i + 1) * AMOUNT_PER_PAGE;
            if (maxIndex > items.size()) {
                maxIndex = items.size();
            }
            for (int j = i * AMOUNT_PER_PAGE; j < maxIndex; j++) {
                previewList.add(items.get(j));
            }
            cardPages.add(previewList);
        }
        // The chosen card travels with the pages so the UI step can tie each page to it.
        mainHandler.post(new CardListLoadRunnable(this, cardPages, card));
    }

    /**
     * Rebuilds the tab bar from the server list, where index 0 of each entry is the tab key and
     * index 1 its label, then selects the THECAO tab.
     */
    void buildTabs(JSONArray tabs) {
        try {
            // Old tabs are removed first, so calling this again does not stack a second set of
            // tabs.
            tabLobbyLayout.removeAllViews();
            int n = tabs.length();
            tabViews = new TextView[n];
            for (int i = 0; i < n; i++) {
                JSONArray tabInfo = tabs.getJSONArray(i);
                TextView tab = new TextView(getApplicationContext());
                tab.setBackgroundResource(R.drawable.bg_lobby_tab_xml);
                tab.setGravity(Gravity.CENTER);
                tab.setShadowLayer(1.0f, 0.0f, 1.0f, Color.parseColor("#000000"));
                // Unselected tabs use translucent white text; the selected tab is set to opaque
                // white below.
                tab.setTextColor(Color.parseColor("#88FFFFFF"));
                tab.setTypeface(null, Typeface.BOLD);
                tab.setTextSize(14.0f * ViewUtils.scaleFactor);
                tab.setSingleLine();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        ViewUtils.dpToPixels(getApplicationContext(), 110),
                        ViewUtils.dpToPixels(getApplicationContext(), 40));
                // Tabs are placed by left margin, not by layout order: tab i sits at i times (110
                // dp plus lobby_tab_margin), e.g. the third tab at 2 * (110 dp + margin).
                params.leftMargin = ViewUtils.dpToPixels(getApplicationContext(), 110) * i
                        + ViewUtils.getDimensionPixelSize(getApplicationContext(),
                                R.dimen.lobby_tab_margin) * i;
                tab.setLayoutParams(params);
                tabViews[i] = tab;
                tab.setOnClickListener(new ProviderTabClickListener(this, tab));
                // The tag keeps the entry array so the click listener and the default selection
                // below can read the tab key.
                tab.setTag(tabInfo);
                tab.setText(tabInfo.getString(1));
                tabLobbyLayout.addView(tab);
            }

            // Select the card tab by default
            for (TextView tab : tabViews) {
                JSONArray tabInfo = (JSONArray) tab.getTag();
                if (tabInfo.getString(0).equals("THECAO")) {
                    requestPurchaseMethod(tabInfo.getString(0));
                    tab.setSelected(true);
                    selectedTab = tabInfo.getString(0);
                    tab.setTextColor(Color.parseColor("#FFFFFFFF"));
                    // bringToFront draws the selected tab above its neighbours where their
                    // backgrounds overlap.
                    tab.bringToFront();
                    tab.requestLayout();
                    return;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Indexes 0 to 6 each map to their own chip drawable; any other value, negative or 7 and
     * above, gets getchip_7.
     */
    static int getChipDrawable(int index) {
        int drawable;
        switch (index) {
            case 0:
                drawable = R.drawable.getchip_0;
                break;
            case 1:
                drawable = R.drawable.getchip_1;
                break;
            case 2:
                drawable = R.drawable.getchip_2;
                break;
            case 3:
                drawable = R.drawable.getchip_3;
                break;
            case 4:
                drawable = R.drawable.getchip_4;
                break;
            case 5:
                drawable = R.drawable.getchip_5;
                break;
            case 6:
                drawable = R.drawable.getchip_6;
                break;
            default:
                drawable = R.drawable.getchip_7;
                break;
        }
        return drawable;
    }

    /**
     * Shows the loading dialog, then sends an HTTP GET with the URL-encoded user name and
     * language, passed through UrlUtils.buildUrl; the reply goes to HotlineCallback.
     */
    void requestHotline() {
        showLoadingDialog(true);
        HttpClient.get(UrlUtils.buildUrl(getApplicationContext(),
                "http://dl.games.example/services/hotline.php?username="
                        + encodeQueryValue(app.getUserInfo().name)
                        + "&lang=" + encodeQueryValue(AppConfig2.language)),
                new HotlineCallback(this));
    }

    /**
     * Encodes one query value as UTF-8 form data, e.g. "a b&c" becomes "a+b%26c"; null becomes "".
     * UTF-8 is a charset every Java platform must support, so the catch is not expected to run.
     */
    private static String encodeQueryValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Like showPackagePages, but each page gets a PurchaseRequestListener bound to the chosen
     * card, and the other panels are left as they are.
     */
    void showCardPages(ArrayList pages, SimpleProduct card) {
        pagerAdapter = new CardPagerAdapter(getApplicationContext());
        PurchaseRequestListener listener = new PurchaseRequestListener(this, card);
        int n = pages.size();
        for (int i = 0; i < n; i++) {
            CardPageView pageView = new CardPageView(getApplicationContext(), listener);
            pageView.setItems((List) pages.get(i));
            pagerAdapter.addPage(pageView);
        }
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setPageCount(pages.size());
    }

    /**
     * A null response means no upload reply arrived and posts the timeout task; otherwise the
     * upload progress is hidden before the reply is parsed.
     */
    void handleUploadResult(String response) {
        try {
            if (response == null) {
                mainHandler.post(new UploadTimeoutTask2(this));
            } else {
                mainHandler.post(new HideUploadRunnable(this));
                JSONObject resultJson = new JSONObject(response);
                switch (resultJson.getInt("err_code")) {
                    case 0:
                        String uploadedUrl = resultJson.getString("url");
                        String signedUrl = UrlUtils.buildUrl(getApplicationContext(), uploadedUrl);
                        Logger.log(TAG, "executeUploadResult: " + signedUrl);
                        String link = "link:///" + signedUrl;
                        Logger.log(TAG, "Upload url successfully: " + link);
                        ApiClient.sendUploadedLink(sessionListener, link);
                        break;
                    default:
                        showDialogSafe(-6);
                        Logger.log(TAG, "executeGetUploadResult: failed");
                        break;
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "Error@executeUploadResult#JSONException:" + e.getMessage(), e);
            showToast("ExecuteUploadResult:" + Logger.getStackTrace(e));
            showDialogSafe(-6);
        }
    }

    /**
     * Run after new pages are set: the pager and its indicator start on the first page and follow
     * each page change.
     */
    void refreshView() {
        viewPager.setCurrentItem(0);
        pagerIndicator.setCurrentPage(0);
        attachPageListener();
    }

    /**
     * true starts waiting for the server's reply to a form or upload: the tabs are disabled, and
     * after REPLY_TIMEOUT ms without a reply ReplyTimeoutRunnable ends the loading state. false
     * stops the wait and enables the tabs again.
     */
    void showTimeoutRunnable(boolean start) {
        exitAppIf(start);
        // Any pending timeout is removed first, so a second start restarts the 30-second window
        // and a stop cancels it.
        mainHandler.removeCallbacks(replyTimeout);
        if (start) {
            mainHandler.postDelayed(replyTimeout, REPLY_TIMEOUT);
        }
    }

    /**
     * The hotline is offered for the account's phone number: the dialog asks the user to confirm
     * it (or to fill it in on the account screen) before the hotline is fetched.
     */
    void setupHotline(String phone) {
        mainHandler.post(new PhoneConfirmDialogTask(this, phone));
    }

    /**
     * The phone number was confirmed: the hotline for this account is fetched and shown.
     */
    void verifyPaymentCode() {
        requestHotline();
    }

    void attachPageListener() {
        // Replaces any earlier page listener, so refreshView can be called after each new set of
        // pages.
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    void requestPurchaseMethod(String type) {
        // Pages left from the last tab are cleared before the new method loads; with no adapter
        // yet there is nothing to clear.
        if (pagerAdapter != null) {
        	viewPager.removeAllViews();
        	pagerAdapter.clearPages();
            pagerAdapter.notifyPagesChanged();
        }
        

        try {
            // Every panel is hidden first; each branch below shows only the views it needs, and an
            // unknown key leaves them all hidden.
            findViewById(R.id.bank).setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
            findViewById(R.id.add_card).setVisibility(View.GONE);
            View view;
            // THECAO asks for the default card list over a live connection; without one only the
            // reply timeout is started.
            if (type.equals("THECAO")) {
                try {
                    if (ServerConnection.getInstance().isConnected())
                        AccountApi.fetchDefault(sessionListener);
                    else
                        showTimeoutRunnable(true);

                    // Tabs are disabled while a request is in flight. Without a connection the
                    // reply timeout ends the loading state.
                    exitAppIf(true);
                    progressBar.setVisibility(View.VISIBLE);
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(getString(R.string.buychip_getquantity_loading));
                    findViewById(R.id.scrollview).setVisibility(View.GONE);
                } catch (JSONException e) {
                    Logger.error(getClass().getName(), "Error@requestPurchaseMethod:" + e.getMessage(), e);
                }
            } else if (type.equals("VISA")) {
                // VISA uses one fixed product of type 2, sends its title with type 2, and gives
                // the reply to CardListResponseHandler together with the product.
                SimpleProduct card = null;

                card = new SimpleProduct("GOOGLE_BILLING", 2, "GOOGLE");

                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(getString(R.string.buychip_getquantity_loading));
                findViewById(R.id.scrollview).setVisibility(View.GONE);
                findViewById(R.id.add_card).setVisibility(View.GONE);
                findViewById(R.id.bank).setVisibility(View.GONE);
                findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
                exitAppIf(true);
                AccountApi.sendStringInt(new CardListResponseHandler(this, card), card.title, 2);

            } else if (type.equals("BANK")) {

                // BANK shows the bank panel, resets its upload button and asks for the bank
                // details; BankDetailCallback gets the panel to fill.
                webView.setVisibility(View.GONE);

                findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(getString(R.string.buychip_loading_form));

                view = findViewById(R.id.bank);
                findViewById(R.id.add_card).setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                Button btn = (Button) view.findViewById(R.id.upload);
                btn.setSelected(false);
                btn.setOnClickListener(new SubmitClickListener(this));
                exitAppIf(true);
                AccountApi.fetchCode11(new BankDetailCallback(this, view));

            } else if (type.equals("ADD_CARD")) {
                // ADD_CARD builds the card form: rows cleared, total money hidden and disabled,
                // done disabled, cardValue reset to 0, and then the card list is requested.
                webView.setVisibility(View.GONE);
                findViewById(R.id.scrollview).setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                findViewById(R.id.bank).setVisibility(View.GONE);
                findViewById(R.id.img_upload_rl).setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);

                addCardView = findViewById(R.id.add_card);
                addCardView.setVisibility(View.VISIBLE);
                cardCodeRow = (FillCardInfoRow) addCardView
                        .findViewById(R.id.fill_card_info_card_code);
                cardSeriRow = (FillCardInfoRow) addCardView
                        .findViewById(R.id.fill_card_info_card_seri);
                totalMoneyRow = (FillCardInfoRow) addCardView
                        .findViewById(R.id.fill_card_info_total_money);
                valueSpinner = (ButtonSpinner) addCardView.findViewById(R.id.btn_select_value);
                cardTypeSpinner = (ButtonSpinner) addCardView
                        .findViewById(R.id.btn_select_type_card);
                selectedCardType = "";

                cardSeriRow.clearText();
                cardCodeRow.clearText();
                totalMoneyRow.clearText();

                cardCodeRow.setTitle(getString(R.string.buychip_cardid));
                cardSeriRow.setTitle("Series");
                totalMoneyRow.setTitle(getString(R.string.buychip_total_money) + ":");
                totalMoneyRow.hideField();
                totalMoneyRow.setEnabled(false);

                Button submitView = (Button) addCardView.findViewById(R.id.submit);
                Button done = (Button) addCardView.findViewById(R.id.done);
                done.setEnabled(false);
                this.cardValue = 0;
                // AmountSelectionListener is handed the done button, which starts disabled.
                valueSpinner.setOnItemSelectedListener(new AmountSelectionListener(this, done));
                cardTypeSpinner.setOnItemSelectedListener(new EmptySelectionListener(this));

                done.setOnClickListener(new ReloadFormClickListener(this));
                submitView.setOnClickListener(new SubmitFormClickListener(this));
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(getString(R.string.buychip_loading_form));
                requestCardList();

            } else if (type.equals("KHUYENMAI")) {
                // KHUYENMAI loads the promotion page in the WebView; the user name is URL-encoded,
                // and t is the current time in milliseconds, so each load asks for a new URL.
                findViewById(R.id.scrollview).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                String url = "http://dl.games.example/services/ingame/promotion.php?username=%s&t=%d";

                // This branch does not disable the tabs or show progress, unlike the other
                // methods.
                webView.loadUrl(UrlUtils.buildUrl(getApplicationContext(), String.format(url,
                        encodeQueryValue(app.getUserInfo().name), System.currentTimeMillis())));

            }
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "Error@requestPurchaseQuantity:" + e.getMessage(), e);
        }
    }

    /**
     * true disables every tab currently in the tab bar and false enables them again; tabs added
     * later are not touched.
     */
    void exitAppIf(boolean b) {
        int n = tabLobbyLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            tabLobbyLayout.getChildAt(i).setEnabled(!b);
        }
    }

    /**
     * Opens the free-chips list with the product as an extra under request code 0, so a RESULT_OK
     * there reaches case 0 of onActivityResult and closes this screen too.
     */
    protected final void startFreeChipsList(SimpleProduct card) {
        Intent mIntent = new Intent(getApplicationContext(), FreeChipsListActivity.class);
        mIntent.putExtra("com.ixnevan.buychipfillcarddata.supplierdata", card);
        startActivityForResult(mIntent, 0);
    }

    /**
     * Takes an image path and posts the preview runnable with it.
     */
    private void postMessage(final String data) {
        mainHandler.post(new UploadImagePreviewRunnable(this, data));
    }

    @Override
    public final void postMessage(String message, int id) {
        // Posts an alert with the message on the main thread; id does not change the alert.
        mainHandler.post(new ShowAlertRunnable(this, message));
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation push_bottom_out is applied as this screen closes.
        overridePendingTransition(-1, R.anim.push_bottom_out);
    }

    @Override
    protected final Pair<Integer, Integer> getAvatarSize() {
        int width = getResources().getInteger(R.integer.banksignature_width);
        int height = getResources().getInteger(R.integer.banksignature_height);
        return new Pair<Integer, Integer>(width, height);
    }

    @Override
    protected final Dialog createExtraDialog() {
        // The gallery and close buttons are always added; the camera button is added only when
        // AppConfig.hideCameraOption is false.
        ClosetopDialogBuilder builder = new ClosetopDialogBuilder(this);
        builder.setFooterText(getString(R.string.update_avatar_notice_message));

        builder.addGreenButton(getString(R.string.dialog_editavatar_select_from_gallery),
                new GalleryPickClickListener(this));

        if (!AppConfig.hideCameraOption) {
            builder.addGreenButton(getString(R.string.dialog_editavatar_take_a_photo),
                    new CameraChoiceClickListener(this));
        }

        builder.addBlackButton(getString(R.string.general_close), new DismissClickListener3(this));

        return builder.build();
    }

    @Override
    protected final void onMessageShown(String message) {
        postMessage(message);
    }

    /**
     * code 0 gives an upload URL under data.url; the file at avatarPath is then sent there by a
     * LobbyMessage task, which is configured, prepared and executed in that order, and
     * SignatureUploadListener gets the result.
     */
    protected final void handleUploadResponse(ServerResponse response) throws JSONException {
        switch (response.getInt("code")) {
            case 0:
                JSONObject dataJson = response.getJSONObject("data");

                String uploadingUrl = dataJson.getString("url");
                String signAvatarUrl = UrlUtils.buildUrl(getApplicationContext(), uploadingUrl);
                
                Logger.log(TAG, "executeGetUploadResult: " + signAvatarUrl);
                Logger.log(TAG, "UploadAvatar - start upload to " + signAvatarUrl);

                mainHandler.post(new UploadingToast(this));
                showLoadingDialog(true);
                try {
                    UploadRequest httpPost = new UploadRequest(signAvatarUrl);
                    LobbyMessage task = new LobbyMessage();
                    task.setFilePath(avatarPath);
                    task.setListener(new SignatureUploadListener(this));
                    task.prepare();
                    task.execute(httpPost);
                } catch (Exception e) {
                    Logger.error(TAG, "Error@save:" + e.getMessage(), e);
                    showToast("uploadAvatar:" + Logger.getStackTrace(e));
                    showDialogSafe(-6);
                }

                break;
            // Any nonzero code is only logged, and no upload starts.
            default:
                Logger.log(TAG, "executeGetUploadResult: error");
                break;
        }
    }

    /**
     * Disables the tabs, shows loading and asks ApiClient for an upload URL;
     * UploadAvatarResponseHandler receives the reply, and a JSONException shows dialog -6.
     */
    protected final void goToLogin() {
        try {
            exitAppIf(true);
            showLoadingDialog(true);
            ApiClient.requestUploadUrl(new UploadAvatarResponseHandler(this));
        } catch (JSONException e) {
            Logger.error(TAG, "Error@getUploadAvatarUrl:" + e.getMessage(), e);

            showDialogSafe(-6);
        }
    }

    /**
     * Builds and returns a dialog with the message; both the close button and a cancel go to
     * dismissing listeners. The caller shows it.
     */
    public final Dialog showNetworkDialog(String message) {
        DialogBuilder builder = new DialogBuilder(this);

        builder.setMessage(message);
        builder.setNeutralButton(getString(R.string.general_close),
                new DismissDialogClickListener3(this));
        builder.setCancelListener(new DismissDialogCancelListener(this));

        return builder.create();
    }

}
