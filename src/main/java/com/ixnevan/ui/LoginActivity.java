/*
 * A login screen that signs the user in with a typed username and password, saved credentials,
 * Facebook, or a device-based registration, sending each through AccountApi with a listener object
 * that handles the reply. For Facebook, facebookHelper is built with sessionCallback, and
 * onSessionStateChanged stores the session on the app and sends a Graph /me request answered
 * through facebookCallback. loginWithFacebook turns a profile into a server login. Network
 * notifications reach onNotification only between onStart, which registers the listener, and
 * onStop, which removes it. The intent extras login_error and login_retry, read in onCreate, show
 * a message or trigger a login with saved credentials, which falls back to registerDevice when
 * nothing is saved.
 */
package com.ixnevan.ui;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphObject;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.api.service.NetworkListener;
import com.ixnevan.api.service.NotificationCenter;
import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.net.ServerConnection;
import com.ixnevan.us.login.LoginHandler;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;
import com.ixnevan.utils.theme.ThemeManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivityBeforeLogin implements NetworkListener
{
    /**
     * onStart reads this extra into retryPending, which changes what the back key does.
     */
    public static String NEW_TASK_EXTRA = "com.ixnevan.us.LoginActivity.NEW_TASK";

    private final String TAG = "LoginActivity";

    private EditTextWithClear usernameInput;
    private EditTextWithClear passwordInput;
    private ImageButton helpButton;
    private ImageButton backButton;

    /**
     * Loaded from preferences in onCreate and loginWithSavedCredentials, and overwritten from the
     * input field in onLoginBtnClicked.
     */
    private String savedUsername;
    private String savedPassword;

    SharedPreferences preferences;
    private boolean retryPending = false;
    
    private UiLifecycleHelper facebookHelper;

    /**
     * One handler is reused for every button login, and setCredentials is called on it before each
     * send.
     */
    private LoginHandler loginTask = new LoginHandler(this);
    private Session.StatusCallback sessionCallback = new SessionStatusCallback3(this);
    /**
     * Package-visible so the static helpers can attach it to their Graph requests.
     */
    Request.Callback facebookCallback = new GraphRequestCallback(this);

    // Stores the Facebook session and requests the user profile once the session is open
    static void onSessionStateChanged(LoginActivity activity, Session session)
    {
        // Runs for every state change. The session is stored on the app before the isOpened check,
        // so a closed session is stored too.
        Logger.debug("LoginActivity", session.toString());
        Logger.info("sessionTokenDueDate", session.getExpirationDate().toString());
        Logger.info("LoginActivity", "Set session: " + session);
        activity.app.facebookSession = session;
        if (session.isOpened())
        {
            // Without the email permission, new read permissions are requested and refreshed, but
            // the same /me request is still sent at once without waiting for the grant.
            if (session.getPermissions().contains("email"))
            {
                Bundle params = new Bundle();
                params.putString("fields",
                        "birthday,middle_name,link,locale,id,first_name,email,verified,name,last_name,gender,ids_for_business");
                Request request = new Request(session, "me", params, HttpMethod.GET);
                request.setCallback(activity.facebookCallback);
                Request.executeBatchAsync(request);
            } else
            {
                session.requestNewReadPermissions(new Session.NewPermissionsRequest(activity, MyApplication.facebookPermissions));
                session.refreshPermissions();
                Bundle params = new Bundle();
                params.putString("fields",
                        "birthday,middle_name,link,locale,id,first_name,email,verified,name,last_name,gender,ids_for_business");
                Request request = new Request(session, "me", params, HttpMethod.GET);
                request.setCallback(activity.facebookCallback);
                Request.executeBatchAsync(request);
            }
        } else
        {
            // A session that isn't open only hides the progress indicator.
            activity.setProgress(false);
        }
    }

    // Logs in with the Facebook profile, adding the avatar URL to it
    static void loginWithFacebook(LoginActivity activity, GraphObject user, Response response)
    {
        // Progress is hidden on both paths, before the error check.
        Logger.debug("LoginActivity", "do login by facebook");
        activity.setProgress(false);
        if (response.getError() != null)
        {
            activity.setProgress(false);
            activity.showMessage(activity.getString(R.string.login_facebook_error));
        } else
        {
            JSONObject userJson = user.getInnerJSONObject();
            // The avatar link is built from the profile id and asks for a 200 by 200 picture.
            String avatarUrl = String.format("https://graph.facebook.com/%s/picture?width=200&height=200",
                    user.getProperty("id"));
            try
            {
                // If adding the avatar fails, the error is printed and the login is still sent
                // without it.
                userJson.put("avatar", avatarUrl);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            // Sends provider "facebook", the whole profile as a JSON string and the channel
            // string, with LoginResponseListener handling the reply.
            AccountApi.sendSocialAuthLite(new LoginResponseListener(activity), "facebook", userJson.toString(),
                    activity.getString(R.string.channel), activity);
        }
    }

    /**
     * Returns true when input is missing: it shows a message and focuses that field. It returns
     * false when both strings are non-empty, and callers go ahead only on false. The username is
     * checked first, so when both are empty only the username message appears.
     */
    private boolean validateInput(String username, String password)
    {
        Logger.debug(TAG, "Validate:" + username);
        if (username.length() == 0)
        {
            showMessage(getString(R.string.login_error_username_not_filled));
            usernameInput.requestFocus();
            return true;
        } else if (password.length() == 0)
        {
            showMessage(getString(R.string.login_error_password_not_filled));
            passwordInput.requestFocus();
            return true;
        }

        return false;
    }

    final void loginWithSavedCredentials()
    {
        // Preferences default to empty strings, so the lengths below never see null. The account
        // type defaults to "ibet".
        savedUsername = preferences.getString(getString(R.string.pref_saved_username_key), "");
        String pwd = preferences.getString(getString(R.string.pref_saved_password_key), "");
        String type = preferences.getString(getString(R.string.pref_saved_acc_type), "ibet");
        
        // If either the saved username or password is empty, device registration runs instead.
        if (savedUsername.length() == 0 || pwd.length() == 0)
        {
            setProgress(true);
            registerDevice();
            return;
        }

        // Both values are non-empty here, so the check passes. The saved account type, not the
        // fixed "ibet" used by the login button, goes to a new LoginResultListener.
        if (!validateInput(savedUsername, pwd))
        {
            setProgress(true);
            LoginResultListener listener = new LoginResultListener(this, this);
            listener.setCredentials(savedUsername, pwd, app, type);
            AccountApi.sendRegistrationInfo(listener, savedUsername, pwd, getApplicationContext());
        }
    }

    @Override
    public final void onNotification(final String TAG, final int notification, final String data)
    {
        // Only NETWORK_NOTIFICATION is handled, and codes other than 0 to 4 are ignored.
        if (TAG.equals("NETWORK_NOTIFICATION"))
        {
            Logger.debug(this.TAG, "receiveNotification " + NotificationCenter.getName(notification));

            switch (notification) {
            case 1:
                showProgressMessage(getString(R.string.general_connecting), true);
                break;
            case 0:
                // sending device info silently
                AccountApi.sendDeviceInfoSilently(getApplicationContext());
                setProgress(false);
                break;
            case 2: {
                // Posted through the handler rather than run directly.
                Runnable task = new ConnectionErrorRunnable(this);
                handler.post(task);
                break;
            }
            case 4:
                // The view argument is never read, so passing null reruns the same login as a
                // button tap.
                onLoginBtnClicked(null);
                break;
            case 3:
                setProgress(false);
                break;
            }

        }
    }

    @Override
    protected final void applyLanguage()
    {
        // The locale is set as the JVM default and on the base context's resources, so only
        // resources looked up after this call use it.
        String lang = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString(getString(R.string.pref_lang), "vi"); // default vietnamese
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext()
                .getResources()
                .updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    protected final void registerDevice()
    {
        String email = "";

        // Prefers the first account of type com.google and stops there; otherwise it keeps the
        // first account's name. For example, with accounts [work (other type), g (com.google)] the
        // result is g. With no accounts the email stays empty.
        Account[] accounts = AccountManager.get(this).getAccounts();

        for (int i = 0; i < accounts.length; ++i)
        {
            if (i == 0)
                email = accounts[i].name;

            if (accounts[i].type.equals("com.google"))
            {
                email = accounts[i].name;
                break;
            }

        }

        TelephonyManager phoneManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        phoneManager.getDeviceId();

        String imei = phoneManager.getDeviceId();
        String imeiMd5 = imei;
        MessageDigest md;
        try
        {
            md = MessageDigest.getInstance("MD5");
            // A null or empty device id is replaced by the current time in milliseconds, so a hash
            // is always computed.
            if (imei == null || imei.length() == 0)
            {
                long currentTime = System.currentTimeMillis();
                imei = "" + currentTime;
            }
            md.update(imei.getBytes(), 0, imei.length());
            // BigInteger with sign 1 treats the digest as positive, but toString(16) drops leading
            // zeros, so the hex string may be shorter than 32 characters.
            imeiMd5 = new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        } catch (NullPointerException e)
        {
            e.printStackTrace();
        }

        String key = BaseActivity.channel;

        // The hash is sent with an "imei" prefix, together with the chosen email and the channel
        // key.
        AccountApi.sendOrderedStrings(new DemoLoginListener(this), email, "imei" + imeiMd5, key);
      
    }

    @Override
    public void finish()
    {
        super.finish();
        // Every finish plays the same push animation that startActivity uses below.
        overridePendingTransition(R.anim.android_push_left_in, R.anim.android_push_right_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on to facebookHelper lets the Facebook login flow finish after its own
        // screens.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackBtnClicked(View view)
    {
        startActivity(new Intent(getApplicationContext(), LoginHomeActivity.class));
    }

    @Override
    public void onBackPressed()
    {
        // When the activity was started with NEW_TASK_EXTRA, returnToHome runs before the default
        // back handling.
        if (retryPending)
        {
            returnToHome();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login);

        preferences = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());

        applyLanguage();
        usernameInput = (EditTextWithClear) findViewById(R.id.login_username);

        savedUsername = preferences.getString(getString(R.string.pref_saved_username_key), "");

        // Pre-fills the last saved username, while the password is cleared in onStart.
        usernameInput.setText(savedUsername);

        passwordInput = (EditTextWithClear) findViewById(R.id.login_password);

        helpButton = (ImageButton) findViewById(R.id.login_help);
        ViewUtils.scaleView(helpButton);
        helpButton.setOnClickListener(new HelpClickListener2(this));
        backButton = (ImageButton) findViewById(R.id.login_back);

        ViewUtils.scaleView(backButton);

        backButton.setOnClickListener(new BackClickListener(this));

        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        
        // The VIP or standard theme background is chosen from app.isVip().
        BitmapDrawable drawable = new BitmapDrawable(
                getResources(), app.isVip()? ThemeManager.getInstance().getVipBackground()
                        : ThemeManager.getInstance().getBackground());
        View rootView = findViewById(R.id.activity_root);
        rootView.setBackgroundDrawable(drawable);

        ViewUtils.scaleTextView((TextView) findViewById(R.id.login_igame));
        ViewUtils.scaleTextView((TextView) findViewById(R.id.login_register));
        ViewUtils.scaleTextView((TextView) findViewById(R.id.login_facebook));
        ViewUtils.scaleTextView((TextView) findViewById(R.id.login_login));
        ViewUtils.scaleTextView((TextView) findViewById(R.id.login_forget_password));
        
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);

        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);

        // Toggles the soft keyboard's visibility when the screen opens.
        imm.toggleSoftInput(0, 0);

        Logger.debug(TAG, "ON CREATE LOGIN ACTIVITY");
        
        Intent intent = getIntent();
        
        if (intent != null)
        {
            // Có message hoặc lỗi hiển thị ra
            String errorMsg = intent.getStringExtra("login_error");
            // Shows any error passed in by the screen that opened this one.
            if (errorMsg != null && errorMsg.length() > 0)
            {
                showMessage(errorMsg);

            }
            
            // A retry extra starts the saved-credentials login right away, with progress shown
            // first.
            boolean isRetry = intent.getBooleanExtra("login_retry", false);

            if (isRetry) { // Login
                setProgress(true);
                loginWithSavedCredentials();
            }

        }
        
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        Logger.debug(TAG, "ON DESTROY LOGIN ACTIVITY");
    }

    public void onFacebookLoginClicked(View view)
    {
        // Logs out of any current session before opening a Facebook session. If the active session
        // is already open, the /me request is sent at once instead of waiting for a state change.
        this.logout();
        StringUtils.openFacebookSession(this, app, sessionCallback);

        // make request to the /me API
        if (Session.getActiveSession() != null && Session.getActiveSession().isOpened())
        {
            // Create a new request for an HTTP GET with the
            // user ID as the Graph path.
            Bundle params = new Bundle();
            params.putString("fields",
               "birthday,middle_name,link,locale,id,first_name,email,verified,name,last_name,gender,ids_for_business");
            Request request = new Request(Session.getActiveSession(),"me", params, HttpMethod.GET);
            
            request.setCallback(facebookCallback);

            Request.executeBatchAsync(request);
        }
        
    }

    public void onForgetPassBtnClicked(View view)
    {
        
        startActivity(new Intent(getApplicationContext(), ResetPassActivity.class));
    }

    public void onHelpBtnClicked(View view)
    {
        showHelpDialog();
    }

    public void onLoginBtnClicked(View view)
    {
        logout();
        // The username is trimmed and lowercased with the default locale, and the password is only
        // trimmed. For example, "  Bob " logs in as "bob".
        savedUsername = usernameInput.getText().toString().trim().toLowerCase(Locale.getDefault());
        savedPassword = passwordInput.getText().toString().trim();

        String username = savedUsername;
        String password = savedPassword;
        
        if (!validateInput(username, password))
        {
            
            showProgressMessage(getString(R.string.login_logingin), true);

            // Button logins always use account type "ibet".
            loginTask.setCredentials(username, password, app, "ibet");
            AccountApi.sendRegistrationInfo(loginTask, username, password, getApplicationContext());
        }
    }

    public void onRegisterBtnClicked(View view)
    {
        startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Without a server connection, the screen hands off to LoadingActivity with the reconnect
        // extra and finishes. The notification listener is not registered in that branch.
        if (!ServerConnection.getInstance().isConnected())
        {
            
            
            Intent intent = new Intent(getApplicationContext(), LoadingActivity.class);
            intent.putExtra("com.ixnevan.loadingActiviy.reconnect", true);
            startActivity(intent);

            finish();
        } else
        { // reset edit text fields
            NotificationCenter.getInstance().addListener("NETWORK_NOTIFICATION", this);

            // The password is cleared on each start, and focus goes to the username when it is
            // empty and to the password otherwise.
            passwordInput.setText("");
            if (usernameInput.getText().toString().trim().length() == 0)
                usernameInput.requestFocus();
            else
                passwordInput.requestFocus();

            Bundle extras = getIntent().getExtras();
            if (extras != null)
            {
                retryPending = extras.getBoolean(NEW_TASK_EXTRA);
            }

        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // Pairs with the registration in onStart, so notifications stop while the screen is not
        // visible.
        NotificationCenter.getInstance().removeListener("NETWORK_NOTIFICATION", this);
    }

    @Override
    public void startActivity(Intent i)
    {
        super.startActivity(i);
        // Every launch from this activity, including the back, forget-password and register
        // screens, hides progress and plays the push animation.
        setProgress(false);
        overridePendingTransition(R.anim.android_push_left_in, R.anim.android_push_right_out);
    }

}
