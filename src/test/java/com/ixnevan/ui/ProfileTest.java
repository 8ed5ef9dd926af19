package com.ixnevan.ui;

import static com.ixnevan.StartHelper.clickInDialog;
import static com.ixnevan.StartHelper.dialogSays;
import static com.ixnevan.StartHelper.dialogShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.server.Accounts;
import com.ixnevan.utils.camera.CameraCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The leaderboard, announcements, forum, help, the profile panel, the avatar, account info and
 * settings, from the home screen (saved account → HomeActivity) against the in-process stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends HomeTestBase {

    // ---- leaderboard ----

    @Test
    public void leaderboardTileRanksThePlayersByChipsAndARowOpensTheirTable() throws Exception {
        HomeActivity home = home();
        Accounts.Account minh = server.addUser("minh", "x", 5000000);
        minh.token = "t";
        minh.game = "XAM";
        minh.table = "101";
        openTile(home, "Xếp hạng");
        LeaderBoardActivity board = (LeaderBoardActivity) StartHelper.next(home);
        assertTrue(StartHelper.idleUntil(() -> board.adapter.getCount() == 2, 5000));
        assertEquals("[Đại gia, Đang chơi]", tabs(board).toString());
        assertEquals("minh", ((com.ixnevan.object.SyncRecord) board.adapter.getItem(0)).name);

        board.tabViews[1].performClick();
        assertTrue(StartHelper.idleUntil(() -> board.adapter.getCount() == 1, 5000));
        View row = board.adapter.getView(0, null, (ViewGroup) board.findViewById(R.id.list_leader));
        row.findViewById(R.id.join).performClick();
        Intent table = shadowOf(board).getNextStartedActivity();
        assertNotNull(table);
        assertEquals("101", ((com.ixnevan.games.data.GameState) table.getSerializableExtra("com.iwin.games.data.tabledata.id")).tableId);
    }

    @Test
    public void leaderboardShowsNoneForAnEmptyTagAndTheErrorForAFailedList() throws Exception {
        HomeActivity home = home();
        openTile(home, "Xếp hạng");
        LeaderBoardActivity board = (LeaderBoardActivity) StartHelper.next(home);
        assertTrue(StartHelper.idleUntil(() -> board.tabViews != null && board.tabViews.length == 2, 5000));
        board.tabViews[1].performClick();
        assertTrue(StartHelper.idleUntil(() -> shown(board, board.getString(R.string.leaderboard_loadnone)), 5000));

        LeaderBoardActivity.onCategoriesResponse(board, new org.json.JSONObject("{\"code\":1,\"msg\":\"x\"}"));
        assertTrue(shown(board, board.getString(R.string.leaderboard_loaderror)));
    }

    @Test
    public void leaderboardCategoryScreenShowsTheCategoryOfItsId() throws Exception {
        home();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderboardCateActivity.class)
                .putExtra("com.ixnevan.us.LeaderboardCateActivity.EXTRA_CID", "2");
        LeaderboardCateActivity cate = Robolectric.buildActivity(LeaderboardCateActivity.class, intent).setup().get();
        assertTrue(StartHelper.idleUntil(() -> "Đang chơi".equals(cate.title.getText().toString()), 5000));
    }

    // ---- announcements, forum, help ----

    @Test
    public void notificationButtonListsTheAnnouncementsAndAQuestionTakesAReply() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_notification).findViewById(R.id.btn_setting).performClick();
        NotificationListActivity list = (NotificationListActivity) StartHelper.next(home);
        assertTrue(StartHelper.idleUntil(() -> list.adapter.getCount() == 4, 5000));
        assertEquals("[Tin tức, Sự kiện]", texts(list.tabTitles).toString());

        list.notificationList.getOnItemClickListener().onItemClick(list.notificationList, null, 1, 1);
        NotificationDetailActivity detail = (NotificationDetailActivity) StartHelper.next(list);
        assertTrue(StartHelper.idleUntil(() -> detail.contentView.getText().toString().startsWith("Bạn thấy"), 5000));
        detail.replyButton.performClick();
        detail.replyEditText.setText("Rất hay");
        detail.findViewById(R.id.btn_send_reply).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows(detail.getString(R.string.reply_successful)), 5000));
        assertEquals("Rất hay", server.social.replies.get(0)[2]);
    }

    @Test
    public void homePanelAndBadgeShowTheTopAnnouncements() throws Exception {
        HomeActivity home = home();
        TextView badge = (TextView) home.findViewById(R.id.txt_notification_number);
        assertTrue(StartHelper.idleUntil(() -> badge.isShown() && badge.getText().toString().equals("1"), 5000));
        // the panel shows its text again after a while; frames now wait for the clock, so that the
        // text does not scroll to its end at once
        ShadowChoreographer.setPaused(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertTrue(StartHelper.visibleTexts(home).contains("Chào mừng bạn"));
    }

    @Test
    public void announcementListShowsTheErrorWhenTheServiceIsDown() throws Exception {
        home();
        StartHelper.prefs().edit().putString(com.ixnevan.utils.UrlUtils.PREF_WEB_BASE, "http://127.0.0.1:1").commit();
        NotificationListActivity list = Robolectric.buildActivity(NotificationListActivity.class).setup().get();
        assertTrue(StartHelper.idleUntil(() -> shown(list, list.getString(R.string.notification_load_error)), 20000));
    }

    @Test
    public void hotlineButtonAsksTheServerForTheQuestionTopics() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_notification).findViewById(R.id.btn_setting).performClick();
        NotificationListActivity list = (NotificationListActivity) StartHelper.next(home);
        list.hotlineButton.performClick();
        assertTrue(StartHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.feedback_topic) != null, 5000));
    }

    @Test
    public void forumTileOpensTheForumLoggedInWithTheSavedAccount() throws Exception {
        HomeActivity home = home();
        openTile(home, "Diễn đàn");
        ForumActivity forum = (ForumActivity) StartHelper.next(home);
        String url = shadowOf((WebView) forum.findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.getHttpPort() + "/autologin.php?user=lan88&pass="));
        assertTrue(get(url).contains("Xin chào lan88"));

        // with no local web base, the log-in link (the password's hash in its query) goes over TLS
        StartHelper.prefs().edit().remove(com.ixnevan.utils.UrlUtils.PREF_WEB_BASE).commit();
        openTile(home, "Diễn đàn");
        String direct = shadowOf((WebView) StartHelper.next(home).findViewById(R.id.web)).getLastLoadedUrl();
        assertTrue(direct, direct.startsWith("https://forum.example/autologin.php?user=lan88&pass="));
    }

    @Test
    public void helpDialogShowsTheTopicsTheHotlineAndSendsFeedback() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btn_help).performClick();
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(help).toString().contains("1900 0000"), 5000));
        help.findViewById(R.id.dialoghelp_guide).performClick();
        assertTrue(((ListView) help.findViewById(R.id.guidelist)).getAdapter().getCount() >= 10);

        help.findViewById(R.id.dialoghelp_feedback).performClick();
        ((TextView) help.findViewById(R.id.feedback_content)).setText("Trò chơi hay");
        help.findViewById(R.id.send).performClick();
        assertTrue(StartHelper.idleUntil(() -> server.social.feedback.size() == 1, 5000));
        assertEquals("Trò chơi hay", server.social.feedback.get(0)[2]);
    }

    // ---- profile panel, avatar, account info, settings ----

    @Test
    public void profileButtonShowsTheServersChipsGiftsAndAchievements() throws Exception {
        HomeActivity home = home();
        server.getUser("lan88").gifts.add(new String[]{"101", "http://127.0.0.1:1/shop/101.png"});
        home.findViewById(R.id.layout_profile).performClick();
        assertNotNull(home.profilePanelNew);
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(home).contains("$1,000,000")
                || StartHelper.visibleTexts(home).contains("$1.000.000"), 5000));
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(home).contains("Đại gia"), 5000));
    }

    @Test
    public void profilePanelLinksFacebookThroughTheSignIn() throws Exception {
        HomeActivity home = home();
        com.facebook.Session.configureUser("100200300", "Lan", "token");
        try {
            home.findViewById(R.id.layout_profile).performClick();
            assertEquals(View.VISIBLE, home.profilePanelNew.findViewById(R.id.profile_authentication).getVisibility());
            home.profilePanelNew.findViewById(R.id.profile_authentication).performClick();
            assertTrue(StartHelper.idleUntil(() -> dialogSays("Liên kết Facebook thành công"), 5000));
            assertEquals(View.GONE, home.profilePanelNew.findViewById(R.id.profile_authentication).getVisibility());
        } finally {
            com.facebook.Session.clearConfiguredUser();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's graphics mode: the picture is saved through a native stream
    public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_profile).performClick();
        home.profilePanelNew.findViewById(R.id.profile_avatar).performClick();
        clickInDialog(home.getString(R.string.dialog_editavatar_select_from_gallery));
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(StartHelper.idleUntil(() -> server.getUser("lan88").avatar.contains("/upload/lan88-")
                && server.getUser("lan88").avatar.equals(home.app.getUserInfo().value), 15000));
        // the server keeps the picture sent: the panel shows it, at the size the app scaled it to
        ImageView avatar = (ImageView) home.profilePanelNew.findViewById(R.id.profile_avatar);
        int size = home.getResources().getInteger(R.integer.avatar_size);
        assertTrue(StartHelper.idleUntil(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap() != null
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == size, 15000));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarFromTheCameraIsWrittenThroughTheAppAndUploaded() throws Exception {
        HomeActivity home = home();
        // as Android does for an app of this target: a file:// Uri handed to another app stops the app
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        try {
            home.findViewById(R.id.layout_profile).performClick();
            home.profilePanelNew.findViewById(R.id.profile_avatar).performClick();
            clickInDialog(home.getString(R.string.dialog_editavatar_take_a_photo));
            CameraCaptureActivity camera = (CameraCaptureActivity) StartHelper.next(home);
            Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
            // the camera app writes the photo where the capture asks, then answers
            try (OutputStream out = camera.getContentResolver().openOutputStream(
                    (Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, new Intent());
            shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent,
                    shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
            assertTrue(StartHelper.idleUntil(() -> server.getUser("lan88").avatar.contains("/upload/lan88-"), 15000));

            // the settings' other choice, the camera app straight from home, is handed the same kind of link
            StartHelper.prefs().edit().putBoolean(home.getString(R.string.pref_using_advance_camera_key), false).commit();
            home.profilePanelNew.findViewById(R.id.profile_avatar).performClick();
            clickInDialog(home.getString(R.string.dialog_editavatar_take_a_photo));
            Intent plain = shadowOf(home).getNextStartedActivityForResult().intent;
            assertEquals("content", ((Uri) plain.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        } finally {
            ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        }
    }

    @Test
    public void accountInfoLoadsTheProfileChecksTheFormAndSaves() throws Exception {
        HomeActivity home = home();
        server.getUser("lan88").phone = "0912345678";
        server.getUser("lan88").email = "lan@example.com";
        home.findViewById(R.id.btn_base_setting).performClick();
        PreferencesActivity settings = (PreferencesActivity) StartHelper.next(home);
        settings.findViewById(R.id.change_info).performClick();
        AccountInfoActivity info = (AccountInfoActivity) StartHelper.next(settings);
        assertTrue(StartHelper.idleUntil(() -> info.phoneText.getText().toString().equals("0912345678"), 5000));
        assertEquals("lan@example.com", info.emailText.getText().toString());

        info.emailText.setText("");
        info.findViewById(R.id.vip_account_confirm_btn).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows(info.getString(R.string.validate_email)), 3000));

        info.emailText.setText("lan88@example.com");
        info.fullNameText.setText("Nguyễn Lan");
        info.findViewById(R.id.vip_account_confirm_btn).performClick();
        assertTrue(StartHelper.idleUntil(() -> "Nguyễn Lan".equals(server.getUser("lan88").fullName), 5000));
        assertEquals("lan88@example.com", server.getUser("lan88").email);
    }

    @Test
    public void settingsOpenTheChangePasswordForm() throws Exception {
        HomeActivity home = home();
        StartHelper.prefs().edit().putString(home.getString(R.string.pref_saved_acc_type), "normal").commit();
        home.findViewById(R.id.btn_base_setting).performClick();
        PreferencesActivity settings = (PreferencesActivity) StartHelper.next(home);
        settings.findViewById(R.id.change_password).performClick();
        assertEquals(ChangePasswordActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void demoAccountIsRefusedTheLogout() throws Exception {
        HomeActivity home = home();
        StartHelper.prefs().edit().putString(home.getString(R.string.pref_saved_acc_type), "demo").commit();
        home.findViewById(R.id.btn_base_setting).performClick();
        PreferencesActivity settings = (PreferencesActivity) StartHelper.next(home);
        settings.findViewById(R.id.logout).performClick();
        assertTrue(StartHelper.idleUntil(() -> dialogShows(settings.getString(R.string.preferences_deny_logout)), 3000));
        assertFalse(settings.isFinishing());
    }

    // ---- helpers ----

    private static void openTile(HomeActivity home, String word) {
        ViewGroup list = (ViewGroup) home.findViewById(R.id.gamelist_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View tile = list.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.homegalleryitem_title)).getText().toString().equals(word)) {
                tile.findViewById(R.id.homegalleryitem_icon).performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + word);
    }

    private static List<String> tabs(LeaderBoardActivity board) {
        return texts(board.tabViews);
    }

    private static List<String> texts(TextView[] views) {
        List<String> texts = new ArrayList<String>();
        for (TextView view : views) texts.add(view.getText().toString());
        return texts;
    }

    private static boolean shown(Activity activity, String text) {
        return StartHelper.visibleTexts(activity).contains(text);
    }

    private static String get(String url) throws Exception {
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        try (java.io.InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }
}
