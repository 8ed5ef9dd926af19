package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Session;
import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

/** The account jobs through the app's screens, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
    }

    @After
    public void tearDown() {
        Session.clearConfiguredUser();
        MyApplication.jsonCache = null;
        StartHelper.disconnect();
        server.stop();
    }

    // ---- the jobs ----

    @Test
    public void logInReachesHomeWithTheServersNameAndChips() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(home).contains("1.234.567"), 5000));
        assertEquals("lan88", ((MyApplication) home.getApplication()).getUserInfo().name);
        // the start's version check was answered and kept
        assertTrue(StartHelper.prefs().getString(LoadingActivity.PREF_SESSION_KEY, "").contains("\"version\""));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheForm() {
        server.addUser("lan88", "secret1", 1234567);
        LoginActivity login = loginForm();
        submit(login, "lan88", "nope");

        assertTrue(waitForDialog("Sai tên đăng nhập hoặc mật khẩu", 10000));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyPasswordIsCaughtByTheForm() {
        LoginActivity login = loginForm();
        submit(login, "lan88", "");
        assertTrue(waitForDialog(login.getString(R.string.login_error_password_not_filled), 3000));
    }

    @Test
    public void tryOutLogsInWithADemoAccount() {
        LoginHomeActivity loginHome = loginHome();
        loginHome.findViewById(R.id.btn_try_out).performClick();

        HomeActivity home = StartHelper.waitFor(loginHome, HomeActivity.class, 10000);
        assertNotNull(home);
        String name = ((MyApplication) home.getApplication()).getUserInfo().name;
        assertTrue(name, server.getUser(name).demo);
        assertEquals("demo", pref(R.string.pref_saved_acc_type));
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes: both pages' buttons lie whole on a small phone's screen
    public void registerShowsTheResultThenLogsInToHome() {
        RegisterActivity register = registerForm();
        // Continue is grey while a field is empty, and turns green once they are filled
        Button next = (Button) register.findViewById(R.id.register_continue_btn);
        assertTrue(StartHelper.idleUntil(() -> StartHelper.onScreen(next), 3000));
        int empty = drawnColour(next);
        assertTrue(Integer.toHexString(empty), !next.isEnabled() && Color.red(empty) == Color.green(empty) && Color.green(empty) == Color.blue(empty));
        fillRegister(register, "minh_99", "pass123", "0912345678");
        assertTrue(StartHelper.idleUntil(() -> StartHelper.onScreen(next) && next.isEnabled(), 3000));
        int filled = drawnColour(next);
        assertTrue(Integer.toHexString(filled), Color.green(filled) > 2 * Math.max(Color.red(filled), Color.blue(filled)));
        next.performClick();
        assertTrue(StartHelper.idleUntil(() -> StartHelper.onScreen(register.findViewById(R.id.btn_register)), 3000));
        ((EditTextWithClear) register.findViewById(R.id.fullname)).setText("Minh Tran");
        register.findViewById(R.id.btn_register).performClick();

        assertTrue(waitForDialog("Đăng ký thành công", 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_neutralbutton).performClick();
        HomeActivity home = StartHelper.waitFor(register, HomeActivity.class, 10000);
        assertNotNull(home);
        assertEquals("minh_99", ((MyApplication) home.getApplication()).getUserInfo().name);
        assertEquals("Minh Tran", server.getUser("minh_99").fullName);
        assertEquals("0912345678", server.getUser("minh_99").phone);
    }

    @Test
    public void takenUsernameShowsTheServersMessage() {
        server.addUser("minh_99", "other", 10);
        RegisterActivity register = registerForm();
        fillRegister(register, "minh_99", "pass123", "0912345678");
        register.findViewById(R.id.register_continue_btn).performClick();
        register.findViewById(R.id.btn_register).performClick();

        assertTrue(waitForDialog("Tên đăng nhập đã tồn tại", 10000));
        assertEquals("other", server.getUser("minh_99").password);
    }

    @Test
    public void facebookSignInLogsInToHome() {
        Session.configureUser("100004321", "Lan Nguyen", "fb-token");
        LoginHomeActivity loginHome = loginHome();
        loginHome.findViewById(R.id.btn_facebook).performClick();

        HomeActivity home = StartHelper.waitFor(loginHome, HomeActivity.class, 10000);
        assertNotNull(home);
        assertEquals("fb_100004321", ((MyApplication) home.getApplication()).getUserInfo().name);
        assertEquals("Lan Nguyen", server.getUser("fb_100004321").fullName);
        assertEquals("facebook", pref(R.string.pref_saved_acc_type));
    }

    @Test
    public void logOutReturnsToTheLoginFormAndForgetsThePassword() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        PreferencesActivity settings = openSettings(home);
        settings.findViewById(R.id.logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_positivebutton).performClick();

        LoginActivity login = StartHelper.waitFor(settings, LoginActivity.class, 5000);
        assertNotNull(login);
        assertEquals("", pref(R.string.pref_saved_password_key));
        assertEquals("lan88", pref(R.string.pref_saved_username_key));
        assertTrue(StartHelper.idleUntil(() -> server.getUser("lan88").token == null, 5000));
    }

    @Test
    public void forcedLogoutPushShowsItsMessageAndReturnsToTheLoginChoice() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        assertEquals(1, server.push("lan88", Commands.LOGOUT, -1, "[\"Bạn đã bị đăng xuất\"]"));

        Dialog[] dialog = new Dialog[1];
        assertTrue(StartHelper.idleUntil(() -> (dialog[0] = dialogOf(home, "Bạn đã bị đăng xuất")) != null, 5000));
        assertEquals("", pref(R.string.pref_saved_password_key));
        dialog[0].findViewById(R.id.dialog_default_neutralbutton).performClick();
        assertNotNull(StartHelper.waitFor(home, LoginHomeActivity.class, 5000));
    }

    @Test
    public void changePasswordTakesTheNewOneOnTheServerAndInTheSavedLogin() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        PreferencesActivity settings = openSettings(home);
        settings.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = (ChangePasswordActivity) StartHelper.next(settings);
        type(change, R.id.oldpassword, "secret1");
        type(change, R.id.newpassword, "newpass9");
        type(change, R.id.retypenewpassword, "newpass9");
        change.findViewById(R.id.submit).performClick();

        assertTrue(waitForDialog("Đổi mật khẩu thành công", 10000));
        assertEquals("newpass9", server.getUser("lan88").password);
        assertEquals("newpass9", pref(R.string.pref_saved_password_key));
    }

    @Test
    public void resetPasswordWithTheRightAnswerGivesANewPassword() {
        server.addUser("lan88", "secret1", 1234567);
        server.getUser("lan88").question = 2;
        server.getUser("lan88").answer = "Mimi";
        LoginActivity login = loginForm();
        login.findViewById(R.id.login_forget_password).performClick();
        ResetPassActivity reset = (ResetPassActivity) StartHelper.next(login);
        ((EditText) reset.findViewById(R.id.forgetpassword_user)).setText("lan88");
        // the questions' popup: the placeholder, then the server's questions
        ViewGroup[] rows = new ViewGroup[1];
        assertTrue(StartHelper.idleUntil(() -> {
            reset.questionSpinner.getButton().performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            rows[0] = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
            return rows[0].getChildCount() == 4;
        }, 5000));
        rows[0].getChildAt(2).performClick();
        ((EditText) reset.findViewById(R.id.answer)).setText("mimi");
        reset.getPassButton.performClick();

        assertTrue(StartHelper.idleUntil(() -> !"secret1".equals(server.getUser("lan88").password), 10000));
        assertTrue(waitForDialog(null, 5000));
        assertTrue(StartHelper.visibleTexts(ShadowDialog.getLatestDialog()).toString()
                .contains(server.getUser("lan88").password));
    }

    @Test
    public void languageSwitchTellsTheServerAndShowsEnglish() {
        LoginHomeActivity loginHome = loginHome();
        loginHome.findViewById(R.id.btn_select_language).performClick();
        loginHome.englishButton.performClick();

        assertEquals("en", pref(R.string.pref_lang));
        Button tryOut = (Button) loginHome.findViewById(R.id.btn_try_out);
        assertTrue(StartHelper.idleUntil(() -> "TRY IT".equals(tryOut.getText().toString()), 3000));
        assertTrue(StartHelper.idleUntil(() -> server.linkLanguages().contains("en"), 5000));
    }

    @Test
    public void autoLoginErrorOffersARetryThatLogsIn() {
        server.addUser("lan88", "changed", 1234567);
        loginHome();
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit().putString(app.getString(R.string.pref_saved_username_key), "lan88")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1").commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("login_retry", true)).setup().get();

        assertTrue(waitForDialog(login.getString(R.string.login_error), 10000));
        server.getUser("lan88").password = "secret1";
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_default_negativebutton).performClick();
        assertNotNull(StartHelper.waitFor(login, HomeActivity.class, 10000));
    }

    @Test
    public void lostLinkReconnectsWithTheSessionToken() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        String token = server.getUser("lan88").token;
        assertEquals(1, server.drop("lan88"));

        assertTrue(StartHelper.idleUntil(() -> server.linksOf("lan88") == 1, 10000));
        assertEquals(token, server.getUser("lan88").token);
        assertEquals(token, ((MyApplication) home.getApplication()).getSession());
    }

    @Test
    public void forcedUpdatePushOpensTheUpdateScreenWithItsLink() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        String link = "http://127.0.0.1:" + server.getHttpPort() + "/app.apk";
        server.push("lan88", Commands.UPDATE_NOTIFICATION, 0,
                "{\"ok\":[\"android\",[\"Có bản 2.0\",\"Sửa lỗi\",true,\"" + link + "\"],\"2.0\"]}");

        Dialog[] dialog = new Dialog[1];
        assertTrue(StartHelper.idleUntil(() -> (dialog[0] = dialogOf(home, "Có bản 2.0\n\nSửa lỗi")) != null, 5000));
        dialog[0].findViewById(R.id.dialog_default_positivebutton).performClick();
        Intent update = shadowOf(home).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(link, update.getStringExtra("com.ixnevan.UpdateActivity.Extras.URL"));
    }

    @Test
    public void serversNoticeShowsOnHomeResumedAfterAPause() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        // a dialog or a part-screen overlay pauses home without stopping it
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(home);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
        server.push("lan88", Commands.NOTIFICATION, -1, "[\"Bảo trì lúc 23h\"]");

        assertTrue(StartHelper.idleUntil(() -> dialogOf(home, "Bảo trì lúc 23h") != null, 5000));
    }

    @Test
    public void serverEnteredByHandIsSavedAndReconnectedTo() throws Exception {
        GameServer other = new GameServer().start();
        try {
            server.addUser("lan88", "secret1", 1234567);
            other.addUser("lan88", "secret1", 777);
            HomeActivity home = logIn("lan88", "secret1");
            // the debug build's menu item opens the host and port dialog
            home.onOptionsItemSelected(new RoboMenuItem(0));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((TextView) dialog.findViewById(R.id.dialog_ip_port_txt)).setText("" + other.getPort());
            dialog.findViewById(R.id.dialog_default_positivebutton).performClick();
            assertEquals(other.getPort(), StartHelper.prefs().getInt("PREF_PORT", 0));

            Intent restart = shadowOf(home).getNextStartedActivity();
            while (restart != null && !restart.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
                restart = shadowOf(home).getNextStartedActivity();
            }
            LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, restart).setup().get();
            assertNotNull(StartHelper.waitFor(loading, HomeActivity.class, 15000));
            assertEquals(1, other.linksOf("lan88"));
            assertEquals(0, server.linksOf("lan88"));
        } finally {
            other.stop();
        }
    }

    // ---- the rules they rest on ----

    @Test
    public void emptyPortLeavesTheSavedServerAsItWas() {
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = logIn("lan88", "secret1");
        // the debug build's menu item opens the host and port dialog; Connect with no port keeps the old one
        home.onOptionsItemSelected(new RoboMenuItem(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_ip_port_txt)).setText("");
        dialog.findViewById(R.id.dialog_default_positivebutton).performClick();
        assertEquals(server.getPort(), StartHelper.prefs().getInt("PREF_PORT", 0));
    }

    @Test
    public void registerRefusesAUsernameOutsideThePattern() {
        RegisterActivity register = registerForm();
        fillRegister(register, "minh 99!", "pass123", "0912345678");
        register.findViewById(R.id.register_continue_btn).performClick();
        assertTrue(waitForDialog(register.getString(R.string.validate_invalid_username_pattern), 3000));
    }

    @Test
    public void registerRefusesAUsernameLongerThanTwenty() {
        RegisterActivity register = registerForm();
        fillRegister(register, "abcdefghij0123456789x", "pass123", "0912345678");
        register.findViewById(R.id.register_continue_btn).performClick();
        assertTrue(waitForDialog(register.getString(R.string.validate_invalid_username_length), 3000));
    }

    // ---- screens ----

    private LoginHomeActivity loginHome() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        LoginHomeActivity loginHome = StartHelper.waitFor(loading, LoginHomeActivity.class, 15000);
        assertNotNull(loginHome);
        return loginHome;
    }

    private LoginActivity loginForm() {
        LoginHomeActivity loginHome = loginHome();
        loginHome.findViewById(R.id.btn_login).performClick();
        return (LoginActivity) StartHelper.next(loginHome);
    }

    private RegisterActivity registerForm() {
        LoginHomeActivity loginHome = loginHome();
        loginHome.findViewById(R.id.btn_register).performClick();
        return (RegisterActivity) StartHelper.next(loginHome);
    }

    private HomeActivity logIn(String name, String password) {
        LoginActivity login = loginForm();
        submit(login, name, password);
        HomeActivity home = StartHelper.waitFor(login, HomeActivity.class, 10000);
        assertNotNull(home);
        return home;
    }

    private static PreferencesActivity openSettings(HomeActivity home) {
        home.findViewById(R.id.btn_base_setting).performClick();
        return (PreferencesActivity) StartHelper.next(home);
    }

    private static void submit(LoginActivity login, String name, String password) {
        type(login, R.id.login_username, name);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_login).performClick();
    }

    private static void fillRegister(RegisterActivity register, String name, String password, String phone) {
        ((TextView) register.findViewById(R.id.username_txt)).setText(name);
        ((TextView) register.findViewById(R.id.password_txt)).setText(password);
        ((TextView) register.findViewById(R.id.re_enter_password_txt)).setText(password);
        ((TextView) register.findViewById(R.id.phone_txt)).setText(phone);
    }

    /** The colour a button is drawn in beside its label, as the screen shows it. */
    private static int drawnColour(View button) {
        Bitmap picture = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(picture));
        return picture.getPixel(button.getWidth() / 8, button.getHeight() / 2);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditTextWithClear) activity.findViewById(id)).setText(text);
    }

    /** Idles until the latest dialog shows (with text among its texts, when text is given), at most ms. */
    private static boolean waitForDialog(String text, long ms) {
        return StartHelper.idleUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (text == null || StartHelper.visibleTexts(dialog).contains(text));
        }, ms);
    }

    /** The dialog of the activity showing text, or null. */
    private static Dialog dialogOf(Activity activity, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity
                    && StartHelper.visibleTexts(dialog).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    private static String pref(int key) {
        Context app = RuntimeEnvironment.getApplication();
        return StartHelper.prefs().getString(app.getString(key), null);
    }
}
