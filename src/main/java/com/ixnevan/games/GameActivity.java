/*
 * Abstract base screen for a card-game table. Subclasses supply seat creation, action controls and
 * game-state handling, while this class handles seating, chat, gifts, profiles and the leave or
 * stand-up flow. onCreate registers the activity with EventManager, and onDestroy unregisters it.
 * goToLogin looks up the views and bindListeners wires their clicks, so goToLogin has to run
 * first. Server callbacks come in on other threads and are posted to the UI thread through
 * mainHandler or runOnUiThread. The seats table, keyed by player name, is shared by every seat
 * operation, and actionType carries the user's pending leave choice until the server's reply.
 */
package com.ixnevan.games;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.customviews.GameSeatHolderView;
import com.ixnevan.customviews.ProgressView;
import com.ixnevan.customviews.SeatActionListener;
import com.ixnevan.customviews.SeatGeneral;
import com.ixnevan.customviews.SignalLevel;
import com.ixnevan.customviews.TransparentDialog;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.customviews.base.GameChatController;
import com.ixnevan.customviews.game.GameAlertCenter;
import com.ixnevan.customviews.game.GameAlertExp;
import com.ixnevan.customviews.game.GameGiftController;
import com.ixnevan.customviews.homenotification.HomeNotification;
import com.ixnevan.customviews.homenotification.HomeNotificationItem;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.customviews.spinner.SpinnerModel;
import com.ixnevan.customviews.v2.GameNotificationText;
import com.ixnevan.games.customviews.EmotionView;
import com.ixnevan.games.data.GameState;
import com.ixnevan.games.songbai.BaiVietActivity;
import com.ixnevan.net.ConnectionListener;
import com.ixnevan.net.EventManager;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.Commands;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.Announcement;
import com.ixnevan.object.ChatEntry;
import com.ixnevan.object.ShopItem;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.FriendListActivity;
import com.ixnevan.ui.HomeActivity;
import com.ixnevan.ui.R;
import com.ixnevan.ui.ShopActivity;
import com.ixnevan.us.profile.ProfilePanelNew;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.GameException;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.sound.SoundManager;
import com.ixnevan.utils.theme.ThemeManager;
import com.ixnevan.vip.VipHomeActivity;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameActivity extends BaseActivity implements ConnectionListener {
    protected ImageButton btnScreenshot, btnOption;
    public LinearLayout layoutGetChip;
    public GameGiftController giftController;
    public GameSeatHolderView seatHolderView;
    public GameChatController chatController;
    public RelativeLayout rootLayout;
    /**
     * Cancelled and cleared in onDestroy, so it never outlives the screen.
     */
    public CountDownTimer checkServerTimer;
    protected TransparentDialog chatDialog;
    TextView chatInfoText;
    Toast toast;
    /**
     * The view most recently brought in by switchView.
     */
    View currentView;
    SignalLevel signalLevel;
    /**
     * Rebuilt from scratch on every showBackMenu call, so its items always match whether the user
     * is seated at that moment.
     */
    SpinnerModel backMenu;
    GameActionControls actionControls;
    ProfilePanelNew profilePanel;
    /**
     * Default shared preferences, loaded in onCreate. It holds the per-game custom chat templates
     * and the cached money of other players shown in the profile panel.
     */
    SharedPreferences prefs;
    ScrollView chatHistoryScroll;
    protected HomeNotification notification;
    protected TextView tableInfoText;
    protected ImageView seatOrderButton;
    /**
     * Created in goToLogin over the seat_wrapper layout. removePlayer and clearSeats drop seats
     * from it together with the seats table.
     */
    public SeatManager seatManager;
    protected ImageButton btnChat;
    protected ImageButton btnBack;

    // ping variable
    public long pingInterval = 4;
    /**
     * Read from the launching intent's EXTRA_APP_KILLED extra. When it is set, leaving after a
     * back press (actionType 0) goes to the home screen instead of only finishing.
     */
    protected boolean appKilled = false;

    // Table variables
    public String gameId = "";
    public String tableId = "";
    /**
     * Overwritten by setTableConfig. It is the modulus of both seat-position conversions and the
     * size of the free-seat array in refreshSeats, so it must stay above zero.
     */
    protected int seatCount = 5;
    public String gameType = "";

    // Seat Variable
    protected int pendingPosition = Integer.MIN_VALUE;
    /**
     * onPause calls notify on this lock, which wakes one thread waiting on it.
     */
    public final Object pauseLock = new Object();
    /**
     * Seats keyed by player name; the user's own seat is found with app.getUserInfo().name.
     * Hashtable keeps single calls synchronized, but its iteration order is unspecified.
     */
    public Hashtable<String, SeatGeneral> seats = new Hashtable<String, SeatGeneral>();
    /**
     * Set by showNetworkDialog. onTurnChanged consumes it, copies it into lastSeatId and then
     * resets it to empty.
     */
    public String pendingSeatId = "";
    public String lastSeatId = "";

    // Game variable
    protected boolean isLoaded = false;
    public boolean isPlaying = false;
    protected boolean isStarted = false;
    /**
     * Pending leave choice: -1 none, 0 back pressed, 1 leave and go home, 2 stand up (see
     * handleLeaveAction and onLeaveResult). onPlayersChanged resets it to -1 when no leave is
     * pending.
     */
    int actionType = -1;
    /**
     * True from the start and again on each onResume. It goes false in onDestroy and before the
     * home screen opens. showExpAlert shows nothing while it is false.
     */
    public boolean isResumed = true;

    // Listeners & Callbacks

    protected SeatRequest seatRequest = new SeatRequest(this);
    protected Observer seatObserver = new SeatObserver(this);
    public SeatActionListener seatActionListener = new SeatActionHandler(this);

    // Chat variable
    String chatDraft = "";
    public final ResponseCallback serverListener = new ResponseHandler(this);

    /**
     * Sets each background to alpha 100 out of 255, about 39% opacity, then recurses into
     * children. A view with no background is skipped, but its children are still visited.
     */
    private void fadeViewTree(View paramView) {
        if (paramView.getBackground() != null)
            paramView.getBackground().setAlpha(100);
        if (paramView instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) paramView)
                    .getChildCount(); i++)
                fadeViewTree(((ViewGroup) paramView).getChildAt(i));

        }
    }

    /**
     * Fades the first view out and slides the second in from 320 pixels to the right, both over
     * 200 ms. The second view is then recorded as currentView.
     */
    void switchView(View paramView1, View paramView2) {
        TranslateAnimation animationIn = new TranslateAnimation(320.0F, 0.0F,
                0.0F, 0.0F);
        animationIn.setDuration(200L);
        animationIn.setInterpolator(getApplicationContext(),
                android.R.anim.decelerate_interpolator);
        AlphaAnimation animationOut = new AlphaAnimation(1.0F, 0.0F);
        animationOut.setDuration(200L);
        animationOut.setInterpolator(getApplicationContext(),
                android.R.anim.accelerate_interpolator);
        paramView1.startAnimation(animationOut);
        paramView1.setVisibility(View.GONE);
        paramView2.startAnimation(animationIn);
        paramView2.setVisibility(View.VISIBLE);
        this.currentView = paramView2;
    }

    /**
     * A null list leaves the history view untouched. Otherwise the text is cleared and every entry
     * is re-appended in order. The scroll is posted, not done now, so that it runs after the
     * appended text is in the view.
     */
    void loadChatHistory(ScrollView paramView, ArrayList<ChatEntry> paramArrayList) {

        if (paramArrayList != null) {
            TextView textChat = (TextView) paramView
                    .findViewById(R.id.ln_chat_history);

            textChat.setText("");
            int i = paramArrayList.size();

            for (int j = 0; j < i; j++) {
                ChatEntry entry = paramArrayList.get(j);
                appendChatMessage(textChat, entry);
            }
            paramView.post(new ScrollToBottomTask(this, paramView));
        }
    }

    /**
     * Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT. The top margin is half the given
     * spacing, so a spacing of 10 px gives a 5 px gap.
     */
    private static void addChatButton(LinearLayout paramLinearLayout,
                                                    Button paramButton, int paramInt) {
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
                -1, -2);
        localLayoutParams.setMargins(0, paramInt >> 1, 0, 0);
        paramLinearLayout.addView(paramButton, localLayoutParams);
    }

    /**
     * A null entry is ignored. Type 0 is headed by the sender and type 1 by "console:". Any other
     * type leaves both the header text and its colour empty, so the line starts with a bare ": ".
     */
    private static void appendChatMessage(TextView paramTextView,
                                                   ChatEntry paramChatEntry) {

        if (paramChatEntry == null) {
            return;
        }

        String who = "";
        String headerColor = "";

        // 0: player chat, 1: system message
        if (paramChatEntry.type == 0) {
            who = paramChatEntry.sender;
            headerColor = "#FFFF00";
        } else if (paramChatEntry.type == 1) {
            who = "console:";
            headerColor = "#FFFF00";

        }

        // Both parts are HTML-escaped before going into markup, so a "<" typed in a name or
        // message shows as text instead of opening a tag. String.valueOf turns a null message into
        // the word "null".
        String whoText = TextUtils.htmlEncode(String.valueOf(who));
        String messageText = TextUtils.htmlEncode(String.valueOf(paramChatEntry.message));

        // Only the first line of an empty view goes in without a leading line break, so the
        // history never starts with a blank line.
        if (paramTextView.getText().toString().trim().length() == 0) {
            paramTextView.append(Html
                    .fromHtml("<font color=\"" + headerColor + "\">" + whoText + ": </font>"
                            + "<font color=\"#FFFFFF\">" + messageText + "</font>"));

        } else {
            paramTextView.append(Html
                    .fromHtml("<br /><font color=\"" + headerColor + "\">" + whoText + ": </font>"
                            + "<font color=\"#FFFFFF\">" + messageText + "</font>"));

        }
    }

    /**
     * Opens a second dialog above the chat dialog for typing a new template. The soft keyboard is
     * forced open before it shows. One AddTemplateActionListener serves the cancel, accept and add
     * buttons and holds the chat dialog, the template columns and the chat editor, so it can act
     * on the dialog underneath.
     */
    void showAddTemplateDialog(Dialog parentDialog, LinearLayout[] columns, EditTextWithClear chatTextEditor) {
        DialogBuilder builder = new DialogBuilder(this);
        View screen = ((LayoutInflater) getSystemService("layout_inflater"))
                .inflate(R.layout.dialog_chat_add_template, null);
        EditTextWithClear templateEditor = (EditTextWithClear) screen.findViewById(R.id.chat_editor);
        templateEditor.findViewById(R.id.editext_layout)
                .setBackgroundResource(R.drawable.bg_chat_edit_text_img);
        builder.setCustomView(screen);
        builder.setCancelable(true);
        builder.setOnDismissListener(new AddTemplateBuilderListener(this));
        InputMethodManager inputManager = (InputMethodManager) getSystemService("input_method");
        if (inputManager != null) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly;
            // AddTemplateDismissListener receives the same InputMethodManager.
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
        TransparentDialog templateDialog = builder.create();
        // The created dialog gets its own dismiss listener besides the one given to the builder.
        templateDialog.setOnDismissListener(new AddTemplateDismissListener(this, inputManager, templateDialog));
        templateDialog.show();
        Button addButton = (Button) screen.findViewById(R.id.chat_btn_add);
        ViewUtils.scaleView((View) addButton);
        Button cancelButton = (Button) screen.findViewById(R.id.btn_cancel_add);
        Button acceptButton = (Button) screen.findViewById(R.id.btn_accept_add);
        AddTemplateActionListener actionListener = new AddTemplateActionListener(this, templateDialog, inputManager,
                acceptButton, addButton, templateEditor, columns, chatTextEditor, parentDialog);
        cancelButton.setOnClickListener(actionListener);
        acceptButton.setOnClickListener(actionListener);
        addButton.setOnClickListener(actionListener);
    }

    /**
     * Skipped while the screen is not resumed. The alert is centred horizontally and aligned to
     * the bottom of the seat area, raised 70 dp. On a screen of density 2.0 that is 140 px.
     */
    void showExpAlert(int exp) {
        if (isResumed) {
            GameAlertExp alert = new GameAlertExp(getApplicationContext(), exp);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.seat_wrapper);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70.0F,
                    getResources().getDisplayMetrics());
            rootLayout.addView(alert, params);
            // The alert is added to the layout first, so ExpAlertTask can act on a view that is
            // already attached.
            runOnUiThread(new ExpAlertTask(this, alert));
        }
    }

    /**
     * Adds a centred alert to the root layout without checking isResumed.
     */
    void showCenterAlert(int value) {
        GameAlertCenter alert = new GameAlertCenter(getApplicationContext(), value);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
        rootLayout.addView(alert, params);
        runOnUiThread(new CenterAlertTask(this, alert));
    }

    /**
     * Item ids are 0 stand up, 1 leave table and 2 to home. Stand up is only offered when the
     * user's name is in the seats table.
     */
    void showBackMenu() {
        backMenu = new SpinnerModel(getApplicationContext());
        if (seats.containsKey(app.getUserInfo().name)) {
            SpinnerItem standUpItem = new SpinnerItem(0,
                    StringUtils.getString(this, R.string.backmenu_standup));
            backMenu.addItem(standUpItem);
        }
        SpinnerItem leaveItem = new SpinnerItem(1,
                StringUtils.getString(this, R.string.backmenu_leave_table));
        SpinnerItem homeItem = new SpinnerItem(2,
                StringUtils.getString(this, R.string.backmenu_to_home));
        backMenu.addItem(leaveItem);
        backMenu.addItem(homeItem);
        backMenu.attachButton(btnBack);
        backMenu.show();
        // The listener is set after show and receives the item ids above.
        backMenu.setOnItemSelectedListener(new BackMenuItemListener(this));
    }

    /**
     * Sends the line to the server and only then shows it locally, as a bubble over the user's
     * seat and in the chat history. If sendChat throws, neither local step runs and the error is
     * only logged.
     */
    void sendChatMessage(String message) {
        try {
            ApiClient.sendChat(this.sessionListener, message);

            chatController.showChatMessage(seats.get(app.getUserInfo().name), message, getWindowManager().getDefaultDisplay());
            chatController.addMessage(app.getUserInfo().name, message);

        } catch (GameException localGameException) {
            Logger.log(getClass().getName(), "Error:" + localGameException.getMessage(), localGameException);
        } catch (JSONException localJSONException) {
            Logger.log(getClass().getName(), "Error:" + localJSONException.getMessage(), localJSONException);
        }

    }


    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hardware volume keys adjust the music stream on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Android requires requestFeature before any content view is set, so this has to come
        // before a subclass calls setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        prefs = PreferenceManager
                .getDefaultSharedPreferences(this.getApplicationContext());

        // Paired with the unregister call in onDestroy.
        EventManager.getInstance().register((ConnectionListener) this);

        // Binding the connection to this activity only when connected. onStart does the same and
        // onPause clears it.
        if (ServerConnection.getInstance().isConnected()) {
            ServerConnection.getInstance().setActivity(this);
        }

        // Any failure reading the intent leaves appKilled false.
        try {
            Intent localIntent = getIntent();
            if (localIntent != null) {
                appKilled = localIntent.getBooleanExtra(
                        "EXTRA_APP_KILLED", false);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Re-enters a table after a reconnect or table change, showing the progress view first. A
     * table change opens newTable in newGame at position -1. Otherwise the current tableId field
     * is rejoined and newTable is not used.
     */
    @Override
    public void onTableChanged(String newGame, String newTable, boolean isChangeTable) {
        Logger.log("GameActivity", "processReconect : gameId :" + newGame
                + " table id : " + newTable);
        mainHandler.post(new ShowProgressTask(this));
        if (isChangeTable) {

            ApiClient.sendOpenTable(
                    new ReconnectOpenTableCallback(this, newGame, newTable), newGame, newTable, -1, 1);
        } else {
            ReconnectJoinTableCallback callback = new ReconnectJoinTableCallback(this);
            try {
                ApiClient.sendJoinTable(callback, tableId);
            } catch (JSONException e) {

            }

        }
    }

    protected static void reloginSaved() {
    }

    /**
     * Empty hook for subclasses.
     */
    protected void onGameReady() {

    }

    /**
     * GameDataFactory's isCompressed for a snapshot of this table: whether it has the user's own
     * seat, given whether the user sits. Unless a game says otherwise it has one while watching too
     * (null, or a row without a seat).
     */
    protected boolean withOwnSeat(boolean seated) {
        return true;
    }

    /**
     * Turns a server seat number into a screen index, using the player's seatIndex and
     * pendingValue as the reference pair. For example, with seatCount 5, seatIndex 2, pendingValue
     * 4 and server seat 2: 2 + (2 - 4) = 0, so screen index 0. A negative sum is wrapped by adding
     * seatCount once.
     */
    protected int relativeSeatPosition(SeatGeneral player, int seatPos) {
        int position = player.getSeatIndex() + (seatPos - player.pendingValue);
        if (position < 0){
            position += seatCount;
        }
        return Math.abs(position) % seatCount;
    }

    /**
     * Create a new seat
     */
    protected abstract SeatGeneral createSeat(String id, long silver, long cash, int seatIndex, String playerName, String avatarName, boolean isDealer);

    /**
     * Converts a tapped screen slot to a server seat and asks to open the table there. With no
     * seats the server seat is 0. Otherwise whichever seat the enumeration yields first is the
     * reference for absoluteSeatPosition.
     */
    protected final void selectSeat(int position) {
        Logger.log("GameActivity", "Seat position = " + String.valueOf(position));
        if (seats.isEmpty()) {
            position = 0;
        } else {
            position = absoluteSeatPosition(seats.elements().nextElement(), position);
        }
        Logger.debug("GameActivity", "selectSeat - Server position: " + position);

        // While seatRequest is still registered with the connection, an earlier request is in
        // flight. The tap is then dropped before the loading dialog, so no second request goes
        // out.
        if (ServerConnection.getInstance().hasListener(seatRequest)) {
            return;

        }
        showLoadingDialog(true);

        ApiClient.sendOpenTable(seatRequest, this.gameType, this.tableId, position, 0);

    }

    /**
     * Adds an empty-seat placeholder. refreshSeats passes 1 as position when the user is seated
     * and 0 otherwise. The click listener receives both values.
     */
    public final void animateSeat(int seatIndex, int position) {

        seatHolderView.addSeat(seatIndex, position,
                new SeatAddClickListener(this, position, seatIndex));

    }

    /**
     * Only error code -1 with at least one parameter is shown, and the first parameter becomes the
     * network notice text.
     */
    @Override
    protected final void handleNotification(int errorCode, JSONArray params) {
        if (errorCode != -1 || params.length() <= 0) {
            return;
        }
        try {
            showNetworkNotice(params.getString(0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The app-wide cash is always updated. The user's own seat shows the new amount only in PHOM
     * and the two TIENLEN game types.
     */
    public void updateBalance(long silver) {
        app.setUserCash(silver);
        if (seats.containsKey(app.getUserInfo().name)
                && (gameType.equals("PHOM") || gameType.equals("TIENLEN_BAC") || gameType.equals("TIENLEN_NAM"))) {
            SeatGeneral user = seats.get(app.getUserInfo().name);
            user.setCash(silver);
        }
    }

    /**
     * Posts every interval to the UI. Intervals above 6000 are only logged further.
     */
    @Override
    public final void logInterval(final long interval, String type) {
        Logger.debug("GameActivity", type + ": interval = " + interval);
        mainHandler.post(new IntervalUpdateTask(this, interval));

        if (interval > 6000) {
            Logger.debug("GameActivity", "show net work notify: " + interval);

        }
    }

    /**
     * Only EVENT_GAME_UPDATE commands reach onServerEvent, via the UI thread. Other commands are
     * dropped here.
     */
    @Override
    public final void onSuccess(ServerResponse result) {
        if (EventManager.isEvent(result.command, Commands.EVENT_GAME_UPDATE)) {
            runOnUiThread(new ServerEventTask(this, result));
        }
    }

    /**
     * Every push through this callback is read as a gift push.
     */
    @Override
    public final void onServerResponse(ServerResponse paramServerResponse) throws JSONException {
        processServerPushSendGift(paramServerResponse.data);
    }

    /**
     * Shows the profile of the given seat's player. It does nothing in VIP mode. The panel is
     * first looked up in the layout, and built in code only if the layout has none. Kicking is
     * allowed only in BaiVietActivity when the user is seated and is the dealer, and it is always
     * off for the user's own profile. Player data then loads on ProfileLoaderThread.
     */
    public final void showProfilePanel(final SeatGeneral seat) {

        if (!AppConfig.vipMode) {

            final String userId = seat.playerInfo.name;
            if (this.profilePanel == null) {
                this.profilePanel = ((ProfilePanelNew) findViewById(R.id.ProfilePanelNew));
                if (this.profilePanel != null)
                    this.profilePanel.attach(this, getApplication(), this.rootLayout);
            }

            if (this.profilePanel == null) {

                this.profilePanel = new ProfilePanelNew(this, null, getApplication(), this.rootLayout);
            }
            if (this.profilePanel != null) {
                this.profilePanel.setVisibility(View.VISIBLE);
                this.profilePanel.showProfile(userId, -1L, seat.playerInfo.value);
                if (userId.equals(app.getUserInfo().name)) {
                    this.profilePanel.disableAvatarEdit();

                }
                this.profilePanel.setOnClickListener(new ProfilePanelClickListener(this));
                this.profilePanel.setPanelListener(new ProfilePanelListener(this, seat));

            }
            if (this instanceof BaiVietActivity) {
                if (seats.containsKey(app.getUserInfo().name)) {
                    SeatGeneral userSeat = seats.get(app.getUserInfo().name);
                    if (userSeat != null) {

                        if (userSeat.isDealer()) {
                            this.profilePanel.setKickEnabled(true);
                        } else {
                            this.profilePanel.setKickEnabled(false);
                        }
                    } else {
                        this.profilePanel.setKickEnabled(false);
                    }
                } else {
                    this.profilePanel.setKickEnabled(false);
                }
            } else {
                this.profilePanel.setKickEnabled(false);
            }

            // The panel is attached full-screen only if it is not yet a child of rootLayout. The
            // else branch also runs when the panel is already attached, not only when the root is
            // null.
            if ((this.rootLayout != null) && (this.rootLayout.indexOfChild(this.profilePanel) == -1)) {
                RelativeLayout.LayoutParams paramsLayoutCenter = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                paramsLayoutCenter.addRule(RelativeLayout.CENTER_IN_PARENT, 1);

                this.rootLayout.removeView(this.profilePanel);
                this.rootLayout.addView(this.profilePanel, paramsLayoutCenter);

            } else {
                Logger.log("GameActivity", "ROOT IS NULL");
            }

            this.profilePanel.startAnimation(AnimationUtils.loadAnimation(
                    this.getApplicationContext(), R.anim.dialog_show));
            this.profilePanel.reset();
            if (seat.playerInfo.name.equals(app.getUserInfo().name)) {
                this.profilePanel.setKickEnabled(false);
                this.profilePanel.setChipSilver(app.getUserInfo().timestamp);
            } else {
                // Other players' money comes from a JSON object cached in preferences under
                // money_profile_cached, keyed by player name. A missing name or bad JSON throws,
                // is caught, and leaves the figure as reset left it.
                try {
                    String cachePlayersInfo = prefs.getString(
                            "money_profile_cached", "{}");
                    JSONObject players = new JSONObject(cachePlayersInfo);
                    long money = players.getLong(seat.playerInfo.name);
                    this.profilePanel.setChipSilver(money);
                } catch (Exception e) {

                }
            }

            // Runs after the panel is shown and reset.
            new ProfileLoaderThread(this, userId, seat).start();

        }
    }

    protected abstract void initActionControls(GameActionControls controls);

    /**
     * Can be called from any thread; the message is shown on the UI thread.
     */
    protected final void showMessage(String msg, int error) {
        runOnUiThread(new ShowMessageTask(this, error, msg));
    }

    /**
     * Uses seatHolderView, so it must run after goToLogin. A NullPointerException from the theme
     * bitmaps or absent views is printed, and the table keeps its previous look.
     */
    protected void setTableConfig(String id, int seatCount, String type) {
        tableId = id;
        this.seatCount = seatCount;
        gameType = type;
        this.seatHolderView.setGameTypeAndPlayers(type, seatCount);
        try {
            BitmapDrawable yourDrawable = new BitmapDrawable(getResources(), ThemeManager.getInstance().getGameBackground(type));
            findViewById(R.id.activity_root)
                    .setBackgroundDrawable(yourDrawable);
            ((ImageView) findViewById(R.id.table_img))
                    .setImageBitmap(ThemeManager.getInstance().getTableBitmap(type));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * A bubble is shown only when the sender has a seat here, but every line goes into the chat
     * history and the broadcast.
     */
    @Override
    public final void onText(String playerId, String msg) {
        if (seats.containsKey(playerId)) {
            SeatGeneral player = seats.get(playerId);
            mainHandler.post(new ChatMessageTask(this, player, msg));
        }
        chatController.addMessage(playerId, msg);
        // An open chat form (ChatFormActivity) shows the new line as well.
        ChatEntry entry = new ChatEntry();
        entry.sender = playerId;
        entry.message = msg;
        sendBroadcast(new Intent("com.ixnevan8.chatform.action.receive_chat_message")
                .putExtra("com.ixnevan8.chatform.receive", entry));

    }

    /**
     * When cache is set, the table is opened with the given position and relogin value. Otherwise
     * it is joined by id alone. A JSON error while joining is ignored.
     */
    @Override
    public final void openGameTable(final String gameId, final String id,
                                    final int position, final boolean cache, int relogin) {
        if (cache) {
            ApiClient.sendOpenTable(
                    new OpenTableCallback(this, gameId, id), gameId, id, position, relogin);
        } else {

            JoinTableCallback callback = new JoinTableCallback(this, gameId, id);
            try {
                ApiClient.sendJoinTable(callback, id);
            } catch (JSONException e) {

            }
        }

    }

    /**
     * Expects "to" as an array, "from" as an object with "userid", and both "url" and "url_large".
     * Any missing key throws JSONException before anything is posted. from is null when the sender
     * has no seat at this table.
     */
    protected void processServerPushSendGift(JSONObject content)
            throws JSONException {
        JSONArray toObject = content.getJSONArray("to");

        final JSONObject fromObject = content.getJSONObject("from");
        final String smallImageUrl = content.getString("url");
        final String bigImageUrl = content.getString("url_large");
        final SeatGeneral from = seats.get(fromObject.getString("userid"));
        Logger.debug("GameActivity",
                "processServerPushSendGift: from = " + from);
        mainHandler.post(new GiftPushTask(this, from, fromObject, toObject,
                smallImageUrl, bigImageUrl));
    }

    /**
     * Find truly seat position in real game base on seatInfo and seat position
     * send from server
     *
     * @param player
     * @param seatPos
     * @return
     */
    protected int absoluteSeatPosition(SeatGeneral player, int seatPos) {

        int position = player.pendingValue + (seatPos - player.seatIndex);
        if (position < 0){
            position = position + seatCount;
        }
        int pos = Math.abs(position) % seatCount;
        return pos;
    }

    /**
     * Not available in VIP mode. Opens the friend list in mode 1 with the tapped seat position.
     */
    protected final void openFriendList(final int position) {

        if (!AppConfig.vipMode) {
            Intent intent = new Intent(getApplicationContext(),
                    FriendListActivity.class);
            intent.putExtra("com.ixnevan.friendlistactivity.mode", 1);
            intent.putExtra("com.ixnevan.friendlistactivity.position", position);
            startActivity(intent);
            overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.fade_out);
        }
    }

    protected abstract void onServerEvent(ServerResponse result) throws JSONException;

    /**
     * Process game state
     * @param state
     */
    public abstract void onGameState(GameState state);

    /**
     * Passes the chosen player and the names of every seated player to the shop. Request code 700
     * brings the result back to onActivityResult, which sends the bought item. A null seat opens
     * nothing.
     */
    public final void openShop(SeatGeneral playInfo) {
        if (playInfo != null) {
            Intent intent = new Intent(getApplicationContext(), ShopActivity.class);
            intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_PLAYER", playInfo.playerInfo.name);
            // The array is sized from seats before the loop fills it. This relies on the table not
            // changing in between, since Hashtable only locks single calls.
            String[] players = new String[seats.size()];
            int i = 0;
            for (SeatGeneral player : seats.values()) {
                players[i] = player.playerInfo.name;
                i++;
            }
            intent.putExtra("com.ixnevan.us.ShopActivity.EXTRA_ALLPLAYERID", players);
            startActivityForResult(intent, 700);

        }
    }

    protected abstract void onGameStateUpdate(GameState parent);

    /**
     * Only records the player id. The next onTurnChanged uses and clears it.
     */
    public final void showNetworkDialog(String userId) {
        pendingSeatId = userId;
    }

    @Override
    public final void onArrayUpdate(JSONArray arg0) {
    }

    /**
     * Returns the freed seat index, or -1 when the player is unknown. An unknown player means the
     * local table is out of step, so the table is re-entered: changed if the user is seated,
     * rejoined otherwise.
     */
    public int removePlayer(String playerId) {
        int seatIndex = -1;
        final SeatGeneral player = seats.get(playerId);
        if (player == null) {
            Logger.log("GameActivity",
                    "reconnect when remove player = null");
            onTableChanged(gameType, tableId,
                    seats.containsKey(app.getUserInfo().name));
        } else {

            // The observer is removed before onUpdate, so this final update does not reach
            // seatObserver.
            player.removeObserver(seatObserver);
            player.onUpdate();
            player.setOnClickListener(null);
            this.seats.remove(playerId);
            seatManager.removeSeat(player);
            seatIndex = player.getSeatIndex();
        }
        return seatIndex;
    }

    /**
     * showLoading runs every time, even when nothing is pending. Every seat is refreshed, and then
     * the pending seat gets the time. If the pending seat is the user's own, a sound plays when
     * the screen is not resumed and onSeatOccupied follows. Any other seat starts the game through
     * onStartGame.
     */
    public void onTurnChanged(final int time) {
        showLoading();
        if (pendingSeatId == null || pendingSeatId.length() == 0) {
            return;
        }
        SeatGeneral seat = seats.get(pendingSeatId);
        if (seat == null) {
            return;
        }
        for (SeatGeneral each : seats.values()) {
            each.onUpdate();
        }
        seat.updateName();
        seat.onSeatUpdated(time);

        if (pendingSeatId.equals(app.getUserInfo().name)) {
            if (!isResumed()) {
                SoundManager.getInstance(getApplicationContext()).playSound(13);
            }
            onSeatOccupied(seat);
        } else {
            onStartGame();
        }
        lastSeatId = pendingSeatId;
        pendingSeatId = "";
    }

    public void onCountdownEnd() {
        // Converts the millisecond timeout to whole seconds by integer division, so 20000 would
        // give 20.
        onTurnChanged(ProgressView.TIMEOUT_MS / 1000);
    }

    public abstract void onStartGame();

    /**
     * The countdown of the player's own turn ran out (SeatObserver); games that act on it override
     * this.
     */
    protected void onTurnTimeout() {
    }

    public abstract void onSeatOccupied(SeatGeneral seat);

    /**
     * The Hashtable is emptied only after the loop. Removing entries while iterating its values
     * would make the fail-fast iterator throw ConcurrentModificationException.
     */
    public void clearSeats() {
        for (SeatGeneral seat : seats.values()) {
            seat.removeObserver(seatObserver);
            seat.setOnClickListener(null);
            seatManager.removeSeat(seat);
        }
        seats.clear();
    }

    protected final void showLoading() {
        runOnUiThread(new LoadingTask(this));
    }

    protected void onGameStateChanged(GameState state) {

    }

    /**
     * A back press or leave choice still pending (0 or 1) is carried out now. Otherwise actionType
     * is reset. The empty seats are redrawn in both cases.
     */
    protected void onPlayersChanged(JSONArray data) {
        if (actionType == 1 || actionType == 0) {
            leaveRoom();
        } else { // reinitialize state
            actionType = -1;
        }
        refreshSeats();
    }

    /**
     * Wraps the server's msg in an announcement with id and type -1 and shows it in the game
     * notification panel. A missing msg is logged and nothing is shown. A missing disp_time keeps
     * the item's default repeat count.
     */
    @Override
    public final void onResponse(ServerResponse result) {
        JSONObject noti = null;
        try {
            noti = new JSONObject();
            noti.put("id", -1);
            noti.put("content", "unknown");
            noti.put("type", -1);
            noti.put("title", StringUtils.resolveString(getApplicationContext(),
                    result.getString("msg")));
        } catch (JSONException e) {

            Logger.log("GameActivity", e.getMessage(), e);
            return;
        }
        final Announcement message = new Announcement(noti);
        final HomeNotificationItem item = new GameNotificationText(
                getApplicationContext());

        try {
            ((GameNotificationText) item).setRepeatCount(result
                    .getInt("disp_time"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        item.setNotification(message);
        runOnUiThread(new NotificationTask(this, item));
    }

    /**
     * Element 0 selects the kind: 1 sets the user's cash from element 4. 0 is a chat line with
     * sender at 2 and message at 5, where a null message becomes empty. When the sender is the
     * user, elements 6, 7 and 8 give an error code, an error text and the new cash. Other kinds
     * are ignored.
     */
    @Override
    public void onArrayAck(JSONArray data) throws JSONException {

        int messageId = data.getInt(0);

        // 1: money update, 0: chat message
        if (messageId == 1) {
            app.setUserCash(data.getLong(4));
        } else if (messageId == 0) {

            String senderId = data.getString(2);
            String message = !data.isNull(5) ? data.getString(5) : "";

            if (senderId.equals(app.getUserInfo().name)) {
                int errCode = data.getInt(6);
                String errMessage = data.getString(7);
                app.setUserCash(data.getLong(8));
                showMessage(errMessage, errCode);
            }
            mainHandler.post(new PlayerChatTask(this, senderId, message));
        }
    }

    @Override
    public void onArrayPush(JSONArray paramJSONArray) throws JSONException {

        // Any non-zero first element counts as enabled.
        boolean enable = paramJSONArray.getInt(0) != 0 ? true : false;
        mainHandler.post(new ArrayPushTask(this, enable, paramJSONArray));
    }

    protected abstract void initGame();

    /**
     * True only while a game is playing and the user holds a seat.
     */
    protected boolean loginAsDemo() {
        return isPlaying && seats.containsKey(app.getUserInfo().name);
    }



    /**
     * Looks up all table views and creates seatManager. In VIP mode the chat button, chat
     * controller and gift controller are taken off the root layout. initActionControls gets the
     * controls here, so subclasses can rely on them being found.
     */
    protected void goToLogin() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_root);
        seatManager = new SeatManager(this, ((RelativeLayout) findViewById(R.id.seat_wrapper)));

        btnBack = (ImageButton) findViewById(R.id.buttonBack);
        btnOption = (ImageButton) findViewById(R.id.btn_option);
        signalLevel = (SignalLevel) findViewById(R.id.signal_level);
        tableInfoText = (TextView) findViewById(R.id.game_table_info);
        btnScreenshot = (ImageButton) findViewById(R.id.btn_screenshot);

        btnChat = (ImageButton) findViewById(R.id.buttonChat);
        chatController = (GameChatController) findViewById(R.id.chatcontroller);

        layoutGetChip = (LinearLayout) findViewById(R.id.buttonGetChip);

        if (AppConfig.vipMode) {
            btnChat.setVisibility(View.GONE);
            rootLayout.removeView(btnChat);
            rootLayout.removeView(chatController);
        }
        seatHolderView = (GameSeatHolderView) findViewById(R.id.gameSeatHolderView);
        actionControls = (GameActionControls) findViewById(R.id.gameControlsView);
        initActionControls(actionControls);
        giftController = (GameGiftController) findViewById(R.id.giftcontroller);

        if (AppConfig.vipMode) {
            giftController.setVisibility(View.GONE);
            rootLayout.removeView(giftController);
        }
        notification = (HomeNotification) findViewById(R.id.panel_game_noti);
        seatOrderButton = (ImageView) findViewById(R.id.btn_seat_order);
    }

    /**
     * Every button except seatOrderButton is used without a null check, so goToLogin must have
     * found them. seatOrderButton is null when the layout has no btn_seat_order view.
     */
    protected void bindListeners() {

        btnBack.setOnClickListener(new BackClickListener(this));

        btnScreenshot.setOnClickListener(new ScreenshotClickListener(this));

        btnChat.setOnClickListener(new ChatClickListener(this));
        btnChat.setOnLongClickListener(new ChatFormLongClickListener(this));
        layoutGetChip.setOnClickListener(new GetChipClickListener(this));

        if (seatOrderButton != null) {

            seatOrderButton.setOnClickListener(new SeatOrderClickListener(this));
        }
    }

    /**
     * Builds the chat dialog, keeping the current draft. The template list is game-specific lines,
     * then general lines, then the user's own saved lines for this game type. Template buttons
     * alternate between the left and right columns, with an "add" button after them. The dialog
     * opens on the history tab.
     */
    public final void showChatDialog() {
        DialogBuilder builder = new DialogBuilder(this);

        View screen = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.dialog_chat, null);
        View layout = screen.findViewById(R.id.root_chat_layout);
        final EditTextWithClear chatTextEditor = (EditTextWithClear) screen.findViewById(R.id.chat_editor);
        ((View) chatTextEditor.findViewById(R.id.editext_layout)).setBackgroundResource(R.drawable.bg_chat_edit_text_img);
        ((EditText) ((View) chatTextEditor.findViewById(R.id.editext_layout)).findViewById(R.id.edittextwithclear_edittext)).setTextColor(Color.BLACK);
        chatTextEditor.setText(chatDraft);
        chatTextEditor.focusEditText();
        final ScrollView chatTemplateBody = (ScrollView) screen
                .findViewById(R.id.scroll_chat_template);
        final EmotionView emotionView = (EmotionView) screen.findViewById(R.id.emotion_content);
        LinearLayout[] columns = {
                (LinearLayout) chatTemplateBody
                        .findViewById(R.id.template_column_left),
                (LinearLayout) chatTemplateBody
                        .findViewById(R.id.template_column_right) };
        String[] gameTemplate = null;
        String[] generalTemplate = null;
        String[] customTemplate = new String[0];
        String[] defaultTemplate = null;
        String myGame = gameType;

        Resources resources = getApplicationContext().getResources();
        generalTemplate = resources
                .getStringArray(R.array.template_chat_general);

        // Game types not listed here have no game-specific lines and get only the general
        // templates.
        if (myGame.equals("LIENG") || myGame.equals("LIENGMAU")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_lie);
        } else if (myGame.equals("PHOM")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_phm);
        } else if (myGame.equals("POKER")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_poker);
        } else if (myGame.equals("TIENLEN_BAC") || myGame.equals("TLMB_DEMLA")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_tlmb);
        } else if (myGame.equals("TIENLEN_NAM") || myGame.equals("TLMN_DEMLA")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_tlmn);
        } else if (myGame.equals("XITO")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_xto);
        } else if (myGame.equals("CHUONG")) {
            gameTemplate = resources
                    .getStringArray(R.array.template_chat_chg);
        }
        if (gameTemplate == null) {
            defaultTemplate = generalTemplate;
        } else {
            // Game lines come first. With 4 game and 6 general lines the array holds 10, the
            // general ones from index 4.
            defaultTemplate = new String[gameTemplate.length+generalTemplate.length];
            System.arraycopy(gameTemplate, 0, defaultTemplate, 0, gameTemplate.length);
            System.arraycopy(generalTemplate, 0, defaultTemplate, gameTemplate.length, generalTemplate.length);
        }

        // Saved under pref_chat_template_ plus the game type as a JSON array of strings. Bad JSON
        // leaves customTemplate empty.
        String templates = this.prefs.getString(
                "pref_chat_template_" + this.gameType, "[]");
        try {
            JSONArray templatesJSON = new JSONArray(templates);
            customTemplate = new String[templatesJSON.length()];
            for (int i = 0; i < customTemplate.length; i++) {
                customTemplate[i] = templatesJSON.getString(i);
            }
        } catch (JSONException e) {

        }
        String[] arrayTemplate = new String[defaultTemplate.length
                + customTemplate.length];
        System.arraycopy(defaultTemplate, 0, arrayTemplate, 0,
                defaultTemplate.length);
        System.arraycopy(customTemplate, 0, arrayTemplate,
                defaultTemplate.length, customTemplate.length);
        defaultTemplate = arrayTemplate;

        chatHistoryScroll = (ScrollView) screen
                .findViewById(R.id.scroll_chat_history);

        Button actionButton = (Button) screen.findViewById(R.id.btn_chat_action);
        actionButton.setSelected(true);
        Button historyButton = (Button) screen
                .findViewById(R.id.btn_history_action);
        Button emotionButton = (Button) screen.findViewById(R.id.btn_emotion_action);
        ChatTabClickListener tabListener = new ChatTabClickListener(this,
                actionButton, historyButton, emotionButton, chatTemplateBody,
                emotionView);
        actionButton.setOnClickListener(tabListener);
        historyButton.setOnClickListener(tabListener);
        emotionButton.setOnClickListener(tabListener);

        builder.setCustomView(screen);
        builder.setCancelable(true);
        builder.setOnDismissListener(new ChatDraftListener(this, chatTextEditor));
        this.chatDialog = builder.create();
        for (int i = 0; i < defaultTemplate.length; i++) {
            Button btnTemplate = ((Button) View.inflate(getApplicationContext(),
                    R.layout.view_chat_btn_template, null));
            btnTemplate.setText(defaultTemplate[i]);
            // Button i goes to column i % 2, so even indices fill the left column and odd ones the
            // right.
            addChatButton(columns[(i % columns.length)], btnTemplate,
                    (int) getResources().getDimension(R.dimen.chat_spacing));
            btnTemplate
                    .setOnClickListener(new TemplateClickListener(this,
                            btnTemplate, this.chatDialog));
        }

        emotionView.setListener(new EmotionSelectListener(this, this.chatDialog));
        Button addButton = ((Button) View.inflate(getApplicationContext(),
                R.layout.view_chat_btn_template, null));
        // The add button continues the alternation. With 7 templates, indices 0 to 6 end on the
        // left, so lm is 1 and the add button goes on the right.
        final int lm = defaultTemplate.length % columns.length;
        addButton.setText(getText(R.string.chat_add_template));
        addChatButton(columns[lm], addButton,
                (int) getResources().getDimension(R.dimen.chat_spacing));
        addButton
                .setOnClickListener(new AddTemplateClickListener(this, this.chatDialog,
                        columns, chatTextEditor));
        // This replaces nothing set on the builder. ChatDraftListener and
        // ChatDialogDismissListener are both given the chat editor.
        this.chatDialog
                .setOnDismissListener(new ChatDialogDismissListener(this, chatTextEditor));
        this.chatDialog.show();

        final Button sendButton = (Button) screen
                .findViewById(R.id.chat_btn_send);

        ViewUtils.scaleView((View) sendButton);

        sendButton.setOnClickListener(new SendChatClickListener(this, chatTextEditor, this.chatDialog));

        // History is loaded from the chat controller and its tab is selected, so the dialog opens
        // on history rather than on the templates.
        ArrayList<ChatEntry> chatEntries = chatController.getMessages();
        loadChatHistory(this.chatHistoryScroll, chatEntries);
        switchView(chatTemplateBody, this.chatHistoryScroll);
        historyButton.setSelected(true);
        actionButton.setSelected(false);
        emotionButton.setSelected(false);

    }

    /**
     * Removes every placeholder, then adds one for each seat index no player holds. With seatCount
     * 5 and players at 0 and 3, placeholders go to 1, 2 and 4. A seatIndex outside 0 to seatCount
     * - 1 would overrun the array.
     */
    public void refreshSeats() {
        this.seatHolderView.removeAllSeats();
        boolean isSeated = this.seats.containsKey(app.getUserInfo().name);
        int[] available = new int[this.seatCount];
        for (int i = 0; i < this.seatCount; i++)
            available[i] = i;
        Enumeration<SeatGeneral> seatEnum = seats.elements();
        while (seatEnum.hasMoreElements()) {
            SeatGeneral seat = seatEnum.nextElement();
            available[seat.seatIndex] = -1;
        }
        for (int j = 0; j < this.seatCount; j++)
            if (available[j] != -1)
                animateSeat(available[j], isSeated ? 1 : 0);
    }

    /**
     * Shows the loading dialog and sends the leave request. A JSON failure is only logged, and the
     * dialog stays up.
     */
    protected final void leaveRoom() {
        showLoadingDialog(true);
        try {
            ApiClient.sendLeaveTable(
                    new LeaveRoomCallback(this), this.tableId);
        } catch (JSONException localJSONException) {
            Logger.log(getClass().getName(), "Error@sendLeaveRoom:" + localJSONException.getMessage(), localJSONException);
        }
    }

    /**
     * actionType 1 goes home and then still detaches the seats and finishes. actionType 0 goes
     * home and returns early, skipping both steps, only when appKilled is set, and otherwise just
     * detaches and finishes. -1 just detaches and finishes.
     */
    protected void onLeaveResult() {

        Logger.debug("GameActivity", "actionResultUserLeaveTable: " + this.actionType + ", 1");
        switch (this.actionType) {
            case -1:
            default:
                break;
            case 0:
                if (this.appKilled) {
                    this.isResumed = false;
                    openHomeScreen();
                    return;
                }
                break;
            case 1:
                this.isResumed = false;
                openHomeScreen();
                break;
        }

        Enumeration<SeatGeneral> seatEnum = seats.elements();
        while (seatEnum.hasMoreElements()) {
            SeatGeneral seat = seatEnum.nextElement();
            seat.onUpdate();
            seat.removeObserver(seatObserver);
        }
        finish();
    }

    /**
     * Does nothing for a spectator. A JSON failure is logged and the loading dialog stays up.
     */
    public void standUp() {
        if (seats.containsKey(app.getUserInfo().name)) {
            showLoadingDialog(true);
            try {
                ApiClient.sendStandUp(new StandUpCallback(this));
            } catch (JSONException localJSONException) {
                Logger.log(getClass().getName(), "Error@sendStandUp:" + localJSONException.getMessage(), localJSONException);
            }
        }
    }

    /**
     * True only when a game is on, the user has a seat, and that seat reports itself active.
     */
    protected boolean isOwnerActive() {
        return (isPlaying) && (seats.containsKey(app.getUserInfo().name))
                && (seats.get(app.getUserInfo().name).isSeatActive());
    }

    /**
     * Dialog 0 confirms leaving and warns differently when the user is active in a running game.
     * The OK button goes through LeaveConfirmListener. Other ids fall back to the superclass.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        switch (id) {
            case 0:

                DialogBuilder builder = new DialogBuilder(this);
                if (isOwnerActive()) {
                    builder.setMessage(getString(R.string.backmenu_message_when_playing));
                } else {
                    builder.setMessage(getString(R.string.backmenu_message));
                }
                builder.setPositiveButton(getString(R.string.general_ok),
                        new LeaveConfirmListener(this));
                builder.setNegativeButton(getString(R.string.general_cancel),
                        new CancelClickListener(this));

                builder.setOnDismissListener(new DialogDismissListener(this));

                dialog = builder.create();

                break;


            default:

                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }


    /**
     * Carries out the pending choice: 0 and 1 leave the table, 2 stands up, and -1 does nothing.
     */
    protected final void handleLeaveAction() {
        switch (this.actionType) {
            case -1:
            default:
                break;
            case 0:
            case 1:
                leaveRoom();
                break;
            case 2:
                standUp();
                break;
        }
    }

    /**
     * Request 100 returns a line from the chat form to send. 700 returns a shop purchase, sent as
     * a gift when a recipient list is present. 10000 refreshes money unless the result_ok extra is
     * false; a missing extra counts as true. Any other code with a non-empty gameId and tableId
     * moves to that table.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String gameId, tableId;

        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            String message = data.getStringExtra("com.ixnevan8.chatform.send_message");
                            sendChatMessage(message);
                        }
                        break;
                }
                break;
            case 700:
                try {
                    if ((resultCode != RESULT_OK)
                            || (!data.hasExtra("com.ixnevan.us.ShopActivity.EXTRA_TO")))
                        break;
                    ShopItem item = data.getParcelableExtra("com.ixnevan.us.ShopActivity.EXTRA_SHOPITEM");
                    String[] receiverList = data.getStringArrayExtra("com.ixnevan.us.ShopActivity.EXTRA_TO");
                    ApiClient.sendShopItem(item, receiverList,
                            new SendGiftCallback(this, item));
                } catch (JSONException localJSONException) {

                    Logger.log("GameActivity", "Error@executeUserSendGift:" + localJSONException.getMessage(), localJSONException);
                }
                break;
            case 10000:
                if (resultCode == RESULT_OK && data != null
                        && data.getBooleanExtra("com.ixnevan.buychipselectmethod.result_ok", true)){
                    ProfileApi.sendEmptyRequest(new RefreshMoneyCallback(this));

                }
                break;
            default:
                switch (resultCode) {
                    case RESULT_OK:
                        if (data != null) {
                            gameId = data.getStringExtra("gameId");
                            tableId = data.getStringExtra("tableId");
                            if (gameId != null && tableId != null
                                    && gameId.length() > 0 && tableId.length() > 0)
                                onTableChanged(gameId, tableId, true);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * A visible profile panel is closed first. Otherwise the back press is recorded as actionType
     * 0. A spectator leaves at once, and a seated user gets the confirm dialog 0.
     */
    @Override
    public void onBackPressed() {
        if (this.profilePanel != null
                && this.rootLayout.indexOfChild(this.profilePanel) != -1 && this.profilePanel.getVisibility() == View.VISIBLE) {
            this.profilePanel.dismiss();
        } else {
            this.actionType = 0;
            if (!seats.containsKey(app.getUserInfo().name)) {
                leaveRoom();
            } else {
                showDialogSafe(0);
            }
        }
    }

    /**
     * Unregisters from events, stops the server-check timer and detaches every seat. The seats
     * table itself is left filled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isResumed = false;
        EventManager.getInstance().unregister(this);
        if (this.checkServerTimer != null) {
            Logger.log("GameActivity", "cdtCheckServer push  cancel");
            this.checkServerTimer.cancel();
            this.checkServerTimer = null;
        }
        Logger.debug("GameActivity", "Free Player Resource");

        for (SeatGeneral seat : seats.values()) {

            seat.removeObserver(seatObserver);
            seat.onUpdate();
            seat.setOnClickListener(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unbinds the connection from this screen while it is paused; onStart binds it again.
        ServerConnection.getInstance().setActivity((BaseActivity) null);
        // notify needs the monitor of pauseLock, so it must sit inside this synchronized block or
        // it throws IllegalMonitorStateException.
        synchronized (pauseLock) {
            pauseLock.notify();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (ServerConnection.getInstance().isConnected()) {
            ServerConnection.getInstance().setActivity(this);
        }
        Logger.debug("GameActivity", "Test Lang 0.5: "
                + getString(R.string.backmenu_leave_table) + ", "
                + getResources().getConfiguration().locale.getLanguage() + ", "
                + getResources().getConfiguration().toString());
    }

    /**
     * Opens the VIP or normal home screen as the root of a fresh task. hideLoginPanel is true
     * unless the saved account type is "demo", and the guest extra is its opposite.
     */
    private void openHomeScreen() {
        Intent homeIntent = null;
        if (AppConfig.vipMode) {
            homeIntent = new Intent(getApplicationContext(),
                    VipHomeActivity.class);
        } else {
            homeIntent = new Intent(getApplicationContext(), HomeActivity.class);
        }
        HomeActivity.hideLoginPanel = !PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext())
                .getString(getString(R.string.pref_saved_acc_type), "").equals(
                        "demo");
        homeIntent.putExtra("LOGIN_AS_GUEST", !HomeActivity.hideLoginPanel);
        // FLAG_ACTIVITY_CLEAR_TASK only works together with FLAG_ACTIVITY_NEW_TASK, added below,
        // and it clears the whole existing task, this screen included.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(homeIntent);
    }

}
