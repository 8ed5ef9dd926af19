/*
 * Builds the password-reset screen: a username field, a security-question spinner and an answer
 * field, with listeners attached to the get-password, back and help buttons and to the spinner.
 * The spinner starts with one prompt item whose id is -1, and AccountApi.fetchCode6 is then called
 * with a QuestionsLoadCallback bound to this activity to supply the questions. validateInput
 * checks the three entries in a fixed order and reports only the first empty one through
 * showMessage.
 */
package com.ixnevan.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.ViewUtils;

import org.json.JSONException;

public class ResetPassActivity extends BaseActivityBeforeLogin {

    ButtonProgress getPassButton;
    EditText userNameEdit, answerEdit;
    ButtonSpinner questionSpinner;

    /**
     * Starts at -1, the same id that onCreate gives the prompt spinner item.
     */
    int questionIndex = -1;
    String userName;
    String question, answer;

    private TextView titleView;
    private ImageButton backButton, helpButton;

    // Shows an error for the first empty field; true when all fields are filled
    boolean validateInput(String nameText, String questionText, String answerText) {
        // The else-if chain stops at the first empty field, so an empty name hides any question or
        // answer error. A null argument would throw on length() instead of showing a message.
        boolean valid = false;
        if (nameText.length() == 0) {
            showMessage(getString(R.string.resetpassword_error_username_not_filled));
        } else if (questionText.length() == 0) {
            showMessage(getString(R.string.resetpassword_error_question_not_filled));
        } else if (answerText.length() == 0) {
            showMessage(getString(R.string.resetpassword_error_answer_not_filled));
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.login_forgetpassword);
        // cache views and auto fit controls
        getPassButton = (ButtonProgress) this.findViewById(R.id.login_get_pass);
        userNameEdit = (EditText) this.findViewById(R.id.forgetpassword_user);
        titleView = (TextView) findViewById(R.id.forgetpassword_title);
        titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        backButton = (ImageButton) findViewById(R.id.btn_back);
        helpButton = (ImageButton) findViewById(R.id.btn_help);
        questionSpinner = (ButtonSpinner) findViewById(R.id.question);
        answerEdit = (EditText) findViewById(R.id.answer);

        getPassButton.setEnabled(true);

        ViewUtils.scaleView(backButton);
        ViewUtils.scaleView(helpButton);
        ViewUtils.scaleView((View) titleView);
        // Set again after scaleView has run, so the title ends up matching its parent's width
        // whatever the scaling changed.
        titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;

        getPassButton.setOnClickListener(new GetPassClickListener(this));

        helpButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(new ResetPassHelpClickListener(this));
        backButton.setOnClickListener(new ResetPassBackClickListener(this));

        // The prompt item is inserted and index 0 selected before the listener is attached, so
        // this first selection happens while no QuestionSelectListener is set.
        questionSpinner.reset();
        questionSpinner.insertSpinnerItem(new SpinnerItem(-1, getString(R.string.forgetpassword_select_question)), -1);
        questionSpinner.setSelectedIndex(0);
        questionSpinner.setOnItemSelectedListener(new QuestionSelectListener(this));

        try {
            // If building the request throws JSONException, the error is only printed and the
            // spinner keeps just the prompt item.
            AccountApi.fetchCode6(new QuestionsLoadCallback(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
