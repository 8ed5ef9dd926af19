/*
 * Base activity for screens shown before login. onCreate keeps the application, loads the channel,
 * retail channel, activation code and build label from raw resources into static fields only while
 * they are still empty, applies the saved language and registers the packet listener with
 * EventManager; onStart registers it again. Static helpers take the activity as an argument to
 * build close-button dialogs, handle feedback replies and pass server config to ServerConnection.
 * It also provides logout, the update and help dialogs, and returnToHome, which opens the launcher
 * and drops the connection, pending images, network notifications and session.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.Session;
import com.ixnevan.activation.ActivationState;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.TimedDialog;
import com.ixnevan.net.EventManager;
import com.ixnevan.net.PacketHandler;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.object.ImageCache;
import com.ixnevan.object.LabeledValue;
import com.ixnevan.ui.adapter.GuideTopicAdapter;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.HttpClient;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.UrlUtils;
import com.ixnevan.utils.ViewUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivityBeforeLogin extends Activity {
	/**
	 * Created during construction on the main thread, so runnables posted to it run on the UI
	 * thread.
	 */
	protected Handler handler = new Handler();
	/**
	 * Holds the help dialog: showHelpDialog reuses it while non-null, handleFeedbackResult clears
	 * it after a successful send, and onStop and onDestroy dismiss it when showing.
	 */
	protected Dialog dialog;
	protected MyApplication app;
	protected TimedDialog helpPopup;
	
	/**
	 * Registered with EventManager in both onCreate and onStart.
	 */
	public PacketHandler listener = new LoginNotificationListener(this);
    
    // Message dialog with a close button
    static Dialog createMessageDialog(BaseActivityBeforeLogin login, String message) {
    	DialogBuilder b = new DialogBuilder(login);
    	b.setMessage(message);
    	b.setNeutralButton(login.getString(R.string.general_close), new DismissDialogListener(login));
    	return b.create();
    }
    
    // Message dialog whose close and cancel actions are passed to the callback
    static Dialog createCallbackDialog(BaseActivityBeforeLogin login, String message, ActionCallback callback) {
    	DialogBuilder b = new DialogBuilder(login);
    	b.setMessage(message);
    	b.setNeutralButton(login.getString(R.string.general_close), new CallbackCloseClickListener(login, callback));
    	// Without a callback no cancel listener is set, so cancelling the dialog notifies nothing,
    	// while the close button still gets a listener holding the null callback.
    	if (callback != null) {
    		b.setCancelListener(new CallbackCancelListener(login, callback));
    	}
    	return b.create();
    }
    
    /**
     * Replies carry a JSON array under "ok" or "error", and its first element is the text shown;
     * "ok" wins when both keys are present.
     */
    static void handleFeedbackResult(BaseActivityBeforeLogin login, ServerResponse response) {
    	try {
    		JSONArray result;
    		if (response.has("ok")) {
    			result = response.getJSONArray("ok");
    			// Only a success dismisses and clears the open help dialog, so the next
    			// showHelpDialog builds a fresh one; an error reply leaves it open.
    			if (login.dialog != null) {
    				login.dialog.dismiss();
    				login.dialog = null;
    			}
    		} else {
    			// A reply with neither key is dropped silently.
    			if (!response.has("error")) {
    				return;
    			}
    			result = response.getJSONArray("error");
    		}
    		String message = result.getString(0);
    		// Posted through handler so the result dialog is built on the UI thread, whichever
    		// thread delivered the reply.
    		login.handler.post(new FeedbackResultRunnable(login, message));
    	} catch (Exception e) {
    		// Any JSON problem, such as an empty array with no element 0, is only logged.
    		Logger.error("BaseActivityBeforeLogin", "Error@executeSendFeedbackResult:" + e.getMessage(), e);
    	}
    }
    
    // Stores the location and DNS lists and applies the server address, as the server info reply
    // does (one copy of that code, in ServerConnection)
    static void saveServerConfig(BaseActivityBeforeLogin login, JSONObject config) throws JSONException {
    	// The application context is handed over before the config is saved.
    	ServerConnection.getInstance().setContext(login.getApplicationContext());
    	ServerConnection.getInstance().saveServerInfo(config);
    }
    
    static void requestGoHome(BaseActivityBeforeLogin login, boolean startHome) {
    	login.goHome(startHome);
    }
    
    // Message dialog with a close button
    static Dialog createNoticeDialog(BaseActivityBeforeLogin login, String message) {
    	DialogBuilder b = new DialogBuilder(login);
    	b.setMessage(message);
    	b.setNeutralButton(login.getString(R.string.general_close), new DismissDialogListener(login));
    	return b.create();
    }
    
    /**
     * With false nothing happens; handleUpdateNotification calls it that way when the reply has no
     * update dialog.
     */
    private void goHome(boolean startHome) {
    	if (startHome) {
            returnToHome();
            this.finish();
    	}
    }
    
    /**
     * The message is info, a blank line, then res; accept, decline and cancel listeners each
     * receive forceUpdate so they can treat a forced update differently.
     */
    public Dialog createUpdateDialog(final String info, final String link, final boolean forceUpdate, String res) {
    	DialogBuilder b = new DialogBuilder(this);
    	b.setTitle(getString(R.string.update_dialog_title));
    	b.setMessage(info + "\n\n" + res);
    	b.setPositiveButton(getString(R.string.general_accept), new StoreLinkClickListener(BaseActivityBeforeLogin.this, link, forceUpdate));
    	b.setNegativeButton(getString(R.string.general_decline), new RetryClickListener(BaseActivityBeforeLogin.this, forceUpdate));
    	b.setCancelListener(new CancelDismissListener(BaseActivityBeforeLogin.this, forceUpdate));
    	
    	return b.create();
    }
    
    protected final void logout() {
    	try {
            // Any exception from sending the logout request is swallowed so the local cleanup
            // below still runs.
            AccountApi.sendDefault(new EmptyResponseListener(this));
    	} catch(Exception ex) { }
    	
        // Close the Facebook session if it is open
        Session session = Session.getActiveSession();
        if (session != null && session.isOpened()) {
            session.closeAndClearTokenInformation();
            app.facebookSession = null;
        }
        
        // The saved password and session are blanked and the account type reset to demo; commit
        // writes them synchronously before returning.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        SharedPreferences.Editor editor = sharedPref.edit();
	    
	    // Empty the password and session after user log out
	    editor.putString(getString(R.string.pref_saved_password_key), "");
	    editor.putString(getString(R.string.pref_session), "");
	    editor.putString(getString(R.string.pref_saved_acc_type), "demo");
	    editor.commit();
    }
    	
    /**
     * Mode 1 turns VIP on and any other value turns it off; the background change is posted to the
     * handler instead of run inline.
     */
    protected final void applyMode(int mode) {
        ((MyApplication) getApplication()).setVip(mode == 1);
        
        handler.post(new BackgroundUpdateRunnable(this, mode));
    }
        
    public final void showMessage(final String message)
    {
        // Posted to the UI handler, so this can be called from any thread.
        handler.post(new ShowDialogRunnable2(this, message));
    }

    public final void showProgressMessage(final String message, final boolean on)
    {
      // runOnUiThread runs the task at once when already on the UI thread and queues it otherwise.
      runOnUiThread(new ProgressDialogRunnable2(this, on, message));
    }
    
    protected final void handleUpdateNotification(final JSONObject jsonResponse) throws JSONException 
	{
    	// Expects "ok" as [platform, dialog, newVersion], where dialog is either empty or [info,
    	// res, forceUpdate, link].
    	Logger.debug("BaseActivityBeforeLogin", "doUDT0updateNotife: " + jsonResponse.toString());
        // This part is for checking update
    	if (jsonResponse.has("ok")) {
    		JSONArray response = jsonResponse.getJSONArray("ok");
    		final String platform = response.getString(0);
    		final JSONArray dialog = response.getJSONArray(1);

            // An empty dialog array means there is no update to offer, and goHome(false) leaves
            // the screen as is.
            if (dialog.length() == 0) {
				goHome(false);
			} else {
	    		// The full reply is cached in MyApplication.jsonCache before the update dialog is
	    		// posted.
	    		MyApplication.jsonCache = jsonResponse;
	    		final String info = dialog.getString(0);
	        	final String res = dialog.getString(1);
	        	final boolean forceUpdate = dialog.getBoolean(2);
	        	final String link = dialog.getString(3);
	        	final String newVersion = response.getString(2);
	        	final String type = platform;
	        	handler.post(new ShowDialogTask(BaseActivityBeforeLogin.this, type, info, res, forceUpdate, link, newVersion));
			}
    	} else if (jsonResponse.has("error")) {
    		// Here "error" is read as a plain string, unlike handleFeedbackResult, which reads an
    		// array.
    		final String error = jsonResponse.getString("error");
    		handler.post(new ShowErrorDialogTask(BaseActivityBeforeLogin.this, error));
    	}
    }
    
    public final void setProgress(boolean on)
    {
    	Logger.debug("BaseActivityBeforeLogin", getClass().toString() + " setProgress: " + on);
    	// Shows or hides the progress dialog with the localized loading text.
    	showProgressMessage(this.getString(R.string.general_loading), on);
    }

    protected final void showHelpDialog()
    {
    	// Built only once and kept in dialog; later calls show the same dialog again with its tabs
    	// and typed text as the user left them.
    	if (dialog == null)
    	{
	    	DialogBuilder b = new DialogBuilder(this);
	    	b.setCloseListener(new ClearFieldClickListener(this));

	    	// Shared padding for the guide's first line and the guide item listener.
	    	final int padding            = getResources().getDimensionPixelOffset(R.dimen.dimen10);
	    	LayoutInflater layoutInflater= (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        LinearLayout layout          = (LinearLayout) layoutInflater.inflate(R.layout.dialog_help, null);
	        final TextView guideButton 	 = (TextView) layout.findViewById(R.id.dialoghelp_guide);
	        final TextView feedbackButton= (TextView) layout.findViewById(R.id.dialoghelp_feedback);
	        final TextView aboutButton	 = (TextView) layout.findViewById(R.id.dialoghelp_about);

	        final RelativeLayout content = (RelativeLayout) layout.findViewById(R.id.content);
	        
	        // TAB 1: GUIDE - HƯỚNG DẪN CƠ BẢN
	        RelativeLayout tab1 			= (RelativeLayout) layoutInflater.inflate(R.layout.help_guide, null);
	        final ListView lst        = (ListView) 	   tab1.findViewById(R.id.guidelist);
	        final ScrollView guideScroll      = (ScrollView) 	tab1.findViewById(R.id.guidecontent);
	        
	        // TAB 2: FEEDBACK - TRỢ GIÚP KHÁC
	        RelativeLayout tab2			   = (RelativeLayout) layoutInflater.inflate(R.layout.help_feedback, null);
	        final ButtonSpinner topics	   	   = (ButtonSpinner) tab2.findViewById(R.id.feedback_topic);
	        final EditText contents		   = (EditText) tab2.findViewById(R.id.feedback_content);
	        final Button sendButton	   	   = (Button) tab2.findViewById(R.id.send);
	        
	        // TAB 3: ABOUT - GIỚI THIỆU
	        final TextView tab3		   = (TextView) layoutInflater.inflate(R.layout.about, null);
    		// The about view fills its parent because it is placed straight into the content
    		// RelativeLayout.
    		tab3.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	        tab3.setText(Html.fromHtml(String.format(this.getString(R.string.about),
    				getString(R.string.update), getString(R.string.version), getString(R.string.build), getString(R.string.filesize), BaseActivity.channel,
    				getString(R.string.homepage), getString(R.string.customer_care), getString(R.string.app_copyright))));
			// The hotline text is fetched over HTTP, and AboutTextLoader2 gets the about view to
			// update when it arrives.
			HttpClient.get(UrlUtils.buildUrl(getApplicationContext(), "http://downloads.example/services/hotline.php"), new AboutTextLoader2(BaseActivityBeforeLogin.this, tab3));
    		
    		// INITIALIZE THE DATA
    		final GuideTopicAdapter adapter = new GuideTopicAdapter(this.getApplicationContext(), new ArrayList<LabeledValue>());

    		// ALL categories for the guide
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_lieng_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_lieng))));
    		// Topics appear in the list in the order they are added here.
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_phom_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_phom))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_poker_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_poker))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_tlmb_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_tlmb))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_tlmn_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_tlmn))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_xito_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_xito))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_chuong_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_chuong))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_bacay_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_bacay))));
    		adapter.add(new LabeledValue(getString(R.string.guide_topic_xam_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.guide_topic_xam))));
    		adapter.add(new LabeledValue(getString(R.string.help_liengmautay_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.help_liengmautay))));
    		adapter.add(new LabeledValue(getString(R.string.help_bacayga_title), StringUtils.resolveString(getApplicationContext(), getString(R.string.help_bacayga))));
    		
    		// The guide's ScrollView starts with a static first line
    		final TextView firstline = new TextView(getApplicationContext());
    		// The first line is centred and white, with the shared padding on every side.
    		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT
        	);
        	params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        	firstline.setLayoutParams(params);
    		firstline.setTextColor(Color.parseColor("#FFFFFF"));
    		firstline.setPadding(padding, padding, padding, padding);
    		firstline.setText(getString(R.string.guide_firstline));
    		// Shown in the guide area before any topic is clicked.
    		guideScroll.addView(firstline);
    		
			// definitely, we bind the data to the ListView
			lst.setAdapter(adapter);
			
			// a click on a guide topic updates the guide content
			lst.setOnItemClickListener(new ItemClickHandler(BaseActivityBeforeLogin.this, guideScroll, adapter, padding));
    		
	        // TAB 2: FEEDBACK - TRỢ GIÚP KHÁC
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(1, getString(R.string.feedback_thich_ibet)), ViewUtils.dpToPixels(getApplicationContext(), 72));
			// Only the first feedback topic passes a height, 72 dp converted to pixels; the others
			// pass -1.
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(2, getString(R.string.feedback_ghet_ibet)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(3, getString(R.string.feedback_khong_chay)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(4, getString(R.string.feedback_chay_loi)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(5, getString(R.string.feedback_loi_nhieu)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(6, getString(R.string.feedback_khong_download)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(7, getString(R.string.feedback_cai_tien)), -1);
			topics.insertSpinnerItem(new com.ixnevan.customviews.spinner.ChipOption(8, getString(R.string.feedback_khong_co)), -1);
			// The first topic is preselected when the dialog opens.
			topics.selectItem(0, false);
			topics.setOnItemSelectedListener(new SpinnerSelectionListener2(BaseActivityBeforeLogin.this, topics));
			
			// add the listener for the button send
			sendButton.setOnClickListener(new SendClickListener(BaseActivityBeforeLogin.this, topics,  contents));
	        
	        // Tab click listeners
	        feedbackButton.setOnClickListener(new TabOneClickListener(BaseActivityBeforeLogin.this, content,  tab2, guideButton, feedbackButton, aboutButton));
                // The guide tab listener also gets the scroll view, adapter and padding it needs
                // to redraw the guide content.
                guideButton.setOnClickListener(new HelpTabClickListener(BaseActivityBeforeLogin.this, content,  tab1, guideButton, feedbackButton, aboutButton, guideScroll, adapter, padding));
	        aboutButton.setOnClickListener(new TabThreeClickListener(BaseActivityBeforeLogin.this, content,  tab3, guideButton, feedbackButton, aboutButton));
	        
	        // The about tab is shown first
	        content.addView(tab3);
	        // The about tab is placed first and its title marked selected, so the dialog opens on
	        // it.
	        aboutButton.setBackgroundResource(R.drawable.dialoghelp_title_selected);

	        b.setCustomView(layout);
	        b.setCancelListener(new CancelDialogListener(BaseActivityBeforeLogin.this));
	        // Kept in the shared field, which is what lets later calls skip this setup.
	        dialog = b.create();
	    }
    	
        dialog.show();
    }
    
    protected void openUpdateActivity(String newVersion, boolean forceUpdate) {
    	Intent intent = new Intent(getApplicationContext(), UpdateActivity.class);
    	intent.putExtra("com.ixnevan.UpdateActivity.Extras.ForceUpdate", forceUpdate);
    	intent.putExtra("com.ixnevan.UpdateActivity.Extras.URL", newVersion);
    	// Request code 0; the overridden startActivityForResult adds the slide animation.
    	startActivityForResult(intent, 0);
    }
    
    public final void returnToHome() {
    	// send the user to the home screen
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        // Opens the launcher in its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        
        // after that, free the current connection, clear pending images,
        // remove the network notification and reset the session
        ServerConnection.getInstance().freeConnection();
        ImageCache.getInstance().clearPending();
        NotificationCenter.getInstance().unregisterAll("NETWORK_NOTIFICATION");
        ((MyApplication) getApplication()).setSession("");
        
        this.finish();
    }
    
    protected void applyLanguage()
    {
    	SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // Falls back to "vi" when no language is saved; Locale.setDefault also changes the default
        // for the whole process.
        String lang = sharedPref.getString(this.getString(R.string.pref_lang), "vi");
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Pushes the chosen locale into the base context's resources, so later string and layout
        // lookups use it.
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    
    @Override
    public void finish() {
    	super.finish();
    	// The slide animation is set right after finish, covering every screen's closing
    	// transition.
    	overridePendingTransition(R.anim.android_push_right_in, R.anim.android_push_left_out);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	app = (MyApplication) getApplication();
        ViewUtils.init(this);
    	
    	// The static channel is loaded only while empty, so once a channel is set it is kept for
    	// the rest of the process.
    	if (BaseActivity.channel.length() == 0)
    	{
    		InputStream iS = null;
    		try
        	{
        		iS = getResources().openRawResource(R.raw.channel);
        		// available() is used as the resource size and the bytes become a String in the
        		// platform's default charset.
        		byte[] bA = new byte[iS.available()];
        		iS.read(bA);
        		BaseActivity.channel = new String(bA);
        	}
        	catch (Exception ex) { BaseActivity.channel = getString(R.string.channel); }
        	finally
        	{
        		// The finally block runs after success and failure alike, so a blank or
        		// whitespace-only file also falls back to the string resource.
        		if (BaseActivity.channel.trim().length() == 0) BaseActivity.channel = getString(R.string.channel);
        		BaseActivity.closeStream(iS);
        	}
    	}
    	
    	if (BaseActivity.retailChannel.length() == 0)
    	{
    		InputStream iS = null;
    		try {
        		iS = getResources().openRawResource(R.raw.retail);
        		byte[] bA = new byte[iS.available()];
        		iS.read(bA);
        		BaseActivity.retailChannel = new String(bA);
        	}
        	catch (Exception ex) { BaseActivity.retailChannel = ""; }
        	finally { BaseActivity.closeStream(iS); }
    	}
    	
    	if (ActivationState.code.length() == 0)
    	{
    		try {
        		InputStream iS = getResources().openRawResource(R.raw.activate);
        		byte[] bA = new byte[iS.available()];
        		iS.read(bA);
        		ActivationState.code = new String(bA);
        	}
        	catch (Exception ex)
	    	{
        		ex.printStackTrace();
	    		// A failed read stores "-1", which is non-empty, so the file is not read again.
	    		ActivationState.code = "-1";
	    	}
        	Logger.info("Active", ActivationState.code);
    	}
    	
    	// The build label is read only for custom or partner builds, and the raw text is then
    	// passed to StringUtils.buildPath with the default folder name, channel and "app".
    	if ((AppConfig.customAppBuild || AppConfig.partnerAppBuild) && BaseActivity.buildLabel.length() == 0)
    	{
    		InputStream iS = null;
    		try {
        		iS = getResources().openRawResource(R.raw.app);
        		byte[] bA = new byte[iS.available()];
        		iS.read(bA);
        		BaseActivity.buildLabel = new String(bA);
        	}
        	catch (Exception ex) { BaseActivity.buildLabel = ""; }
        	finally { BaseActivity.closeStream(iS); }
        	BaseActivity.buildLabel = StringUtils.buildPath(this.getString(R.string.default_folder_name), BaseActivity.channel, "app", BaseActivity.buildLabel);
    	}
    	this.applyLanguage();
    	
    	// Registers the listener with EventManager; onStart registers it again.
    	EventManager.getInstance().register(listener);
    }
    
    @Override
    protected void onDestroy() {
    	// A dialog still showing is dismissed before the activity is destroyed so its window is
    	// not left attached.
    	if (dialog != null)
        {
            if (dialog.isShowing())
                dialog.dismiss();
        }
    	super.onDestroy();
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        
        // The help popup is closed whenever the activity leaves the foreground.
        if (this.helpPopup != null){
	        this.helpPopup.dismiss();
        }
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	// Logs the start of the Flurry session with this activity's identity.
    	Logger.info("BaseActivityBeforeLogin", "--------------------Flurry StartSession----------------------" + this.toString());
		com.flurry.android.t.b();
		com.flurry.android.t.a(this, "YOUR_FLURRY_API_KEY");
		com.flurry.android.t.c();
        
    	// Registered again on every start.
    	EventManager.getInstance().register(listener);
    }
    
    @Override
    protected void onStop() {
        // Same dismissal as onDestroy, done earlier, when the activity stops being visible.
        if (dialog != null)
        {
            if (dialog.isShowing())
                dialog.dismiss();
        }
        super.onStop();
        // Logs the end of the Flurry session.
        Logger.info("BaseActivityBeforeLogin", "--------------------Flurry EndSession----------------------" + this.toString());
		com.flurry.android.t.a(this);
    }
    
    @Override
    public void startActivity(Intent intent)
    {
    	super.startActivity(intent);
    	// Every startActivity call, including the launcher intent in returnToHome, uses the same
    	// slide animation.
    	overridePendingTransition(R.anim.android_push_right_in, R.anim.android_push_left_out);
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode)
    {
    	super.startActivityForResult(intent, requestCode);
    	// Applies the same slide animation to activities started for a result, such as the update
    	// screen.
    	overridePendingTransition(R.anim.android_push_right_in, R.anim.android_push_left_out);
    }
}
