package com.ixnevan.net;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixnevan.StartHelper;
import com.ixnevan.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectionTest {

    /** As at start-up, when a request asks for the link that the launcher is opening already. */
    @Test
    public void aSecondOpenWhileTheFirstIsUnderwayOpensNoSecondSocket() throws Exception {
        GameServer server = StartHelper.startServer();
        try {
            ServerConnection connection = ServerConnection.getInstance();
            connection.setContext(RuntimeEnvironment.getApplication());
            connection.openConnection2(false);
            Thread opening = connection.openThread;
            connection.openConnection2(true);
            assertSame(opening, connection.openThread);
            assertTrue(StartHelper.idleUntil(connection::isConnected, 5000));
        } finally {
            StartHelper.disconnect();
            server.stop();
        }
    }
}
