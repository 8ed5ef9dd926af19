package com.ixnevan.ui;

import com.ixnevan.StartHelper;
import com.ixnevan.server.GameServer;

import org.junit.After;

/** The set-up the screen tests share: the stand-in, stopped after each test, and lan88 logged in to home. */
public abstract class HomeTestBase {

    protected GameServer server;

    @After
    public void tearDown() {
        StartHelper.disconnect();
        if (server != null) server.stop();
    }

    /** The stand-in with lan88 (1000000 chips), and the home screen lan88 logs in to. */
    protected HomeActivity home() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", 1000000);
        return StartHelper.home("lan88");
    }
}
