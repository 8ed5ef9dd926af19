package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.widget.WebDialog;

import com.ixnevan.StartHelper;
import com.ixnevan.api.service.Commands;
import com.ixnevan.server.Accounts;
import com.ixnevan.games.TableClient;
import com.ixnevan.server.Table;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends, invites, contacts, chat and the shop of gifts, from the home screen (saved account →
 * HomeActivity) against the in-process stand-in game server.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialTest extends HomeTestBase {

    private static final String GAME = "TIENLEN_NAM";

    private TableClient other;
    private Table table;

    @After
    @Override
    public void tearDown() {
        if (other != null) other.close();
        super.tearDown();
        FriendListActivity.cachedFriends = null;
    }

    @Test
    public void friendsButtonListsTheServersFriendsAndTheirUpdates() throws Exception {
        HomeActivity home = home();
        Accounts.Account minh = server.addUser("minh", "x", 250000);
        server.social.befriend(server.getUser("lan88"), minh);
        home.findViewById(R.id.friends).performClick();
        FriendListActivity friends = (FriendListActivity) StartHelper.next(home);
        assertEquals(0, friends.mode);
        assertTrue(StartHelper.idleUntil(() -> names(friends).contains("minh"), 5000));
        assertTrue(StartHelper.visibleTexts(friends).contains(friends.getString(R.string.friendlist_filter_offline)));

        server.push("lan88", Commands.FRIEND_LIST_UPDATE, 0, new JSONObject().put("ok", new JSONArray()
                .put(new JSONObject().put("username", "minh").put("status", 0).put("cash", 260000))));
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(friends).contains("260,000")
                || StartHelper.visibleTexts(friends).contains("260.000"), 5000));
    }

    @Test
    public void statusFilterShowsOnlyThePlayingFriends() throws Exception {
        HomeActivity home = home();
        server.social.befriend(server.getUser("lan88"), server.addUser("minh", "x", 250000));
        Accounts.Account hoa = server.addUser("hoa", "x", 300000);
        hoa.token = "t";
        hoa.game = "XAM";
        hoa.table = "101";
        server.social.befriend(server.getUser("lan88"), hoa);
        home.findViewById(R.id.friends).performClick();
        FriendListActivity friends = (FriendListActivity) StartHelper.next(home);
        assertTrue(StartHelper.idleUntil(() -> friends.adapter.getCount() == 2, 5000));
        friends.filterSpinner.selectItem(3, true);
        assertTrue(StartHelper.idleUntil(() -> names(friends).equals(java.util.Arrays.asList("hoa")), 3000));
        friends.filterSpinner.selectItem(1, true);
        assertTrue(StartHelper.idleUntil(() -> names(friends).isEmpty(), 3000));
    }

    @Test
    public void seatInviteListsThePlayersOnlineAndInvitesOneToTheTable() throws Exception {
        com.ixnevan.games.GameActivity game = openTable();
        other = new TableClient(server, "minh77", "secret2");
        Intent intent = new Intent(game, FriendListActivity.class)
                .putExtra("com.ixnevan.friendlistactivity.mode", 1)
                .putExtra("com.ixnevan.friendlistactivity.position", 2);
        FriendListActivity invite = Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
        assertTrue(StartHelper.idleUntil(() -> names(invite).equals(java.util.Arrays.asList("minh77")), 5000));
        invite.adapter.getView(0, null, new ListView(invite)).findViewById(R.id.join).performClick();
        assertTrue(StartHelper.idleUntil(() -> StartHelper.dialogSays("Đã gửi lời mời tới minh77"), 5000));
        TableClient.Message notice = other.push(Commands.NOTICE, 5000);
        assertNotNull(notice);
        assertEquals(table.id, notice.array().getString(3));
    }

    @Test
    public void contactModeOffersTheFreeChipSmsToAPhoneContact() throws Exception {
        home();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        FriendListActivity contacts = contactList();
        assertTrue(StartHelper.idleUntil(() -> contacts.adapter.getCount() == 1, 5000));
        contacts.adapter.getView(0, null, new ListView(contacts)).performClick();
        assertTrue(StartHelper.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        StartHelper.clickInDialog(contacts.getString(R.string.general_accept));
        Intent sms = shadowOf(contacts).getNextStartedActivity();
        assertEquals("0912345678", sms.getStringExtra("address"));
        assertEquals("Nhan xu FREE", sms.getStringExtra("sms_body"));
    }

    @Test
    public void contactSearchOfOnlyASpaceStillListsTheContacts() throws Exception {
        home();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        FriendListActivity contacts = contactList();
        assertTrue(StartHelper.idleUntil(() -> contacts.adapter.getCount() == 1, 5000));
        contacts.searchEdit.setText("x");
        assertTrue(StartHelper.idleUntil(() -> contacts.adapter.getCount() == 0, 5000));
        // a space alone names no one: every contact shows again
        contacts.searchEdit.setText(" ");
        assertTrue(StartHelper.idleUntil(() -> names(contacts).equals(java.util.Arrays.asList("Bà Ngoại")), 5000));
    }

    @Test
    public void contactModeWithNoContactsSaysTheListIsEmpty() throws Exception {
        home();
        FriendListActivity contacts = contactList();
        assertTrue(StartHelper.idleUntil(() -> !contacts.findViewById(R.id.list_loading).isShown(), 5000));
        TextView empty = (TextView) contacts.findViewById(R.id.emptymessage);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(contacts.getString(R.string.friendlist_empty_message), empty.getText().toString());
    }

    @Test
    public void importedContactsBecomeFriendsWhenTheirPhoneBelongsToAPlayer() throws Exception {
        HomeActivity home = home();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        server.addUser("ngoai", "x", 90000).phone = "+84912345678";
        home.findViewById(R.id.friends).performClick();
        FriendListActivity friends = (FriendListActivity) StartHelper.next(home);
        friends.findViewById(R.id.import_friend).findViewById(R.id.lobby_sidebarbutton_lbutton).performClick();
        StartHelper.clickInDialog(friends.getString(R.string.general_accept));
        assertTrue(StartHelper.idleUntil(() -> names(friends).contains("ngoai"), 5000));
        assertTrue(StartHelper.dialogSays("Đã tìm thấy 1 bạn trong danh bạ"));
    }

    @Test
    public void facebookInviteListsTheFriendsAndReportsTheSentInvites() throws Exception {
        home();
        Session.configureUser("100200300", "Lan", "token");
        Session.configureFriends(new JSONArray()
                .put(new JSONObject("{\"id\":\"a1\",\"name\":\"Hoa\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1:1/a1.png\"}}}"))
                .put(new JSONObject("{\"id\":\"a2\",\"name\":\"Mai\",\"picture\":{\"data\":{\"url\":\"http://127.0.0.1:1/a2.png\"}}}")), null);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacebookInviteActivity.class)
                    .putExtra("data", "[0,[[5,2500],[10,5000],[15,7500],[25,12500]]]");
            FacebookInviteActivity invite = Robolectric.buildActivity(FacebookInviteActivity.class, intent).setup().get();
            // the friends show on opening, nothing typed or tapped
            assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(invite).containsAll(
                    java.util.Arrays.asList("Hoa", "Mai")), 5000));
            invite.findViewById(R.id.btn_invited_all).performClick();
            ListView chosen = (ListView) invite.findViewById(R.id.list_sendable);
            assertTrue(StartHelper.idleUntil(() -> chosen.isShown() && chosen.getChildCount() == 2, 5000));
            // a chosen friend tapped goes back to the friends to choose from
            invite.sendableAdapter.getView(0, null, new ListView(invite)).performClick();
            assertEquals(1, invite.sendableAdapter.getCount());
            assertEquals(1, invite.availableAdapter.getCount());
            invite.findViewById(R.id.btn_invited_all).performClick();
            WebDialog.sendNextRequests();
            invite.findViewById(R.id.btn_send_requests).performClick();
            assertTrue(StartHelper.idleUntil(() -> StartHelper.dialogSays("Bạn nhận được 1.000 xu"), 5000));
            assertEquals(1001000, server.getChips("lan88"));
        } finally {
            Session.clearConfiguredUser();
        }
    }

    @Test
    public void chatFormFromTheChatButtonSendsItsTextToTheTable() throws Exception {
        com.ixnevan.games.GameActivity game = openTable();
        other = new TableClient(server, "minh77", "secret2");
        other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(GAME).put(table.id).put(-1).put(0));
        game.findViewById(R.id.buttonChat).performLongClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult form = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(100, form.requestCode);
        ChatFormActivity chat = Robolectric.buildActivity(ChatFormActivity.class, form.intent).setup().get();
        other.request(Commands.MESSAGE, 1, new JSONArray().put("chào bạn"));
        assertTrue(StartHelper.idleUntil(() -> StartHelper.visibleTexts(chat).toString().contains("chào bạn"), 5000));
        chat.messageInput.setText("xin chào");
        chat.findViewById(R.id.chatform_send).performClick();
        assertTrue(chat.isFinishing());
        shadowOf(game).receiveResult(form.intent, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        TableClient.Message said = other.push(Commands.MESSAGE, 5000);
        assertNotNull(said);
        assertEquals("[\"lan88\",\"xin chào\"]", said.body);
    }

    @Test
    public void shopFromTheProfilePanelSendsTheGiftAndTheBalanceDrops() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.layout_profile).performClick();
        home.profilePanelNew.findViewById(R.id.dialog_profile_send_gift_btn).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(700, open.requestCode);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open.intent).setup().get();
        assertTrue(StartHelper.idleUntil(() -> shop.shopAdapter.getCount() == 2, 5000));
        shop.showBuyDialog(shop.shopAdapter.getItem(1));
        Dialog buy = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, buy.findViewById(R.id.buyforall).getVisibility());
        buy.findViewById(R.id.buyforone).performClick();
        assertTrue(shop.isFinishing());
        shadowOf(home).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        assertTrue(StartHelper.idleUntil(() -> server.getChips("lan88") == 995000
                && home.app.getUserInfo().timestamp == 995000, 5000));
        assertEquals(1, server.getUser("lan88").gifts.size());
    }

    @Test
    public void shopRefusesAGiftForAllThatCostsMoreThanTheBalance() throws Exception {
        com.ixnevan.games.GameActivity game = openTable();
        server.setChips("lan88", 6000);
        other = new TableClient(server, "minh77", "secret2");
        other.request(Commands.TABLE_COMMAND, 0, new JSONArray().put(GAME).put(table.id).put(-1).put(0));
        assertTrue(StartHelper.idleUntil(() -> game.seats.containsKey("minh77"), 5000));
        game.openShop(game.seats.get("minh77"));
        org.robolectric.shadows.ShadowActivity.IntentForResult open = shadowOf(game).getNextStartedActivityForResult();
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, open.intent).setup().get();
        assertTrue(StartHelper.idleUntil(() -> shop.shopAdapter.getCount() == 2, 5000));
        shop.showBuyDialog(shop.shopAdapter.getItem(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.buyforall).performClick();
        shadowOf(game).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        assertTrue(StartHelper.idleUntil(() -> "Bạn không đủ xu".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(6000, server.getChips("lan88"));
    }

    // ---- helpers ----

    /** Logs the app in and opens a table of GAME from the home screen, as the lobby does. */
    private com.ixnevan.games.GameActivity openTable() throws Exception {
        HomeActivity home = home();
        server.addUser("minh77", "secret2", 500000);
        table = server.tables.of(GAME).get(0);
        home.openGameTable(GAME, table.id, -1, true, 0);
        com.ixnevan.games.GameActivity game = (com.ixnevan.games.GameActivity) StartHelper.next(home);
        assertNotNull(game);
        assertTrue(StartHelper.idleUntil(() -> table.player("lan88") != null && game.seats.containsKey("lan88"), 10000));
        return game;
    }

    /** The phone's contacts provider: one contact with one number. */
    public static final class PhoneBook extends StartHelper.Contacts {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                String column = projection[i];
                row[i] = column.equals("display_name") ? "Bà Ngoại" : column.equals("data1") ? "0912345678" : "7";
            }
            cursor.addRow(row);
            return cursor;
        }
    }

    /** The friend list in its phone-contacts mode (2), as the free-chip mission opens it. */
    private static FriendListActivity contactList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class)
                .putExtra("com.ixnevan.friendlistactivity.mode", 2)
                .putExtra("com.ixnevan.friendlistactivity.sms_format", "Nhan xu FREE");
        return Robolectric.buildActivity(FriendListActivity.class, intent).setup().get();
    }

    /** The names the friend list shows now. */
    private static List<String> names(FriendListActivity friends) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < friends.adapter.getCount(); i++) {
            names.add(((com.ixnevan.object.SyncRecord) friends.adapter.getItem(i)).name);
        }
        return names;
    }
}
