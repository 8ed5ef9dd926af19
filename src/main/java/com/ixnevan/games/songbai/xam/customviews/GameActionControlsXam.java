/*
 * Shows the game's action buttons plus a report-xam and a report-no-xam button, inflated from
 * game_controls_xam by both constructors. The two report buttons are found and given click
 * listeners before the inherited setup runs, and each click disables its button and forwards an
 * action code. setMode decides the visible set: it hides and re-enables each of the ten buttons it
 * knows, then reveals those for the requested mode, so each call replaces the previous state.
 * inflateLayout shows or hides a count on the report-xam button.
 */
package com.ixnevan.games.songbai.xam.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.games.songbai.tienlen.customviews.GameActionControlsTienLen;
import com.ixnevan.ui.R;

public class GameActionControlsXam extends GameActionControlsTienLen {
    ButtonProgress reportXamButton;
    ButtonProgress reportNoXamButton;

    public GameActionControlsXam(Context context, AttributeSet attrs) {
        super(R.layout.game_controls_xam, context, attrs);
    }

    public GameActionControlsXam(Context context, AttributeSet attrs, int defStyle) {
        super(R.layout.game_controls_xam, context, attrs, defStyle);
    }

    @Override
    protected final void initViews() {
        // Both report buttons come from the layout passed to super by the constructors; setMode
        // and setupListeners dereference them.
        reportXamButton = (ButtonProgress) findViewById(R.id.reportxam);
        reportNoXamButton = (ButtonProgress) findViewById(R.id.reportnoxam);
        super.initViews();
    }

    /**
     * Example: with the continue button visible, setMode(4) returns at once and leaves every
     * button as it was, while setMode(3) hides continue and shows play, pass and quick-select,
     * each given setEnabledState(false, false).
     */
    @Override
    public final void setMode(int mode) {
        // Ignore mode 4 while the continue button is shown
        if (continueButton.getVisibility() == View.VISIBLE && mode == 4)
            return;

        // Every button is hidden, so only the case below decides what shows.
        reportXamButton.setVisibility(View.GONE);
        reportNoXamButton.setVisibility(View.GONE);
        readyButton.setVisibility(View.GONE);
        unreadyButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        autoArrangeButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        quickSelectButton.setVisibility(View.GONE);

        // Every button is enabled again here, so one disabled by an earlier click (both report
        // listeners do this) becomes clickable on the next mode change.
        reportXamButton.setEnabled(true);
        reportNoXamButton.setEnabled(true);
        readyButton.setEnabled(true);
        unreadyButton.setEnabled(true);
        startButton.setEnabled(true);
        playButton.setEnabled(true);
        continueButton.setEnabled(true);
        autoArrangeButton.setEnabled(true);
        passButton.setEnabled(true);
        quickSelectButton.setEnabled(true);

        // A mode with no case here, such as 5 or -1, leaves every button hidden.
        switch (mode) {
            case -3: // Xam control mode: chi hien thong bao co/không
                reportXamButton.setVisibility(View.VISIBLE);
                reportNoXamButton.setVisibility(View.VISIBLE);
                break;
            // Mode -2 differs from -3 only in the setEnabledState(false, false) call on the
            // report-xam button.
            case -2:
                reportXamButton.setVisibility(View.VISIBLE);
                reportNoXamButton.setVisibility(View.VISIBLE);
                reportXamButton.setEnabledState(false, false);
                break;
            case 0:
                unreadyButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                readyButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                startButton.setVisibility(View.VISIBLE);
                break;
            case 3: // Before Open the Card
                playButton.setVisibility(View.VISIBLE);
                passButton.setVisibility(View.VISIBLE);
                quickSelectButton.setVisibility(View.VISIBLE);
                playButton.setEnabledState(false, false);
                passButton.setEnabledState(false, false);
                quickSelectButton.setEnabledState(false, false);
                break;
            case 4: // Open the Card
                playButton.setVisibility(View.VISIBLE);
                passButton.setVisibility(View.VISIBLE);
                quickSelectButton.setVisibility(View.VISIBLE);
                break;
            case 6:
                // Visible only when the Round is Ended.
                // Not Show in Continue Ready
                continueButton.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    protected final void setupListeners() {
        // The report listeners are attached before the inherited ones; each keeps this control to
        // reach its button and listener.
        reportXamButton.setOnClickListener(new ReportXamListener(this));
        reportNoXamButton.setOnClickListener(new ReportNoXamListener(this));
        super.setupListeners();
    }

    /**
     * A count of zero or less hides the text_option label inside the report-xam button; a count of
     * 3 shows it with the text "3".
     */
    public final void inflateLayout(int xamCount) {
        if (xamCount <= 0)
            reportXamButton.findViewById(R.id.text_option).setVisibility(View.GONE);
        else {
            reportXamButton.findViewById(R.id.text_option).setVisibility(View.VISIBLE);
            ((TextView) reportXamButton.findViewById(R.id.text_option)).setText(String.valueOf(xamCount));
        }
    }

    @Override
    public final View getAutoArrangeView() {
    	return this.autoArrangeButton;
    }
}
