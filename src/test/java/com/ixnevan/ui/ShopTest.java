package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnevan.StartHelper;
import com.ixnevan.server.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        StartHelper.disconnect();
        server.stop();
    }

    @Test
    public void cashPanelOpensTheHubWithTabsAndProviders() {
        BuyChipSelectCardProviderActivity hub = hub(home());
        assertTrue(StartHelper.visibleTexts(hub).toString(),
                StartHelper.idleUntil(() -> StartHelper.visibleTexts(hub).contains("Viettel"), 10000));
        List<String> texts = StartHelper.visibleTexts(hub);
        assertTrue(texts.toString(), texts.contains("Thẻ cào") && texts.contains("Google Play"));
    }

    // ---- helpers ----

    private HomeActivity home() {
        Context app = RuntimeEnvironment.getApplication();
        StartHelper.prefs().edit()
                .putString(app.getString(R.string.pref_saved_username_key), "lan88")
                .putString(app.getString(R.string.pref_saved_password_key), "secret1")
                .commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        HomeActivity home = StartHelper.waitFor(loading, HomeActivity.class, 15000);
        assertNotNull(home);
        return home;
    }

    private static BuyChipSelectCardProviderActivity hub(HomeActivity home) {
        home.findViewById(R.id.cashinfo).performClick();
        Activity next = StartHelper.next(home);
        assertTrue(String.valueOf(next), next instanceof BuyChipSelectCardProviderActivity);
        return (BuyChipSelectCardProviderActivity) next;
    }
}
