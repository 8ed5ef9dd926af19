package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.ixnevan.StartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start-up, from the launcher, against the in-process stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest extends HomeTestBase {

    @Test
    public void freshInstallReachesTheLoginChoice() throws Exception {
        server = StartHelper.startServer();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(loading.getString(R.string.general_connecting),
                ((TextView) loading.findViewById(R.id.loading_message)).getText().toString());

        assertNotNull(StartHelper.waitFor(loading, LoginHomeActivity.class, 15000));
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
