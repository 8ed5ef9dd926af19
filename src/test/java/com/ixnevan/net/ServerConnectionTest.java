package com.ixnevan.net;

import static org.junit.Assert.assertFalse;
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

    /**
     * A link that drops and opens again while the last link's SendThread is still handling a reply (a
     * table's handler waits up to 5 s for its animation) leaves one thread handing replies on: two
     * handed a table's moves on out of order, and the user's turn was lost.
     */
    @Test
    public void aReopenedLinkHasOneThreadHandingOnReplies() throws Exception {
        ServerConnection connection = ServerConnection.getInstance();
        connection.connected = true;
        try {
            ServerConnection.onReadStart(connection);
            Thread first = connection.sendThread;
            // the link reopened before the first thread came back to see it drop
            ServerConnection.onReadStart(connection);
            synchronized (connection.outgoingQueue) {
                connection.outgoingQueue.notifyAll();
            }
            first.join(5000);
            assertFalse(first.isAlive());
            assertTrue(connection.sendThread.isAlive());
        } finally {
            StartHelper.disconnect();
        }
    }
}
