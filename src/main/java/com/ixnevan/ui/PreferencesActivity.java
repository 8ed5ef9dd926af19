/*
 * Loads the camera, sound and vibration flags (each defaulting to true) and the saved language
 * from the default SharedPreferences into the screen's controls, then hands each control's clicks
 * to a listener object holding this activity. Language changes go through changeLanguage, which
 * persists the code, re-applies the language and notifies both the app, by broadcast, and the
 * server. setLabels fills every caption from string resources and runs both at creation and from
 * setupContent. Leaving uses a slide-out animation, and an OK result for request 4 closes the
 * screen.
 */
package com.ixnevan.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONArray;

/**
 * Activity to show settings, change password and logout
 */
public class PreferencesActivity extends BaseActivityOutGame {


    private Button changePasswordButton;
    private Button logoutButton;
    CheckBox cameraCheck, soundCheck, vibrateCheck;
    private LinearLayout langLayout;
    /**
     * Default shared preferences, assigned in onCreate; changeLanguage depends on it being set
     * first.
     */
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.base_preferences);

        ImageButton aboutBtn = (ImageButton) findViewById(R.id.login_help);
        ViewUtils.scaleView(aboutBtn);
        aboutBtn.setOnClickListener(new PreferenceActionClickListener(this));

        TextView title = (TextView) findViewById(R.id.preferences_title);
        title.setText(title.getText().toString().toUpperCase());
        ViewUtils.scaleView((View) title);
        title.getLayoutParams().width = LayoutParams.MATCH_PARENT;

        changePasswordButton = (Button) findViewById(R.id.change_password);
        logoutButton = (Button) findViewById(R.id.logout);
        cameraCheck = (CheckBox) findViewById(R.id.using_default_camera);
        soundCheck = (CheckBox) findViewById(R.id.enable_sound);
        vibrateCheck = (CheckBox) findViewById(R.id.enable_vibrate);
        langLayout = (LinearLayout) findViewById(R.id.change_lang);
        settingsButton.setVisibility(View.GONE);

        // The flag views must be looked up before showNetworkDialog below, which selects one of
        // them.
        engFlag = (ImageView) findViewById(R.id.lang_eng);
        viFlag = (ImageView) findViewById(R.id.lang_vi);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean usingCustomCamera = prefs.getBoolean(getString(R.string.pref_using_advance_camera_key), true);
        cameraCheck.setChecked(usingCustomCamera);

        boolean enableSound = prefs.getBoolean(getString(R.string.pref_enable_sound), true);
        soundCheck.setChecked(enableSound);

        boolean enableVibrate = prefs.getBoolean(getString(R.string.pref_enable_vibration), true);
        vibrateCheck.setChecked(enableVibrate);
        // A language never saved falls back to AppConfig2.defaultLanguage.
        String savedLang = prefs.getString(getString(R.string.pref_lang), AppConfig2.defaultLanguage);
        showNetworkDialog(savedLang);
        // setLabels runs after applyLanguage, re-reading each caption from resources.
        applyLanguage();
        setLabels();


        changePasswordButton.setOnClickListener(new PasswordMenuClickListener(this));
        viFlag.setOnClickListener(new LanguageViClickListener(this));
        engFlag.setOnClickListener(new LanguageEnClickListener(this));
        findViewById(R.id.change_info).setOnClickListener(new AccountInfoClickListener2(this));

        logoutButton.setOnClickListener(new LogoutClickListener(this));
        cameraCheck.setOnClickListener(new CameraSettingClickListener(this));
        langLayout.setOnClickListener(new EmptyClickListener(this));
        soundCheck.setOnClickListener(new SoundSettingClickListener(this));
        vibrateCheck.setOnClickListener(new SettingToggleClickListener(this));
    }

    private ImageView engFlag;
    private ImageView viFlag;

    /**
     * Saves the chosen language, applies it and notifies the app and the server.
     */
    void changeLanguage(String lang) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.pref_lang), lang);
        // commit writes synchronously, so the new value is stored before applyLanguage, the
        // broadcast and the server call that follow.
        editor.commit();
        applyLanguage();
        // Receivers must register this exact action string to learn of the change.
        sendBroadcast(new Intent("com.ixnevan.us.PrefenrecesActivity.ACTION_CHANGE_LANGUAGE"));
        AccountApi.sendLanguageSource(new LanguageChangeCallback(this), lang);
    }

    /**
     * Clears both flags, then selects the one matching the code; any code other than "en" or "vi",
     * such as "fr", leaves neither selected.
     */
    void showNetworkDialog(String savedLang) {
        engFlag.setSelected(false);
        viFlag.setSelected(false);

        if (savedLang.equals("en")) {
            engFlag.setSelected(true);
        } else if (savedLang.equals("vi")) {
            viFlag.setSelected(true);
        }
    }

    private void setLabels(){
        TextView preferenceTitle = (TextView) findViewById(R.id.preferences_title);
        preferenceTitle.setText(R.string.preferences_title);
        TextView usingDefaultCameraTitle = (TextView) findViewById(R.id.using_default_camera_title);
        usingDefaultCameraTitle.setText(R.string.pref_using_advance_camera_title);
        TextView enableSoundTitle = (TextView) findViewById(R.id.enable_sound_title);
        enableSoundTitle.setText(R.string.preferences_enable_sound);
        TextView enableVibrateTitle = (TextView) findViewById(R.id.enable_vibrate_title);
        enableVibrateTitle.setText(R.string.preferences_enable_vibrate);
        TextView changeLangTitle = (TextView) findViewById(R.id.change_lang_title);
        changeLangTitle.setText(R.string.preferences_change_lang_title);
        ((Button)findViewById(R.id.change_password)).setText(R.string.preferences_change_password);
        ((Button)findViewById(R.id.change_info)).setText(R.string.preferences_change_account);
        ((Button)findViewById(R.id.logout)).setText(R.string.preferences_logout);
    }


    @Override
    public final void onArrayReceived(JSONArray arr) {

    }

    @Override
    public final void onArrayUpdate(JSONArray arr) {

    }

    @Override
    protected final void setupContent() {
        setLabels();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses no enter animation and the push_bottom_out
        // exit animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    final boolean goToLogin() {
        // Reads its own preferences instance rather than the field; an account type never saved
        // counts as "demo", so the method returns true then as well as for a stored "demo".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String type = prefs.getString(getString(R.string.pref_saved_acc_type), "demo");
        return type.equals("demo");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 with RESULT_OK closes this screen; other results are ignored here.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

}
