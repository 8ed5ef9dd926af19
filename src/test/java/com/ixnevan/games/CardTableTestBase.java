package com.ixnevan.games;

import com.ixnevan.StartHelper;
import com.ixnevan.server.GameServer;

import org.junit.After;
import org.junit.Before;

/** The set-up the card-table tests share: the stand-in with the user, the server stopped after each test. */
public abstract class CardTableTestBase {

    protected static final long CHIPS = 1000000;
    protected static final String USER = "lan88";
    protected GameServer server;

    @Before
    public void setUp() throws Exception {
        server = StartHelper.startServer();
        server.addUser(USER, "secret1", CHIPS);
    }

    @After
    public void tearDown() {
        StartHelper.disconnect();
        server.stop();
    }
}
