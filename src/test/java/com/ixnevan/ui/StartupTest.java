package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.widget.TextView;

import com.ixnevan.StartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start-up, from the launcher, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends HomeTestBase {

    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes, as the start shows them
    public void freshInstallReachesTheLoginChoice() throws Exception {
        server = StartHelper.startServer();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(loading.getString(R.string.general_connecting),
                ((TextView) loading.findViewById(R.id.loading_message)).getText().toString());

        LoginHomeActivity choice = StartHelper.waitFor(loading, LoginHomeActivity.class, 15000);
        assertNotNull(choice);
        // a small phone's landscape: the four buttons lie whole on the screen, apart from each other and the name
        int[] ids = {R.id.btn_login, R.id.btn_facebook, R.id.btn_register, R.id.btn_try_out, R.id.app_name};
        for (int i = 0; i < ids.length; i++) {
            Rect shown = StartHelper.rect(choice.findViewById(ids[i]));
            assertTrue(shown.toString(), StartHelper.onScreen(choice.findViewById(ids[i])));
            for (int j = 0; j < i; j++) {
                assertTrue(shown + " over " + ids[j], !Rect.intersects(StartHelper.rect(choice.findViewById(ids[j])), shown));
            }
        }
    }

    @Test
    public void savedCredentialsLogInToHomeWithTheServersNameAndChips() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", 1234567);
        HomeActivity home = StartHelper.home("lan88");
        StartHelper.idleUntil(() -> StartHelper.visibleTexts(home).contains("1.234.567"), 5000);
        assertTrue(StartHelper.visibleTexts(home).toString(), StartHelper.visibleTexts(home).contains("1.234.567"));
        assertEquals("lan88", ((MyApplication) home.getApplication()).getUserInfo().name);
    }

    @Test
    public void stoppedServerShowsTheLostConnectionDialog() throws Exception {
        server = StartHelper.startServer();
        server.stop();
        server = null;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertTrue(StartHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 20000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartHelper.visibleTexts(dialog).contains(loading.getString(R.string.general_lost_connection)));
    }
}
