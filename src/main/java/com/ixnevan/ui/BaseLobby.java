/*
 * Base for lobby screens, which keeps the header panels in step with app.getUserInfo(), the user
 * record held by the application. Subclasses call findViews before setupListeners, because the
 * listeners are attached to the views that findViews looks up. Server traffic reaches the panels
 * through tasks posted to mainHandler, and a refresh follows every handled server reply. The
 * avatar change runs in steps: an image pick, capture or crop, then onMessageShown records
 * cameraOutputUri and asks for an upload URL, handleUploadResult uploads the file at that path,
 * and the upload and update replies finish the change. onActivityResult routes the results of the
 * preferences, buy-chip, shop and image screens by request code.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixnevan.customviews.ButtonVip;
import com.ixnevan.customviews.ClosetopDialogBuilder;
import com.ixnevan.customviews.ProfilePanel;
import com.ixnevan.customviews.UserCashPanel;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.ApiClient;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.object.ShopItem;
import com.ixnevan.us.profile.ArchiveInfoListener;
import com.ixnevan.us.profile.AssetsInfoListener;
import com.ixnevan.us.profile.ProfilePanelNew;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.theme.ThemeManager;
import com.ixnevan.utils.upload.LobbyMessage;
import com.ixnevan.utils.upload.UploadRequest;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class of the lobby screens.
 */
public abstract class BaseLobby extends BaseActivity {
    protected ButtonVip vipButton;
    protected UserCashPanel cashPanel;
    protected Button friendsButton;
    protected ImageButton backButton;
    protected RelativeLayout rootLayout;
    /** Panel menu */
    protected ProfilePanel profilePanel;
    protected ProfilePanelNew profilePanelNew;
    /** Broadcast receiver. */
    protected BroadcastReceiver languageReceiver = new LobbyReceiver(this);

    /**
     * Empty hook that subclasses may override; nothing in this class calls it.
     */
    protected void onRefresh() {
    }
    /**
     * Show the profile panel.
     */
    public final void showProfilePanel() {
    	// The panel is created lazily on first use and reused afterwards, so its listeners are set
    	// only once.
    	if (profilePanelNew == null) {
			profilePanelNew = new ProfilePanelNew(this, null, getApplication(), rootLayout);
			profilePanelNew.setOnClickListener(new NoopClickListener(this));
            profilePanelNew.setPanelListener(new ShopCallback(this));
            profilePanelNew.showProfile(app.getUserInfo().name,
        	                app.getUserInfo().timestamp, app.getUserInfo().value);
		}
		// The profile is rebound on every call so the panel shows the current name, timestamp and
		// value even when it was created earlier.
		profilePanelNew.showProfile(app.getUserInfo().name,
                app.getUserInfo().timestamp, app.getUserInfo().value);
			
		profilePanelNew.setVisibility(View.VISIBLE);
		profilePanelNew.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.dialog_show));
		// The panel is attached to rootLayout only when it is not yet a child, so repeated calls
		// do not add it twice; a null rootLayout means the panel is never attached here.
		if (rootLayout != null && rootLayout.indexOfChild(profilePanelNew) == -1) {
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
			rootLayout.removeView(profilePanelNew);
			rootLayout.addView(profilePanelNew, params);
		}
		// The panel is reset before DelayedLoadThread starts, so the loaded data fills a cleared
		// panel.
		profilePanelNew.reset();
		new DelayedLoadThread(this).start();
	}

    /**
     * Finds the lobby header views.
     */
    public void findViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.activity_root);
        friendsButton = (Button) findViewById(R.id.friends);
        ViewUtils.scaleView((View) friendsButton);
        backButton = (ImageButton) findViewById(R.id.btn_base_back);
        ViewUtils.scaleView(backButton);
        profilePanel = (ProfilePanel) findViewById(R.id.layout_profile);
        // initialize runs as soon as the panel is found, before setupListeners or refreshPanels
        // use it.
        profilePanel.initialize();
        vipButton = (ButtonVip) findViewById(R.id.layout_vip);
        // The button title depends on the current VIP state: leave when app.isVip() is true, join
        // otherwise.
        vipButton.setTitle(StringUtils.getString(getApplicationContext(),
                app.isVip() ? R.string.vip_leave_upper : R.string.vip_join_upper));
        cashPanel = (UserCashPanel) findViewById(R.id.cashinfo);
    }

    /**
     * Sets the click listeners of the lobby header views.
     */
    public void setupListeners() {
        friendsButton.setOnClickListener(new LobbyRefreshClickListener(this));
        backButton.setOnClickListener(new LobbyBackClickListener(this));
        profilePanel.setOnClickListener(new LobbyMenuClickListener(this));
        cashPanel.setOnClickListener(new LobbyInfoClickListener(this));
        vipButton.setOnClickListener(new VipLeaveClickListener(this));
    }
	
	/**
	 * Draws the profile and cash panels from the application's user record; it does nothing when
	 * there is no user yet, and exceptions are only logged.
	 */
	private void refreshPanels() {
		try {
			if (app.getUserInfo() != null) {
				profilePanel.bindUser(app.getUserInfo());
				cashPanel.setPlayerCash(app.getUserInfo());
			}
		} catch (Exception e) {
			Logger.error(this.getClass().getName(), "Error@onStart:"
					+ e.getMessage(), e);
		}
	}

    /**
     * Redraws the profile and cash panels (for LobbyRefreshTask and AvatarUpdateTask).
     */
    void refreshUserInfo() {
        refreshPanels();
    }

    /**
     * Asks the server for the user's chips; the reply goes to updateCash.
     */
    protected final void updateUserInfo() {
        ProfileApi.sendEmptyRequest(new LobbyResponseListener(this));
    }

    /**
     * True while this app's process is the one in the foreground.
     */
    protected final boolean isAppVisible() {
        // Scans the running processes for this app's own pid and reports whether that entry has
        // foreground importance.
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == android.os.Process.myPid()) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // A null process list, or a list without this pid, counts as not visible.
        return false;
    }

    /**
     * The cash is stored in app first, then the panels are redrawn from app.getUserInfo().
     */
    void updateCash(long cash) {
        app.setUserCash(cash);
        refreshPanels();
    }

    /**
     * On "ok" the loading dialog is dismissed before the first message is shown; on "error" the
     * dialog stays open. A reply with neither key is ignored.
     */
    void executeSendFeedbackResult(ServerResponse response) {
        try {
            JSONArray messages;
            if (response.has("ok")) {
                messages = response.getJSONArray("ok");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } else {
                if (!response.has("error")) {
                    return;
                }
                messages = response.getJSONArray("error");
            }
            // Only the first message of the array is shown as a toast; a missing or empty array
            // throws, and the exception is logged.
            String message = messages.getString(0);
            mainHandler.post(new LobbyToastTask(this, message));
        } catch (Exception e) {
            Logger.error("BaseActivityOutGame", "Error@executeSendFeedbackResult:" + e.getMessage(), e);
        }
    }

    /** Handles the upload server reply and sends the uploaded avatar link. */
    void executeUploadResult(String result) {
        // A null result is treated as a timeout and handled on the main thread.
        try {
            if (result == null) {
                mainHandler.post(new UploadTimeoutTask(this));
            } else {
                JSONObject object = new JSONObject(result);
                // err_code 0 means success; any other code shows the dialog with id -5.
                switch (object.getInt("err_code")) {
                case 0:
                    String url = object.getString("url");
                    String resolvedUrl = UrlUtils.buildUrl(getApplicationContext(), url);
                    Logger.debug("BaseActivityOutGame", "executeUploadResult: " + resolvedUrl);
                    String link = "link:///" + resolvedUrl;
                    Logger.debug("BaseActivityOutGame", "Upload url successfully: " + link);
                    ApiClient.updateAvatar(sessionListener, link);
                    break;
                default:
                    showDialogSafe(-5);
                    Logger.debug("BaseActivityOutGame", "executeGetUploadResult: failed");
                    break;
                }
            }
        } catch (JSONException e) {
            Logger.error("BaseActivityOutGame", "Error@executeUploadResult#JSONException:" + e.getMessage(), e);
            // A JSON parse failure is logged, its stack trace is shown as a toast, and the same
            // dialog -5 is shown.
            showToast("ExecuteUploadResult:" + Logger.getStackTrace(e));
            showDialogSafe(-5);
        }
    }

    void requestAssetsInfo() {
        // This uses profilePanelNew as it stands now, so showProfilePanel should have created it
        // first. app.getUserInfo() must be non-null.
        try {
            AccountApi.requestAssetsProfile(app.getUserInfo().name, new AssetsInfoListener(profilePanelNew, this));
        } catch (JSONException e) {
            Logger.error("BaseActivityOutGame", "Error@requestAssetsInfo:" + e.getMessage(), e);
        }
    }

    void requestArchiveInfo() {
        // This has the same preconditions as requestAssetsInfo: profilePanelNew should exist and
        // app.getUserInfo() must be non-null.
        try {
            AccountApi.requestGameProfile(app.getUserInfo().name, new ArchiveInfoListener(profilePanelNew));
        } catch (JSONException e) {
            Logger.error("BaseActivityOutGame", "Error@requestArchiveInfo:" + e.getMessage(), e);
        }
    }

    @Override
    protected final void handleServerReply(final byte[] msgBody, final int resCode, final JSONArray rawMsg) {
        // The base handling runs first, and a lobby refresh is posted after it so the panels show
        // any state the base class changed.
        super.handleServerReply(msgBody, resCode, rawMsg);
        mainHandler.post(new LobbyRefreshTask(this));//Refresh
    }

    @Override
    public void onSocketMessage(final ServerResponse serverRes) throws JSONException {
        // Socket messages may arrive off the UI thread, so handling is posted to mainHandler,
        // where LobbyResponseTask can touch views.
        mainHandler.post(new LobbyResponseTask(this, serverRes));
    }

    /* Create extra dialog for update image profile */
    @Override
    protected final Dialog createExtraDialog() {
        ClosetopDialogBuilder builder = new ClosetopDialogBuilder(this);
        builder.setMessage(getString(R.string.update_avatar_notice_message));
        builder.addGreenButton(getString(R.string.dialog_editavatar_select_from_gallery), new ImagePickDialogListener(this));
        // The camera button appears unless both RESTRICTED is true and CAMERA_ENABLED is false;
        // the gallery and close buttons are always added.
        if (!AppConfig.RESTRICTED || AppConfig.CAMERA_ENABLED) {
            builder.addGreenButton(getString(R.string.dialog_editavatar_take_a_photo), new CameraChoiceListener(this));
        }
        builder.addBlackButton(getString(R.string.general_close), new DismissListener(this));
        return builder.build();
    }

    /**
     * Empty hook called from onStart when the cash panel state is TWO; only an override gives it
     * an effect.
     */
    protected void exitAppIf(boolean exitAPp) {
    }

    /**
     * Handles the avatar update result.
     */
    protected final void handleAvatarUpdateResult(final ServerResponse serverRes) {
        try {
            // Code 0 posts AvatarUpdateTask with the reply; any other code shows the reply's "msg"
            // through postMessage with -1.
            int code = serverRes.getInt("code");
            switch (code) {
            case 0:
                mainHandler.post(new AvatarUpdateTask(this, serverRes));
                break;
            default:
                String msg = serverRes.getString("msg");
                postMessage(msg, -1);
                break;
            }
        } catch (Exception e) {
            Logger.error("BaseActivityOutGame", "Error@executeUpdateAvatarResult:" + e.getMessage(), e);
        }
    }

    /** Get the upload result. */
    protected final void handleUploadResult(final ServerResponse serverRes) throws JSONException {
        // Only code 0 starts an upload; other codes are just logged.
        switch (serverRes.getInt("code")) {
        case 0:
            JSONObject result = serverRes.getJSONObject("data");
            String uploadResource = result.getString("url");

            uploadResource = UrlUtils.buildUrl(getApplicationContext(), uploadResource);
            Logger.debug("BaseActivityOutGame", "executeGetUploadResult: " + uploadResource);
            // The file path comes from cameraOutputUri, which onMessageShown sets before it
            // requests the upload URL, so this reply has to follow that call.
            final String file = cameraOutputUri.getPath();
            Logger.debug("BaseActivityOutGame", "UploadAvatar - start upload to " + uploadResource);
            mainHandler.post(new AvatarUploadingToast(this));
            try {
                UploadRequest request = new UploadRequest(uploadResource);
                LobbyMessage uploadTask = new LobbyMessage();
                uploadTask.setFilePath(file);
                // The upload's outcome is reported to LobbyMessageListener; prepare is called
                // before execute.
                uploadTask.setListener(new LobbyMessageListener(this, (byte) 0));
                uploadTask.prepare();
                uploadTask.execute(request);
            } catch (Exception e) {
                Logger.error("BaseActivityOutGame", "Error@save:" + e.getMessage(), e);
                // An upload that fails to start is logged and shown both as a toast and as dialog
                // -5.
                showToast("uploadAvatar:" + Logger.getStackTrace(e));
                showDialogSafe(-5);
            }
            break;
        default:
            Logger.debug("BaseActivityOutGame", "executeGetUploadResult: error");
            break;
        }
    }

    /*************************************************************************************************
     ********************************* GENENERAL ACTIVITY LIFECYCLE IMPLEMENTATION *********************
     ************************************************************************************************/

    @Override
    protected void setExitFlag(int exitFlag) {
        // update vip flag then change basic panel backgrounds
        ((MyApplication) getApplication()).setVip(exitFlag == 1);
        // The VIP flag is stored in the application first, so later reads of isVip agree; 1
        // selects the VIP background and every other value selects the normal background.
        switch (exitFlag) {
        case 1:
            final BitmapDrawable vipDrawable = new BitmapDrawable(getResources(), ThemeManager.getInstance().getVipBackground());
            mainHandler.post(new BackgroundSetTask(this, vipDrawable));
            break;
        default:
            final BitmapDrawable background = new BitmapDrawable(getResources(), ThemeManager.getInstance().getBackground());
            mainHandler.post(new BackgroundSetTask(this, background));
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        registerReceiver(languageReceiver, new IntentFilter("com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(languageReceiver);
    }

    @Override
    protected void onStart() {
    	super.onStart();
		// The panels are redrawn on every start, so values changed while another screen was open
		// become visible.
		refreshPanels();
		if (ServerConnection.getInstance().isConnected()) {
			CashStatusResponseListener listener;
			// DISABLED is a static shared by every lobby instance; switching it from NONE to ZERO
			// before sending makes the status request go out only once, not on every start.
			if (UserCashPanel.DISABLED == UserCashPanel.NONE) {
				UserCashPanel.DISABLED = UserCashPanel.ZERO;
				listener = new CashStatusResponseListener(this);
				try {
					AccountApi.sendPathRequest("http://api.example:8088/cf/Marketing",
							new JSONObject(), null, listener);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The state check runs only while the socket is connected.
			if (UserCashPanel.DISABLED == UserCashPanel.TWO) {
				exitAppIf(true);
			}
		}
	}

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        applyBackground();
    }
    /*********************************************************************************************
     ************************ END GENENERAL ACTIVITY LIFECYCLE IMPLEMENTATION ******************
     ************************************************************************************************/

    /*************************************************************************************************
     ************************ PAGE NAVIGATION **************************************************************
     ************************************************************************************************/

    /** Hiển thị dialog trợ giúp. */
    protected final void goToLogin() {
        // The dialog is not shown while the activity is finishing.
        if (!this.isFinishing()) {
            createHelpDialog().show();
        }
    }

    /** Open friend list. */
    protected final void openFriendList() {
        Intent intent = new Intent(getApplicationContext(), FriendListActivity.class);
        // The friend list is opened with mode 0 through its mode extra.
        intent.putExtra("com.ixnevan.friendlistactivity.mode", 0);
        startActivity(intent);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
    }

    /** Setting for the application. */
    protected final void openPreferences() {
        // Request code 9003 routes the result to the logout check in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), PreferencesActivity.class), 9003);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
    }

    /**
     * Select buy chip serivce selector.
     */
    protected final void openBuyChipSelector() {

        // Request code 10000 routes the result to the chip refresh in onActivityResult.
        startActivityForResult(new Intent(getApplicationContext(), BuyChipSelectCardProviderActivity.class),
                10000);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.fade_out);
    }
    /*************************************************************************************************
     ************************ END PAGE NAVIGATION **************************************************************
     ************************************************************************************************/

    /*************************************************************************************************
     ********************************* ACTIVITY RESULT HANLDER ******************************************************
     ************************************************************************************************/

    @Override
    protected final void onMessageShown(String path) {
        // The picked file becomes cameraOutputUri, which handleUploadResult later reads as the
        // file to upload.
        mainHandler.post(new AvatarPreparingToast(this));
        cameraOutputUri = Uri.fromFile(new File(path));

        try {
            // The upload URL reply arrives through sessionListener; a JSON error ends the flow
            // with a toast and dialog -5.
            ApiClient.requestUploadUrl(sessionListener);
        } catch (JSONException e) {
            Logger.error("BaseActivityOutGame", "Error@getUploadAvatarUrl:" + e.getMessage(), e);
            showToast("getUploadAvatarUrl:" + Logger.getStackTrace(e));
            showDialogSafe(-5);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stays null unless the capture result carries its own output Uri.
        Uri outputUri = null;
        switch (requestCode) {
        case 10000:
            if (resultCode == Activity.RESULT_OK) {
                // The refresh is sent when the extra is true or absent, since it defaults to true;
                // a null intent skips it.
                if (data != null && data.getBooleanExtra("com.ixnevan.buychipselectmethod.result_ok", true)) {
                    ProfileApi.sendEmptyRequest(new LobbyResponseListener(this));
                }
            }
            break;

        case 9003:
            switch (resultCode) {
            case Activity.RESULT_OK:
                // The settings screen asks for logout through this boolean extra; false or absent
                // does nothing.
                if (data.getBooleanExtra("com.ixnevan.preferences.logout", false)) {
                    logout();
                }
                break;

            default:
                break;
            }
            break;

        case 700:
            try {
                // A shop result is acted on only when it is OK and names the recipients in
                // EXTRA_TO.
                if (resultCode != Activity.RESULT_OK || !data.hasExtra("com.ixnevan.us.ShopActivity.EXTRA_TO")) {
                    break;
                }

                ShopItem shopItem = (ShopItem) data.getParcelableExtra("com.ixnevan.us.ShopActivity.EXTRA_SHOPITEM");
                String[] users = data.getStringArrayExtra("com.ixnevan.us.ShopActivity.EXTRA_TO");

                // The item and recipient list from the shop screen are sent together, and the
                // reply goes to MoneyResponseListener.
                ApiClient.sendShopItem(shopItem, users, new MoneyResponseListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;

        case 9002:
            // A crop result needs an OK code and a "data" extra; anything else clears
            // cameraOutputUri and shows the crop failure toast.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("data")) {
                handleCameraResult(resultCode, data);
            } else {
                cameraOutputUri = null;
                showToast(getString(R.string.fail_to_crop_image));
            }
            break;
        case 9001:
            if (resultCode == Activity.RESULT_OK) {
                // The capture screen may return its own output Uri; when it does not, the Uri
                // stored before the capture is cropped instead.
                if (data != null && data.getData() != null && resultCode == Activity.RESULT_OK) {
                    Logger.debug("BaseActivityOutGame", Logger.describeIntent(data));
                    if (data.hasExtra("com.example.camera.CameraActivity.EXTRA_OUTPUT")) {
                        outputUri = (Uri) data.getParcelableExtra("com.example.camera.CameraActivity.EXTRA_OUTPUT");
                    }
                }
                Logger.info("BaseActivityOutGame", "REQUEST_CODE_DEFAULT_PHOTO_CAPTURE: outputUri=" + outputUri + ", data=" + data);
                cropSelectedImage(outputUri == null ? cameraOutputUri : outputUri);
            }
            break;
        case 9000:
            Logger.debug("BaseActivityOutGame", "on Request code Gallery");
            Logger.debug("BaseActivityOutGame", " Print data = " + data);
            // A gallery intent with no data Uri is expected to carry a Bitmap in the "data" extra,
            // which is saved directly; this branch breaks before the Uri path below.
            if (data != null && data.getData() == null && resultCode == Activity.RESULT_OK) {
                Logger.debug("BaseActivityOutGame", Logger.describeIntent(data));
                if (data.hasExtra("data")) {
                    Parcelable parcelable = data.getParcelableExtra("data");
                    if (parcelable instanceof Bitmap) {
                        saveBitmap((Bitmap) parcelable, resultCode);
                    } else {
                        String mess = "onActivityResult: Data is not Bitmap";
                        Logger.debug("BaseActivityOutGame", mess);
                        showToast(mess);
                        showDialogSafe(-5);
                    }
                } else {
                    String mess = "onActivityResult: Data doesnt has extra data";
                    Logger.debug("BaseActivityOutGame", mess);
                    showToast(mess);
                    showDialogSafe(-5);
                }
                break;
            }
            // This is reached when data is null, has a Uri, or the result is not OK; only an OK
            // result with a Uri goes on to the crop.
            switch (resultCode) {
            case Activity.RESULT_OK:
                Logger.debug("BaseActivityOutGame", " on result Ok at data == null");
                if (data == null) {
                    String mess = "onActivityResult: Data is null";
                    Logger.debug("BaseActivityOutGame", mess);
                    showToast(mess);
                    Logger.debug("BaseActivityOutGame", " show base dialog update avatar failer");
                    showDialogSafe(-5);
                    break;
                }
                Logger.debug("BaseActivityOutGame", " executeSelectImageAndDeliverToCrop");
                cropSelectedImage(data.getData());
                break;
            default:
                break;
            }
            break;
        case 65432:
            Logger.debug("BaseLobby", "on Facebook request code");
            // This request code is passed on to ProfilePanelNew.handleActivityResult unchanged.
            ProfilePanelNew.handleActivityResult(this, requestCode, resultCode, data);
            break;
        default:
            // For any other request code, a result that is not OK drops the pending camera Uri, so
            // a stale path is not uploaded later.
            if (resultCode != Activity.RESULT_OK) {
                cameraOutputUri = null;
            }
            break;
        }
    }
    /*********************************************************************************************
     ************************ END ACTIVITY RESULT HANLDER ******************************************
     ***********************************************************************************************/
}
