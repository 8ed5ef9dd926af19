/*
 * Runs a two-page registration form held in a ViewFlipper: the first page takes username,
 * password, its retype, phone and email, the second full name, birthday, gender, address and city.
 * onContinueBtnClicked validates the first-page fields and slides to the second page;
 * onRegisterBtnClicked repeats the same checks and then sends the form through AccountApi with a
 * RegisterCallback. Every failed check calls goToLogin, which slides back to the first page when
 * needed, and onFirstPage records which page is showing so back presses page back before leaving.
 * reloginSaved stores the entered credentials and sends them with a LoginCallback, and the static
 * sendReferral submits a referral code built from a raw resource.
 */
package com.ixnevan.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ixnevan.activation.ActivationState;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.EditTextWithClear;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.StringUtils;
import com.ixnevan.utils.ViewUtils;

import java.io.InputStream;
import java.util.Calendar;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * activity to provide register function
 */
public class RegisterActivity extends BaseActivity {
    private ImageButton backButton;
    Button continueButton;
    EditText usernameField;
    EditText passwordField;
    EditText retypeField;
    private EditTextWithClear fullName;
    EditText phoneField;
    private EditText emailField;
    private Button birthdayButton;
    private ButtonSpinner genderSpinner;
    private EditTextWithClear address;
    private EditTextWithClear city;
    /**
     * Trimmed username from the last continue or register click; reloginSaved reads it together
     * with password.
     */
    String username;
    private String password;
    private ViewFlipper viewFlipper;
    /**
     * Starts true and changes only together with showNext or showPrevious, so it tracks which
     * flipper page is visible.
     */
    private boolean onFirstPage = true;

    /**
     * Birthday parts, seeded with today's date; month holds Calendar's zero-based index, which
     * DatePickerDialog also takes.
     */
    int year;
    int month;
    int day;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_register);
        viewFlipper = (ViewFlipper) findViewById(R.id.register_view_flipper);
        backButton = (ImageButton) findViewById(R.id.login_back);
        ViewUtils.scaleView(backButton);
        continueButton = (Button) findViewById(R.id.register_continue_btn);

        usernameField = (EditText) findViewById(R.id.username_txt);
        passwordField = (EditText) findViewById(R.id.password_txt);
        retypeField = (EditText) findViewById(R.id.re_enter_password_txt);
        fullName = (EditTextWithClear) findViewById(R.id.fullname);
        phoneField = (EditText) findViewById(R.id.phone_txt);
        emailField = (EditText) findViewById(R.id.email_txt);
        birthdayButton = (Button) findViewById(R.id.birthday);
        genderSpinner = (ButtonSpinner) findViewById(R.id.gender);
        address = (EditTextWithClear) findViewById(R.id.address);
        city = (EditTextWithClear) findViewById(R.id.city);

        usernameField.requestFocus();
        passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        genderSpinner.setOnItemSelectedListener(new ToastErrorListener(this));

        ViewUtils.scaleView(usernameField);

        ViewUtils.scaleView(passwordField);
        ViewUtils.scaleView(retypeField);
        ViewUtils.scaleView(phoneField);

        ViewUtils.scaleView(emailField);
        ViewUtils.scaleView((TextView) findViewById(R.id.txt_require_phone));
        ViewUtils.scaleView(continueButton);

        ViewUtils.scaleView((Button) findViewById(R.id.btn_register));


        // The three labels are added with their array index, 0 to 2; registration later sends the
        // selected item's value as the gender.
        String[] genders = new String[]{
                getString(R.string.register_gender_male),
                getString(R.string.register_gender_female),
                getString(R.string.register_gender_unknown),
        };

        for (int index = 0; index < genders.length; index++) {
            genderSpinner.addItem(index, genders[index]);
        }


        Calendar now = Calendar.getInstance();

        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DAY_OF_MONTH);

        // Writes today's date into the birthday button, so the birthday text sent on registration
        // is never empty.
        loginAsDemo();

        // An optional username passed in the extras pre-fills the first field.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String username = bundle.getString("com.ixnevan.registeractivity.username");
            usernameField.setText(username);
        }

        ViewUtils.scaleView((ImageButton) findViewById(R.id.login_help));
        findViewById(R.id.login_help).setOnClickListener(new DialogClickListener(this));
        birthdayButton.setOnClickListener(new ShowDialogClickListener2(this));

        backButton.setOnClickListener(new BackClickListener2(this));

        // One callback is shared by all five watchers; each watcher also gets its own field and
        // that field's clear button.
        ButtonStateCallback callback = new ButtonStateCallback(this);
        usernameField.addTextChangedListener(new ClearButtonWatcher(this,
                (ImageButton) findViewById(R.id.username_clear_btn), usernameField, callback));

        passwordField.addTextChangedListener(new ClearButtonWatcher(this,
                (ImageButton) findViewById(R.id.password_clear_btn), passwordField, callback));

        retypeField.addTextChangedListener(new ClearButtonWatcher(this,
                (ImageButton) findViewById(R.id.re_enter_password_clear_btn), retypeField, callback));


        emailField.addTextChangedListener(new ClearButtonWatcher(this,
                (ImageButton) findViewById(R.id.email_clear_btn), emailField, callback));


        phoneField.addTextChangedListener(new ClearButtonWatcher(this,
                (ImageButton) findViewById(R.id.phone_clear_btn), phoneField, callback));

        applyBackground();

        InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, 0);


    }

    public static void sendReferral(Context context, String username) {
        String rulesString = "";
        InputStream rulesStream = null;
        try {
            // The raw resource is read by a single read call into a buffer sized by available();
            // any exception leaves rulesString empty, and the stream is closed in finally either
            // way.
            rulesStream = context.getResources().openRawResource(R.raw.ref116);
            int size = rulesStream.available();
            byte[] bytes = new byte[size];
            rulesStream.read(bytes);
            // new String(bytes) decodes with the platform default charset.
            rulesString = new String(bytes);
        } catch (Exception e) {
        } finally {
            closeStream(rulesStream);
        }
        // The code is looked up by folder name, the shared channel, the key "ref116" and the rules
        // text; a null or empty result means no request is sent.
        String code = StringUtils.readStoredCode(context.getString(R.string.default_folder_name), BaseActivity.channel, "ref116", rulesString);

        if(code != null && code.length() != 0 ){
            // The request carries only the username and the code, under the keys "username" and
            // "ref_code".
            Bundle bundle = new Bundle();
            bundle.putString("username", username);
            bundle.putString("ref_code", code);
            ActivationState.sendRequest(context, "http://dl.portal.example/agent/services/user_refcode.php", bundle);
        }
    }

    void showResultDialog(String title, String message) {
        DialogBuilder builder = new DialogBuilder(this);
        // Not cancelable, so the close button's RegisterDismissListener is the normal way out.
        builder.setCancelable(false);
        Dialog dialog = builder.setTitle(title).setMessage(message)
                .setNeutralButton(getString(R.string.general_close), new RegisterDismissListener(this))
                .setCancelListener(new RegisterCancelListener(this)).create();
        // Skipping show while the activity is finishing avoids attaching a dialog to a window that
        // is going away.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    boolean hasEmptyFields() {
        // Fields are trimmed first, so whitespace alone counts as empty; email is not among the
        // required fields.
        return usernameField.getText().toString().trim().length() == 0
                || passwordField.getText().toString().trim().length() == 0
                || retypeField.getText().toString().trim().length() == 0
                || phoneField.getText().toString().trim().length() == 0;
    }

    private boolean showNetworkDialog(String username) {
        // Needs one or more letters, digits, underscores or dots, then at most 20 characters:
        // "john.doe_1" passes, "john doe" fails on the space, and a 21-character name fails on
        // length; each failure pages back, shows a message and focuses the username.
        if (!Pattern.compile("^[0-9A-Za-z_.]+$").matcher(username).matches()) {
            goToLogin();
            showMessage(getString(R.string.validate_invalid_username_pattern));
            usernameField.requestFocus();
            return false;
        } else if (username.length() > 20) {
            goToLogin();
            showMessage(getString(R.string.validate_invalid_username_length));
            usernameField.requestFocus();
            return false;
        }

        return true;
    }


    final void loginAsDemo() {
        // Calendar months start at 0, so 1 is added for display; parts are joined year-month-day
        // without zero padding, so month index 0 and day 7 end in "-1-7".
        final int day = this.day;
        int month = this.month + 1;
        final int year = this.year;

        String dob = year + "-" + month + "-" + day;
        birthdayButton.setText(dob);
    }

    private void goToLogin() {
        // Does nothing on the first page, so validation errors there only show their message.
        if (!onFirstPage) {
            onFirstPage = true;
            ViewFlipper loginFlipper = viewFlipper;
            // The earlier page slides in from the left (-1 to 0) while the current one leaves to
            // the right (0 to 1), both over 500 ms with acceleration.
            Animation inAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );

            inAnimation.setDuration(500);
            inAnimation.setInterpolator(new AccelerateInterpolator());
            loginFlipper.setInAnimation(inAnimation);
            Animation outAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );
            outAnimation.setDuration(500);
            outAnimation.setInterpolator(new AccelerateInterpolator());
            viewFlipper.setOutAnimation(outAnimation);
            viewFlipper.showPrevious();

            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus goes to the username field before the keyboard is toggled; callers may then
            // move focus to the field that failed.
            usernameField.requestFocus();
            inputManager.toggleSoftInput(0, 0);
        }
    }


    @Override
    public final void onArrayReceived(JSONArray arr) {

    }


    @Override
    public final void onSocketMessage(ServerResponse response) {
    }

    @Override
    public final void onArrayUpdate(JSONArray arr) {

    }

    @Override
    public final void onResponse(ServerResponse response) {
    }

    public final void reloginSaved() {
        showLoadingDialog(true);
        // The credentials are committed synchronously before the request, so they are stored even
        // when the call below throws.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getString(R.string.pref_saved_username_key), username);
        editor.putString(getString(R.string.pref_saved_password_key), password);
        editor.commit();
        try {
            // The password goes to the callback as well as the request; only the exception path
            // hides the loading dialog here, otherwise it stays shown after this method returns.
            AccountApi.sendRegistrationInfo(new LoginCallback(this, password, app), username, password, getApplicationContext());
        } catch (Exception e) {
            Logger.error("BaseActivity", "Error@login:" + e.getMessage(), e);
            showLoadingDialog(false);
        }
    }

    @Override
    public void onBackPressed() {
        // On the second page, back slides to the first page instead of leaving.
        if (!onFirstPage) {
            goToLogin();
        } else super.onBackPressed();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            // Id -4 is the birthday picker, opened on the stored year, zero-based month and day;
            // id 1 is the about dialog; other ids go to the base class.
            case -4:
                dialog = new DatePickerDialog(this, dateListener, year, month, day);
                break;

            case 1:
                dialog = createAboutDialog();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    /**
     * Set by a field initializer, so the listener exists before onCreate and before any date
     * dialog is created.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DateSetListener(this);

    public void onContinueBtnClicked(View view) {

        username = usernameField.getText().toString().trim();
        password = passwordField.getText().toString().trim();


        String retypePassword = retypeField.getText().toString().trim();
        emailField.getText().toString().trim();
        String phone = phoneField.getText().toString().trim();

        boolean allow = true;

        // Checks run in order and only the first failure is reported: empty username, password,
        // retype, phone, then a password mismatch, then a phone longer than the phone_length
        // resource; each failure pages back and focuses a field.
        if (username.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.login_error_username_not_filled));
            usernameField.requestFocus();
        } else if (password.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.login_error_password_not_filled));
            passwordField.requestFocus();
        } else if (retypePassword.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_retype_password_not_filled));
            retypeField.requestFocus();

        } else if (phone.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_phone_not_filled));
            phoneField.requestFocus();
        } else if (!password.equals(retypePassword)) {
            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_password_not_match));
            retypeField.requestFocus();
        } else if (phone.length() > getResources().getInteger(R.integer.phone_length)) {
            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_phone_length_not_valid));
            phoneField.requestFocus();
        }

        if (allow) {
            // The username pattern and length checks run only once every earlier check has passed.
            allow = showNetworkDialog(username);
        }

        if (allow) {
            // Moves forward only from the first page, so repeated clicks never flip past the
            // second page.
            if (onFirstPage) {
                onFirstPage = false;
                ViewFlipper loginFlipper = viewFlipper;
                // Mirror of goToLogin: the new page enters from the right (1 to 0) and the old one
                // leaves to the left (0 to -1) over 500 ms.
                Animation inAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f
                );
                inAnimation.setDuration(500);
                inAnimation.setInterpolator(new AccelerateInterpolator());
                loginFlipper.setInAnimation(inAnimation);

                Animation outAnimation = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f
                );
                outAnimation.setDuration(500);
                outAnimation.setInterpolator(new AccelerateInterpolator());
                viewFlipper.setOutAnimation(outAnimation);
                viewFlipper.showNext();

                InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus moves to the full name field on the second page before the keyboard is
                // toggled.
                fullName.requestFocus();
                inputManager.toggleSoftInput(0, 0);
            }
        }
    }

    public void onRegisterBtnClicked(View view) {


        username = usernameField.getText().toString().trim();
        password = passwordField.getText().toString().trim();


        String retypePassword = retypeField.getText().toString().trim();
        emailField.getText().toString().trim();
        String phone = phoneField.getText().toString().trim();
        String nFullName = fullName.getText().toString().trim();
        address.getText().toString().trim();
        String nCity = city.getText().toString().trim();
        String nBirthday = birthdayButton.getText().toString();
        boolean allow = true;

        // Same checks in the same order as onContinueBtnClicked, except that a password mismatch
        // focuses the password field rather than the retype field.
        if (username.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.login_error_username_not_filled));
            usernameField.requestFocus();
        } else if (password.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.login_error_password_not_filled));
            passwordField.requestFocus();
        } else if (retypePassword.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_retype_password_not_filled));
            retypeField.requestFocus();

        } else if (phone.length() == 0) {

            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_phone_not_filled));
            phoneField.requestFocus();
        } else if (!password.equals(retypePassword)) {
            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_password_not_match));
            passwordField.requestFocus();
        } else if (phone.length() > getResources().getInteger(R.integer.phone_length)) {
            allow = false;
            goToLogin();
            showMessage(getString(R.string.register_error_phone_length_not_valid));
            phoneField.requestFocus();
        }

        if (allow) {
            allow = showNetworkDialog(username);
        }

        if (allow) {

            // Local copies taken after validation; the gender is the selected spinner item's value
            // turned into a string.
            String password = this.password;
            String name = this.username;
            String code = phone;
            String gender = String.valueOf(genderSpinner.getSelectedItem().getValue());

            // The loading dialog is shown before sending; if sending throws, the error is only
            // logged.
            showLoadingDialog(true);
            RegisterCallback callback = new RegisterCallback(this, name);

            try {
                // The array is positional: username, password, an empty string, phone, full name,
                // birthday text, gender, city, then the shared channel, and this order is what
                // AccountApi receives.
                AccountApi.sendStringArray(callback, new String[]{name, password, "", code, nFullName, nBirthday, gender, nCity, BaseActivity.channel});
            } catch (Exception e) {
                Logger.error(getClass().getName(), "Erorr@doRegister:" + e.getMessage(), e);
            }
        }
    }
}
