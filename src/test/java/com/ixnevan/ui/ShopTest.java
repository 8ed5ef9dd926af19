package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.ixnevan.StartHelper;
import com.ixnevan.billing.BillingService;
import com.ixnevan.billing.PurchaseResult;
import com.ixnevan.customviews.GetChipGridItem;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.object.LocalizedGame;
import com.ixnevan.server.GameServer;
import com.ixnevan.utils.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Buying chips, free chips, transfers and VIP from the home screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", 100000);
    }

    @After
    public void tearDown() {
        AppConfig.smsConfirmEnabled = false;
        BillingService.setTestAnswer(null);
        StartHelper.disconnect();
        server.stop();
    }

    @Test
    public void cashPanelOpensTheHubWithTabsAndProviders() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        List<String> texts = StartHelper.visibleTexts(hub);
        assertTrue(texts.toString(), texts.contains("Thẻ cào") && texts.contains("Google Play"));
    }

    @Test
    public void scratchCardCreditsChipsAndHomeShowsTheNewBalance() {
        HomeActivity home = home();
        BuyChipSelectCardProviderActivity hub = hub(home);
        BuyChipSelectAmountActivity amounts = (BuyChipSelectAmountActivity) tap(hub, "Viettel");
        FillCardData form = fillCard(amounts);
        form.type("712345678901", "10001234567");
        assertTrue(waitForDialog("thành công"));
        assertEquals(210000, server.getChips("lan88"));

        clickInDialog("Đóng");
        back(form.activity, amounts, 0);
        back(amounts, hub, 0);
        back(hub, home, 10000);
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(home).contains("210.000"), 5000));
    }

    @Test
    public void cardFormCatchesAnEmptySerialAndTheServerRefusesAnUnknownCard() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        FillCardData form = fillCard((BuyChipSelectAmountActivity) tap(hub, "Mobifone"));
        form.type("812345678901", "");
        assertTrue(waitForDialog(form.activity.getString(R.string.buychipfillcard_serial_not_filled)));

        form.type("812345678999", "20001234567");
        assertTrue(waitForDialog("Thẻ không đúng hoặc đã được sử dụng"));
        assertEquals(100000, server.getChips("lan88"));
    }

    @Test
    public void smsPackAsksToConfirmThenOpensTheComposerWithNumberAndText() {
        AppConfig.smsConfirmEnabled = true;
        BuyChipSelectAmountActivity amounts = (BuyChipSelectAmountActivity) tap(hub(home()), "Nạp qua SMS");
        assertTrue(StartHelper.idleUntil(() -> find(amounts.getWindow().getDecorView(), "15.000 VNĐ - 15.000 xu") != null, 10000));
        click(amounts.getWindow().getDecorView(), "15.000 VNĐ - 15.000 xu");
        assertNotNull(dialogWith("Gửi tin nhắn tới 8785 (phí 15.000 VNĐ) để nhận 15.000 xu?"));

        clickInDialog(amounts.getString(R.string.general_accept));
        Intent sms = shadowOf(amounts).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("8785", sms.getStringExtra("address"));
        assertEquals("XU lan88", sms.getStringExtra("sms_body"));
    }

    @Test
    public void voucherGivesChipsOnceAndAnEmptyCodeIsCaughtByTheForm() {
        BuyChipByVoucherActivity voucher = (BuyChipByVoucherActivity) tap(hub(home()), "Mã nạp xu");
        voucher.findViewById(R.id.submit).performClick();
        assertTrue(waitForDialog(voucher.getString(R.string.buychipfillcard_serial_not_filled)));

        voucher.serialRow.setText("quatang50k");
        voucher.findViewById(R.id.submit).performClick();
        assertTrue(waitForDialog("Bạn nhận được 50.000 xu"));
        assertEquals(150000, server.getChips("lan88"));
        assertEquals(150000, ((MyApplication) voucher.getApplication()).getUserInfo().timestamp);

        voucher.serialRow.setText("QUATANG50K");
        voucher.findViewById(R.id.submit).performClick();
        assertTrue(waitForDialog("Bạn đã dùng mã này rồi"));
        assertEquals(150000, server.getChips("lan88"));
    }

    @Test
    public void freeChipMissionOpensTheFriendListToInviteBySms() {
        FreeChipsListActivity missions = (FreeChipsListActivity) tap(hub(home()), "Xu miễn phí");
        assertTrue(StartHelper.idleUntil(() -> missions.adapter.getCount() == 2, 10000));
        assertEquals("Mời bạn bè", missions.adapter.getItem(0).title);

        missions.notificationList.performItemClick(null, 0, 0);
        Intent friends = shadowOf(missions).getNextStartedActivity();
        assertEquals(FriendListActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(2, friends.getIntExtra("com.ixnevan.friendlistactivity.mode", -1));
        assertTrue(friends.getStringExtra("com.ixnevan.friendlistactivity.sms_format").contains("lan88"));
    }

    @Test
    public void addedCardsAreTurnedIntoChipsWhenDone() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        click(hub.getWindow().getDecorView(), "Nạp nhiều thẻ");
        assertTrue(StartHelper.idleUntil(() -> "Viettel".equals(hub.cardTypeSpinner.getButton().getText().toString()), 10000));
        hub.cardCodeRow.setText("712345678902");
        hub.cardSeriRow.setText("10001234568");
        hub.addCardView.findViewById(R.id.submit).performClick();
        assertTrue(waitForDialog("Đã thêm thẻ 50.000 VNĐ"));
        assertTrue(StartHelper.idleUntil(() -> hub.addCardView.findViewById(R.id.done).isEnabled(), 10000));

        hub.valueSpinner.selectItem(3, true);
        assertEquals(50000, hub.cardValue);
        hub.addCardView.findViewById(R.id.done).performClick();
        assertTrue(waitForDialog("Đổi 50.000 VNĐ được 52.000 xu"));
        assertEquals(152000, server.getChips("lan88"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics mode: the picture is saved through a native stream
    public void bankTransferReceiptIsUploadedAndHandedIn() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        click(hub.getWindow().getDecorView(), "Chuyển khoản");
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(hub).toString().contains("NAPXU lan88"), 10000));
        hub.findViewById(R.id.upload).performClick();
        clickInDialog(hub.getString(R.string.dialog_editavatar_select_from_gallery));
        assertEquals(9000, shadowOf(hub).getNextStartedActivityForResult().requestCode);

        Intent picked = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        hub.onActivityResult(9000, Activity.RESULT_OK, picked);
        assertTrue(StartHelper.idleUntil(() -> hub.avatarPath.length() > 0, 10000));
        hub.findViewById(R.id.upload).performClick();
        assertTrue(waitForDialog("Đã nhận biên lai chuyển khoản"));
    }

    @Test
    public void googlePlayAnswersUnpaidUnlessTheStoreIsToldToPay() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        click(hub.getWindow().getDecorView(), "Google Play");
        assertTrue(StartHelper.idleUntil(() -> find(hub.getWindow().getDecorView(), "22.000 VNĐ") != null, 10000));
        click(hub.getWindow().getDecorView(), "22.000 VNĐ");
        assertTrue(waitForDialog(hub.getString(R.string.billing_not_supported_message)));
        assertEquals(100000, server.getChips("lan88"));

        BillingService.setTestAnswer(PurchaseResult.RESULT_OK);
        click(hub.getWindow().getDecorView(), "22.000 VNĐ");
        assertTrue(waitForDialog("Bạn nhận được 100.000 xu"));
        assertEquals(200000, server.getChips("lan88"));
    }

    @Test
    public void promotionsTabLoadsTheServersPage() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        click(hub.getWindow().getDecorView(), "Khuyến mãi");
        String url = shadowOf(hub.webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getHttpPort() + "/services/ingame/promotion.php?username=lan88"));
    }

    @Test
    public void hotlineIsGivenAfterTheAccountsPhoneIsConfirmed() {
        server.getUser("lan88").phone = "0912345678";
        BuyChipSelectCardProviderActivity hub = hub(home());
        hub.hotlineButton.performClick();
        assertTrue(waitForDialog("0912345678"));
        clickInDialog("OK");
        assertTrue(waitForDialog("1900"));
    }

    @Test
    public void hotlineWithoutAPhoneSendsTheUserToTheAccountFormFirst() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        hub.hotlineButton.performClick();
        assertTrue(waitForDialog(hub.getString(R.string.txt_confirm_no_phone_number)));
        clickInDialog(hub.getString(R.string.football_update));
        AccountInfoActivity form = (AccountInfoActivity) StartHelper.next(hub);
        assertTrue(StartHelper.idleUntil(() -> "lan88".equals(form.accountName), 10000));

        form.phoneText.setText("0912345678");
        form.emailText.setText("lan@example.vn");
        form.findViewById(R.id.vip_account_confirm_btn).performClick();
        assertTrue(waitForDialog("Cập nhật thông tin thành công"));
        assertEquals("0912345678", server.getUser("lan88").phone);
        clickInDialog("Đóng");
        back(form, hub, 10340);
        assertTrue(waitForDialog("0912345678"));
    }

    // ---- free chips, invites, transfers, VIP ----

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as a small phone shows home
    public void dailyGiftFromTheFreeChipFeedIsCreditedOnce() {
        HomeActivity home = home();
        // the free chip button lies whole on the screen, clear of the header and the game tiles
        assertTrue(StartHelper.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.gamelist_list)).getChildCount() > 0, 5000));
        Rect button = StartHelper.rect(home.findViewById(R.id.btn_free_chip));
        assertTrue(button.toString(), StartHelper.onScreen(home.findViewById(R.id.btn_free_chip))
                && !Rect.intersects(button, StartHelper.rect(home.findViewById(R.id.home_header)))
                && !Rect.intersects(button, StartHelper.rect(home.findViewById(R.id.gamelist_list))));
        assertTrue(vipLabelWhole(home) && headerWhole(home, HOME_HEADER));
        FreeChipsActivity3 feed = freeChips(home);
        int daily = feedIndex(feed, FeedType.GET_REWARD);
        feedAction(feed, daily).performClick();
        assertTrue(waitForDialog("Bạn nhận được 2.000 xu"));
        assertEquals(102000, server.getChips("lan88"));
        assertEquals(102000, ((MyApplication) feed.getApplication()).getUserInfo().timestamp);
        assertFalse(feedAction(feed, daily).isEnabled());

        // the feed opened again still shows it taken; the server refuses it a second time
        FreeChipsActivity3 again = freeChips(home);
        assertFalse(feedAction(again, feedIndex(again, FeedType.GET_REWARD)).isEnabled());
        feedAction(again, feedIndex(again, FeedType.GET_REWARD)).performClick();
        assertTrue(waitForDialog("Hôm nay bạn đã nhận quà rồi"));
        assertEquals(102000, server.getChips("lan88"));
        Activity lobby = lobby(home);
        assertTrue(vipLabelWhole(lobby) && headerWhole(lobby, LOBBY_HEADER));
    }

    @Test
    public void linkingFacebookFromTheFeedPaysOnceAndDropsTheEntry() {
        Session.configureUser("100200300", "Lan Nguyen", "fb-token");
        try {
            FreeChipsActivity3 feed = freeChips(home());
            // one tap opens the Facebook session and sends the profile, inviting nobody
            feedAction(feed, feedIndex(feed, FeedType.AUTHENTICATE)).performClick();
            assertTrue(waitForDialog("Liên kết Facebook thành công"));
            assertEquals(110000, server.getChips("lan88"));
            assertTrue(StartHelper.idleUntil(() -> feedIndex(feed, FeedType.AUTHENTICATE) < 0, 5000));
            assertFalse(hasLog("BaseActivityOutGame", "Request list friends"));
        } finally {
            Session.clearConfiguredUser();
        }
    }

    @Test
    public void sharingFromTheFeedOpensTheFeedDialog() {
        Session.configureUser("100200300", "Lan Nguyen", "fb-token");
        try {
            FreeChipsActivity3 feed = freeChips(home());
            feedAction(feed, feedIndex(feed, FeedType.SHARE)).performClick();
            // the stand-in's feed dialog ends at once, unposted
            assertTrue(StartHelper.idleUntil(() -> hasLog("BaseActivityOutGame", "share cancelled"), 5000));
            assertFalse(hasLog("BaseActivityOutGame", "Request list friends"));
        } finally {
            Session.clearConfiguredUser();
        }
    }

    @Test
    public void facebookInviteFromTheFeedPaysForEachFriendInvited() throws Exception {
        Session.configureUser("100200300", "Lan Nguyen", "fb-token");
        JSONArray invitable = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            invitable.put(new JSONObject().put("id", "ivt" + i).put("name", "Friend " + i).put("picture",
                    new JSONObject().put("data", new JSONObject().put("url", "http://127.0.0.1/p" + i + ".png"))));
        }
        Session.configureFriends(invitable, null);
        WebDialog.sendNextRequests();
        try {
            FreeChipsActivity3 feed = freeChips(home());
            feedAction(feed, feedIndex(feed, FeedType.FACEBOOK_INVITE)).performClick();
            assertTrue(waitForDialog("Bạn nhận được 1.500 xu"));
            assertEquals(101500, server.getChips("lan88"));
        } finally {
            Session.clearConfiguredUser();
        }
    }

    @Test
    public void feedOpensItsWebPageAndAsksTheOfferWall() {
        ShadowLog.clear();
        FreeChipsActivity3 feed = freeChips(home());
        feedAction(feed, feedIndex(feed, FeedType.OPEN_URL)).performClick();
        Intent page = shadowOf(feed).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://127.0.0.1:" + server.getHttpPort() + "/services/ingame/event.php", page.getDataString());

        // the offer wall asks the AppDriver server first; its stand-in is never reachable
        feedAction(feed, feedIndex(feed, FeedType.APPDRIVER)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(ShadowLog.getLogsForTag("appdriver-log")), hasLog("appdriver-log", "canceled as server unavailable"));
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    public void smsInviteListsTheContactsAndOpensTheChosenMethod() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        SMSSendActivity.contacts = null;
        FreeChipsActivity3 feed = freeChips(home());
        feedAction(feed, feedIndex(feed, FeedType.SMS_INVITE)).performClick();
        SMSSendActivity sms = (SMSSendActivity) StartHelper.next(feed);
        assertTrue(StartHelper.idleUntil(() -> sms.contactAdapter.getCount() == 1, 10000));
        sms.contactAdapter.getView(0, null, sms.contactList).findViewById(R.id.send).performClick();
        Dialog methods = ShadowDialog.getLatestDialog();
        GridView grid = (GridView) methods.findViewById(R.id.grid);
        grid.performItemClick(null, 1, 1);

        Intent intent = shadowOf(sms).getNextStartedActivity();
        assertEquals("sms:+84912345678", intent.getDataString());
        assertEquals(sms.getString(R.string.sms_invite_message), intent.getStringExtra("sms_body"));
        grid.performItemClick(null, 0, 0);
        assertEquals("com.whatsapp", shadowOf(sms).getNextStartedActivity().getPackage());
    }

    @Test
    public void inviteAndEarnRegistersTheContactThenOpensTheServersSms() {
        ActivityController<SMSSendReceiveMoneyActivity> screen = inviteTheOneContact(PhoneContacts.class);
        SMSSendReceiveMoneyActivity invite = screen.get();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals("+84912345678", sms.getStringExtra("address"));
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").contains("Minh"));

        // back from the SMS app: a number is invited once
        screen.pause().resume();
        invite.contactAdapter.getView(0, null, invite.contactList).findViewById(R.id.send).performClick();
        assertTrue(waitForDialog("Bạn đã mời số này rồi"));
    }

    @Test
    public void inviteAndEarnSendsTheSmsToALocalNumberWithEveryDigit() {
        SMSSendReceiveMoneyActivity invite = inviteTheOneContact(LocalContacts.class).get();
        // no network operator: the fallback code "0" goes before the number as it was saved
        assertEquals("0912345678", shadowOf(invite).getNextStartedActivity().getStringExtra("address"));
    }

    @Test
    public void transferFromTheFriendListMovesChipsAndTheServerRefusesMoreThanTheBalance() {
        server.addUser("minh99", "secret2", 5000);
        HomeActivity home = home();
        home.findViewById(R.id.friends).performClick();
        Activity friends = StartHelper.next(home);
        press(friends.findViewById(R.id.send_chip));
        TransferChipActivity transfer = (TransferChipActivity) StartHelper.next(friends);

        transfer.receivedPlayerRow.setText("minh99");
        transfer.chipNumberRow.setText("0");
        transfer.submitButton.performClick();
        assertTrue(waitForDialog("Số xu chuyển phải lớn hơn 0"));

        transfer.chipNumberRow.setText("500000");
        transfer.submitButton.performClick();
        clickInDialog("OK");
        assertTrue(waitForDialog("Số xu chuyển vượt quá số xu bạn có"));
        assertEquals(100000, server.getChips("lan88"));

        transfer.chipNumberRow.setText("30000");
        transfer.submitButton.performClick();
        assertNotNull(dialogWith("Chuyển cho minh99 30.000 xu?"));
        clickInDialog("OK");
        assertTrue(waitForDialog("Đã chuyển 30.000 xu cho minh99"));
        assertEquals(70000, server.getChips("lan88"));
        assertEquals(35000, server.getChips("minh99"));
        assertEquals(70000, ((MyApplication) transfer.getApplication()).getUserInfo().timestamp);
    }

    @Test
    @Config(qualifiers = "w800dp-h480dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: the header's label once wrapped at this size
    public void vipButtonReconnectsToTheVipServerAndLeavesIt() {
        HomeActivity home = home();
        assertTrue(vipLabelWhole(home) && headerWhole(home, HOME_HEADER));
        home.findViewById(R.id.layout_vip).performClick();
        assertTrue(waitForDialog(home.getString(R.string.vip_server_welcome)));
        clickInDialog("OK");
        Intent reconnect = shadowOf(home).peekNextStartedActivity();
        assertTrue(reconnect.getBooleanExtra(LoadingActivity.EXTRA_VIP_CONNECTION, false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                reconnect.getFlags());
        HomeActivity vip = StartHelper.waitFor(StartHelper.next(home), HomeActivity.class, 15000);
        assertNotNull(vip);
        assertTrue(((MyApplication) vip.getApplication()).isVip());
        assertEquals("localhost", ServerConnection.getInstance().host);

        vip.findViewById(R.id.layout_vip).performClick();
        assertTrue(waitForDialog(vip.getString(R.string.vip_server_leave_confirm)));
        clickInDialog("OK");
        HomeActivity normal = StartHelper.waitFor(StartHelper.next(vip), HomeActivity.class, 15000);
        assertNotNull(normal);
        assertFalse(((MyApplication) normal.getApplication()).isVip());
        assertEquals("127.0.0.1", ServerConnection.getInstance().host);

        // a game's lobby: its VIP label (90 dp wide, it wrapped and lost "VIP") and its header's buttons whole
        Activity lobby = lobby(normal);
        assertTrue(vipLabelWhole(lobby) && headerWhole(lobby, LOBBY_HEADER));
    }

    // ---- helpers ----

    private HomeActivity home() {
        return StartHelper.home("lan88");
    }

    /** Whether the header's VIP label reads whole: one line, inside its button, on the screen. */
    private static boolean vipLabelWhole(Activity screen) {
        TextView label = (TextView) screen.findViewById(R.id.btn_vip_title);
        return StartHelper.idleUntil(() -> label.getLineCount() == 1 && StartHelper.onScreen(label)
                && StartHelper.rect(screen.findViewById(R.id.layout_vip)).contains(StartHelper.rect(label)), 3000);
    }

    /** Home's header buttons and the notification count; the lobby's. */
    private static final int[] HOME_HEADER = {R.id.friends, R.id.btn_notification, R.id.txt_notification_number,
        R.id.btn_help, R.id.btn_base_setting};
    private static final int[] LOBBY_HEADER = {R.id.btn_base_back, R.id.friends};

    /**
     * Whether these header views show whole: the header cut the buttons scaled up at 800x480 dp (by 7 dp at
     * the notification button's top, its count's too).
     */
    private static boolean headerWhole(Activity screen, int[] ids) {
        return StartHelper.idleUntil(() -> {
            for (int id : ids) {
                if (!StartHelper.showsWhole(screen.findViewById(id))) return false;
            }
            return true;
        }, 3000);
    }

    /** A game's lobby, opened from home as its game list opens it. */
    private static Activity lobby(HomeActivity home) {
        home.startActivity(new Intent(home, LobbyActivity_3_2_19.class).putExtra("com.iwin.homegalleryitem.id",
                new LocalizedGame(LobbyActivity_3_2_19.class, "POKER", "Poker", R.drawable.icon_game_default, null)));
        Activity lobby = StartHelper.next(home);
        assertTrue(String.valueOf(lobby), lobby instanceof LobbyActivity_3_2_19);
        return lobby;
    }

    /** The scratch card form, opened from the amounts screen by tapping the 100.000 card. */
    private FillCardData fillCard(BuyChipSelectAmountActivity amounts) {
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(amounts).contains("110.000"), 10000));
        BuyChipFillCardData activity = (BuyChipFillCardData) tap(amounts, "110.000");
        assertTrue(StartHelper.idleUntil(() -> activity.cardRows.size() == 2, 10000));
        return new FillCardData(activity);
    }

    /** The card form: code and serial typed, then submitted. */
    private static final class FillCardData {
        final BuyChipFillCardData activity;

        FillCardData(BuyChipFillCardData activity) {
            this.activity = activity;
        }

        void type(String code, String serial) {
            activity.cardRows.get(0).setText(code);
            activity.cardRows.get(1).setText(serial);
            activity.findViewById(R.id.submit).performClick();
        }
    }

    /** Taps the view showing text (its clickable ancestor) and returns the screen it started. */
    private static Activity tap(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
        Activity next = StartHelper.next(activity);
        assertNotNull("nothing started by " + text, next);
        return next;
    }

    /** Clicks the clickable view that holds a visible text view showing text. */
    private static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && !(view instanceof GetChipGridItem) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        // a product tile is tapped on its icon
        if (view instanceof GetChipGridItem) view = view.findViewById(R.id.get_chips_grid_item_icon);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The child finished: its result goes to the parent's onActivityResult, as Android hands it. */
    private static void back(Activity child, Activity parent, int requestCode) {
        assertTrue(child + " still open", child.isFinishing());
        ShadowActivity shadow = shadowOf(child);
        if (parent instanceof BaseLobby) {
            ((BaseLobby) parent).onActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
        } else if (parent instanceof BuyChipSelectCardProviderActivity) {
            ((BuyChipSelectCardProviderActivity) parent).onActivityResult(requestCode, shadow.getResultCode(),
                    shadow.getResultIntent());
        } else {
            ((BuyChipSelectAmountActivity) parent).onActivityResult(requestCode, shadow.getResultCode(),
                    shadow.getResultIntent());
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a shown dialog with a text containing part. */
    private static boolean waitForDialog(String part) {
        return StartHelper.idleUntil(() -> dialogWith(part) != null, 10000);
    }

    private static Dialog dialogWith(String part) {
        List<Dialog> dialogs = new ArrayList<Dialog>(ShadowDialog.getShownDialogs());
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (!dialog.isShowing()) continue;
            for (String text : StartHelper.visibleTexts(dialog)) {
                if (text.contains(part)) return dialog;
            }
        }
        return null;
    }

    /** Clicks the button showing text in the latest shown dialog that has it. */
    private static void clickInDialog(String text) {
        Dialog dialog = dialogWith(text);
        assertNotNull("no dialog shows " + text, dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    private static FreeChipsActivity3 freeChips(HomeActivity home) {
        home.findViewById(R.id.btn_free_chip).performClick();
        FreeChipsActivity3 feed = (FreeChipsActivity3) StartHelper.next(home);
        assertTrue(StartHelper.idleUntil(() -> feedIndex(feed, FeedType.GET_REWARD) >= 0, 10000));
        return feed;
    }

    private static int feedIndex(FreeChipsActivity3 feed, FeedType type) {
        for (int i = 0; i < feed.friendAdapter.getCount(); i++) {
            if (((FeedItem) feed.friendAdapter.getItem(i)).type == type) return i;
        }
        return -1;
    }

    /** The action button of a feed row, as the feed's adapter shows it. */
    private static View feedAction(FreeChipsActivity3 feed, int position) {
        return feed.friendAdapter.getView(position, null, (ViewGroup) feed.findViewById(R.id.list_challenge))
                .findViewById(R.id.action);
    }

    /** Clicks the first view from this one down that listens for clicks. */
    private static boolean press(View view) {
        if (view.hasOnClickListeners()) return view.performClick();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (press(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    private static boolean hasLog(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }

    /** The phone's contacts, as the contacts provider answers: one contact with an international number. */
    public static final class PhoneContacts extends StartHelper.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return phones(new Object[] {"Minh", "+84 912-345-678"}, new Object[] {"Local", "0912 000 111"});
        }
    }

    /** The phone's contacts: one contact saved as a local number, without "+" or a leading 0. */
    public static final class LocalContacts extends StartHelper.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return phones(new Object[] {"Hoa", "912 345 678"});
        }
    }

    /** A contacts provider's answer: one row of name and number each. */
    private static Cursor phones(Object[]... rows) {
        MatrixCursor cursor = new MatrixCursor(new String[] {
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Free chips, "invite and earn" with the given phone book: the one contact listed is invited. */
    private ActivityController<SMSSendReceiveMoneyActivity> inviteTheOneContact(Class<? extends ContentProvider> book) {
        Robolectric.setupContentProvider(book, ContactsContract.AUTHORITY);
        SMSSendReceiveMoneyActivity.contacts = null;
        FreeChipsActivity3 feed = freeChips(home());
        feedAction(feed, feedIndex(feed, FeedType.SMS_RECEIVE)).performClick();
        ActivityController<SMSSendReceiveMoneyActivity> screen = Robolectric.buildActivity(
                SMSSendReceiveMoneyActivity.class, shadowOf(feed).getNextStartedActivity()).setup();
        SMSSendReceiveMoneyActivity invite = screen.get();
        assertTrue(StartHelper.idleUntil(() -> invite.contactAdapter.getCount() == 1, 10000));
        invite.contactAdapter.getView(0, null, invite.contactList).findViewById(R.id.send).performClick();
        assertTrue(StartHelper.idleUntil(() -> shadowOf(invite).peekNextStartedActivity() != null, 10000));
        return screen;
    }

    private static BuyChipSelectCardProviderActivity hub(HomeActivity home) {
        home.findViewById(R.id.cashinfo).performClick();
        Activity next = StartHelper.next(home);
        assertTrue(String.valueOf(next), next instanceof BuyChipSelectCardProviderActivity);
        assertTrue(StartHelper.visibleTexts(next).toString(),
                StartHelper.idleUntil(() -> StartHelper.visibleTexts(next).contains("Viettel"), 10000));
        return (BuyChipSelectCardProviderActivity) next;
    }
}
