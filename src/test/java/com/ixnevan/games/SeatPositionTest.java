package com.ixnevan.games;

import static org.junit.Assert.assertEquals;

import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.games.data.GameState;
import com.ixnevan.net.message.BinaryMessage;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The seat mapping every table uses: the server's seat numbers turned into screen slots around
 * the player's own seat (relativeSeatPosition) and back (absoluteSeatPosition).
 */
@RunWith(RobolectricTestRunner.class)
public class SeatPositionTest {

    @Test
    public void fourSeatsTurnAroundTheOwnSeat() {
        Table table = table(4);
        // the player sits at server seat 2 and is shown in slot 0
        SeatGeneral own = seat(0, 2);
        assertEquals(0, table.relativeSeatPosition(own, 2));
        assertEquals(1, table.relativeSeatPosition(own, 3));
        assertEquals(2, table.relativeSeatPosition(own, 0));
        assertEquals(3, table.relativeSeatPosition(own, 1));
        roundTrips(table, own);
    }

    @Test
    public void fiveSeatsWrapBelowZero() {
        Table table = table(5);
        SeatGeneral own = seat(2, 4);
        assertEquals(4, table.relativeSeatPosition(own, 1));
        assertEquals(0, table.relativeSeatPosition(own, 2));
        assertEquals(1, table.absoluteSeatPosition(own, 4));
        roundTrips(table, own);
    }

    @Test
    public void nineSeatRingKeepsTheOwnSlot() {
        Table table = table(9);
        // BaiToActivity shows the player in slot 4 of the ring
        SeatGeneral own = seat(4, 7);
        assertEquals(4, table.relativeSeatPosition(own, 7));
        assertEquals(8, table.relativeSeatPosition(own, 2));
        assertEquals(0, table.relativeSeatPosition(own, 3));
        roundTrips(table, own);
    }

    /** Every server seat comes back from its slot, and every slot from its server seat. */
    private static void roundTrips(Table table, SeatGeneral own) {
        for (int i = 0; i < table.seatCount; i++) {
            assertEquals(i, table.absoluteSeatPosition(own, table.relativeSeatPosition(own, i)));
            assertEquals(i, table.relativeSeatPosition(own, table.absoluteSeatPosition(own, i)));
        }
    }

    private static SeatGeneral seat(int slot, int serverSeat) {
        SeatGeneral seat = new SeatGeneral(RuntimeEnvironment.getApplication());
        seat.setSeatIndex(slot);
        seat.pendingValue = serverSeat;
        return seat;
    }

    private static Table table(int seats) {
        Table table = new Table();
        table.seatCount = seats;
        return table;
    }

    /** GameActivity with nothing but its seat arithmetic in use. */
    static final class Table extends GameActivity {
        @Override
        protected SeatGeneral createSeat(String id, long silver, long cash, int seatIndex, String playerName,
                                         String avatarName, boolean isDealer) {
            return null;
        }

        @Override
        protected void initActionControls(GameActionControls controls) {
        }

        @Override
        protected void onServerEvent(ServerResponse result) {
        }

        @Override
        public void onGameState(GameState state) {
        }

        @Override
        protected void onGameStateUpdate(GameState parent) {
        }

        @Override
        public void onStartGame() {
        }

        @Override
        public void onSeatOccupied(SeatGeneral seat) {
        }

        @Override
        protected void initGame() {
        }

        @Override
        public void onSocketMessage(ServerResponse response) {
        }

        @Override
        public void onErrorResponse(BinaryMessage m) {
        }

        @Override
        public void onFailure(String message, int code) {
        }

        @Override
        public void onArrayData(JSONArray result) {
        }

        @Override
        public void onArrayReceived(JSONArray result) {
        }
    }
}
