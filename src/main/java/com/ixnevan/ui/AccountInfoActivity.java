/*
 * Shows and edits the signed-in user's profile: phone, email, full name, birthday, gender,
 * address, person id and favorite. onCreate binds the views, fills the gender spinner, puts
 * today's date on the birthday button, then shows a loading dialog while ProfileApi fetches the
 * current user's data through AccountInfoCallback. onCreateDialog builds the birthday
 * DatePickerDialog for DATE_DIALOG_ID, opening on the year, month and day fields. reloginSaved
 * copies the form into the value fields, requires a phone and an email, and sends everything
 * through ProfileApi to AccountInfoResponseHandler.
 */
package com.ixnevan.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.api.service.ProfileApi;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.ViewUtils;

import java.util.Calendar;

import org.json.JSONArray;

public class AccountInfoActivity extends BaseActivity
{
	/**
	 * The view and value fields without a modifier are package-private, so the listener and
	 * callback classes in this package that are built with this activity can reach them.
	 */
	EditText            phoneText;
	EditText            emailText;
	private TextView    idText;
	TextView			goldText;
	EditText			fullNameText;
	EditText			addressText;
	EditText			personIdText;
	EditText			favoriteText;
    ButtonSpinner       genderSpinner;
	Button      		birthdayButton;
	private Button		confirmButton;
    /**
     * Values sent by reloginSaved; accountName starts empty and is sent with whatever value it
     * holds at that moment.
     */
    String              accountName = "";
    String              fullName = "";
    String              birthday = "";
    int                 gender = 0;
    String              address = "";
    String              personId = "";
    String              favorite;
    /**
     * Set from the flag_needback intent extra in onCreate, and false when that extra is absent.
     */
    boolean             needBack = false;
    
    /**
     * Date the picker opens with; month is zero-based like Calendar.MONTH, so loginAsDemo adds one
     * when writing it out.
     */
    int  year;
    int  month;
    int  day;

    /**
     * Being negative, this id cannot clash with id 1, which onCreateDialog maps to the about
     * dialog.
     */
    static final int DATE_DIALOG_ID = -4;

    private DatePickerDialog.OnDateSetListener dateSetListener = new AccountDateSetListener(this);
    
    // Shows the current date on the birthday button
    final void loginAsDemo()
    {
		// Parts are joined without zero padding, so month index 0 and day 7 give "-1-7" after the
		// year; reloginSaved later sends this button text as the birthday.
		birthdayButton.setText(year + "-" + (month + 1) + "-" + day);
    }
    
    /**
     * The three data callbacks are empty, so pushed arrays and socket messages leave this screen
     * unchanged.
     */
    @Override 
    public final void onArrayReceived(JSONArray data) { }
    
    @Override 
    public final void onSocketMessage(ServerResponse msg) { }
    
    @Override
    public final void onArrayUpdate(JSONArray data) { }
    
    @Override
    public final void applyBackground()
    {
    	// A missing root view, or running out of memory while loading the drawable, is only logged
    	// and the layout keeps its own background.
    	try{
    		findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
    	}catch(NullPointerException npE) {
    		npE.printStackTrace();
    	}catch(OutOfMemoryError oomE){
    		oomE.printStackTrace();
    	}
    }

	// Reads the form, checks the required fields and sends the profile update
	protected final void reloginSaved()
	{
    	// Values are taken as typed, with no trimming, so a single space counts as filled; only
    	// phone and email are checked below.
    	String phoneNo = phoneText.getText().toString();
    	String email   = emailText.getText().toString();
    	fullName = fullNameText.getText().toString();
        birthday = birthdayButton.getText().toString();
        personId = personIdText.getText().toString();
        favorite = favoriteText.getText().toString();
        address = addressText.getText().toString();
        gender = genderSpinner.getSelectedIndex();

        boolean valid = true;
        // Entries of validates pair by index with fieldArrays: the phone, then the email.
        String[] fieldArrays = { phoneNo, email };
        int[] validates = { R.string.validate_phone_no, R.string.validate_email };
        // Stops at the first empty field: with phone empty the phone message shows and email is
        // not checked; with phone filled and email empty, i reaches 1 and the email message shows.
        for (int i = 0 ; i < fieldArrays.length ; i++)
            if (fieldArrays[i].length() == 0)
            {
                postMessage(getString(validates[i]), Toast.LENGTH_SHORT);

                valid = false;

                break;
            }

        if (valid)
        {
            // Reached only when both required fields are non-empty, just before the request goes
            // out.
            showLoadingDialog(true);
            ProfileApi.sendInfoFields(new AccountInfoResponseHandler(this), accountName, phoneNo, email,
            		fullName, birthday, gender, address, personId, favorite);
        }
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_account_activity);
        
        phoneText = (EditText) findViewById(R.id.vip_account_phoneno_txt);
        emailText = (EditText) findViewById(R.id.vip_account_email_txt);
        idText = (TextView) findViewById(R.id.vip_account_id_txt);
        idText.setText(app.getLanguage());
        goldText = (TextView) findViewById(R.id.vip_account_gold_txt);
        fullNameText = (EditText) findViewById(R.id.update_information_fullname);
        fullNameText.setOnFocusChangeListener(new NoOpFocusChangeListener(this));
        
        phoneText.setInputType(InputType.TYPE_CLASS_PHONE);
        emailText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        
        genderSpinner  = (ButtonSpinner) findViewById(R.id.gender);
        birthdayButton = (Button) findViewById(R.id.birthday);
        confirmButton  = (Button) findViewById(R.id.vip_account_confirm_btn);
        addressText = (EditText) findViewById(R.id.update_info_address_txt);
        personIdText = (EditText) findViewById(R.id.update_info_personid_txt);
        favoriteText = (EditText) findViewById(R.id.update_info_favorite_txt);
        
        // GONE removes the gold and id panels from the layout so they take no space, not merely
        // hides them.
        if(!AppConfig.showAccountInfo){
        	findViewById(R.id.account_info_panel_gold).setVisibility(View.GONE);
        	findViewById(R.id.account_info_panel_id).setVisibility(View.GONE);
        }
        
        ViewUtils.scaleView(findViewById(R.id.button_back));
        ViewUtils.scaleView(findViewById(R.id.title));
        // Set after scaleView so the title ends up full width whatever size scaling gave it.
        findViewById(R.id.title).getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        
        ViewUtils.scaleView(confirmButton);
        
        genderSpinner.setOnItemSelectedListener(new ItemSelectListener(this));
        findViewById(R.id.button_back).setOnClickListener(new AccountBackClickListener(this));
        confirmButton.setOnClickListener(new AccountInfoClickListener(this));
        birthdayButton.setOnClickListener(new ShowDialogClickListener(this));

        final String[] genderNames = new String[] {
                getString(R.string.register_gender_male),
                getString(R.string.register_gender_female),
                getString(R.string.register_gender_unknown)
            };

        // Spinner ids follow array order (0 male, 1 female, 2 unknown); reloginSaved sends the
        // selected index as the gender.
        for (int i = 0 ; i < genderNames.length ; i++)
            genderSpinner.addItem(i, genderNames[i]);

        // Today's date seeds both the button text and the picker's starting date.
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        loginAsDemo();

        needBack = getIntent().getBooleanExtra("flag_needback", false);

        // The loading dialog covers the form while the profile for app.getUserInfo().name is
        // requested.
        showLoadingDialog(true);
        ProfileApi.sendSingleString(new AccountInfoCallback(this), app.getUserInfo().name);
        
        this.applyBackground();
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog d;

        switch (id)
        {
            case DATE_DIALOG_ID:
                d = new DatePickerDialog(this, dateSetListener, year, month,day);
                break;
            case 1:
        		d = createAboutDialog();
        		break;
            // Any other id is left to the base class.
            default:
                d = super.onCreateDialog(id);
        }
        
        return d;
    }
}
