/*
 * Shows and wires the action buttons of the card table. A mode number decides which of the eight
 * progress buttons are visible, and the variant string decides whether the auto-arrange button may
 * appear. initViews fills the button fields from the inflated layout, and setupListeners attaches
 * one click listener per button, each built with this control. setMode and setupListeners
 * dereference every button field, so initViews has to run before either of them.
 */
package com.ixnevan.games.songbai.tienlen.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.customviews.base.GameActionControls;
import com.ixnevan.ui.R;

public class GameActionControlsTienLen extends GameActionControls {
    protected ButtonProgress readyButton;
    protected ButtonProgress unreadyButton;
    protected ButtonProgress startButton;
    protected ButtonProgress playButton;
    protected ButtonProgress continueButton;
    protected ButtonProgress autoArrangeButton;
    protected ButtonProgress passButton;
    protected ButtonProgress quickSelectButton;
    /**
     * isAutoArrangeAllowed compares this with equals, so it must stay non-null. The empty default
     * lets auto-arrange appear.
     */
    public String variant = "";

    /**
     * These two constructors let a subclass supply its own layout resource. The public
     * constructors below always use game_controls_tienlen2.
     */
    protected GameActionControlsTienLen(int res, Context context, AttributeSet attrs) {
        super(res, context, attrs);
    }

    protected GameActionControlsTienLen(int res, Context context, AttributeSet attrs, int defStyle) {
        super(res, context, attrs, defStyle);
    }

    public GameActionControlsTienLen(Context context, AttributeSet attrs) {
        super(R.layout.game_controls_tienlen2, context, attrs);
    }

    public GameActionControlsTienLen(Context context, AttributeSet attrs, int defStyle) {
        super(R.layout.game_controls_tienlen2, context, attrs, defStyle);
    }

    /**
     * Returns the same field as getAutoArrangeView, typed as the button. It is null until
     * initViews has run.
     */
    final public ButtonProgress getAutoArrangeButton() {
        return autoArrangeButton;
    }

    /**
     * Auto-arrange is blocked for exactly two variant strings. Any other value, including the
     * empty default, allows it.
     */
    private boolean isAutoArrangeAllowed() {
        return !variant.equals("TIENLEN_NAM")
                && !variant.equals("TLMN_DEMLA");
    }

    @Override
    protected void initViews() {
        readyButton = (ButtonProgress) this.findViewById(R.id.sansang);
        unreadyButton = (ButtonProgress) this.findViewById(R.id.bosansang);
        startButton = (ButtonProgress) this.findViewById(R.id.batdau);
        playButton = (ButtonProgress) this.findViewById(R.id.danh);
        continueButton = (ButtonProgress) this.findViewById(R.id.tieptuc);
        autoArrangeButton = (ButtonProgress) this.findViewById(R.id.tuxepbai);
        passButton = (ButtonProgress) this.findViewById(R.id.boluot);
        quickSelectButton = (ButtonProgress) this.findViewById(R.id.chonnhanh);
    }

    @Override
    public void setMode(int mode) {
        // While the continue button is visible, a switch to mode 4 is ignored
        if (continueButton.getVisibility() == View.VISIBLE && mode == 4) {
            return;
        }

        // By default, set all buttons invisible
        readyButton.setVisibility(View.GONE);
        unreadyButton.setVisibility(View.GONE);
        startButton.setVisibility(View.GONE);
        playButton.setVisibility(View.GONE);
        continueButton.setVisibility(View.GONE);
        autoArrangeButton.setVisibility(View.GONE);
        passButton.setVisibility(View.GONE);
        quickSelectButton.setVisibility(View.GONE);

        // Then set enable state back to default
        readyButton.setEnabled(true);
        unreadyButton.setEnabled(true);
        startButton.setEnabled(true);
        playButton.setEnabled(true);
        continueButton.setEnabled(true);
        autoArrangeButton.setEnabled(true);
        passButton.setEnabled(true);
        quickSelectButton.setEnabled(true);
        // After that, make buttons visible according to the given mode
        switch (mode) {
            case 0:
                unreadyButton.setVisibility(View.VISIBLE);
                break;

            case 1:
                readyButton.setVisibility(View.VISIBLE);
                break;

            case 2:
                startButton.setVisibility(View.VISIBLE);
                break;

            // Modes 3 and 4 show the same buttons. Mode 3 also starts play, pass and quick select
            // disabled, while mode 4 keeps them enabled from the reset above.
            case 3: {
                playButton.setVisibility(View.VISIBLE);
                passButton.setVisibility(View.VISIBLE);
                quickSelectButton.setVisibility(View.VISIBLE);
                playButton.setEnabledState(false, false);
                passButton.setEnabledState(false, false);
                quickSelectButton.setEnabledState(false, false);
                if (isAutoArrangeAllowed()) {
                    autoArrangeButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            // Example: with variant TLMN_DEMLA, mode 4 shows play, pass and quick select but not
            // auto-arrange.
            case 4: {
                playButton.setVisibility(View.VISIBLE);
                passButton.setVisibility(View.VISIBLE);
                quickSelectButton.setVisibility(View.VISIBLE);
                if (isAutoArrangeAllowed()) {
                    autoArrangeButton.setVisibility(View.VISIBLE);
                }
                break;
            }

            // Once mode 6 has shown the continue button, a later mode 4 is dropped by the early
            // return. Mode 3 or any other value still replaces the layout.
            case 6:
                continueButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void setupListeners() {
        // Each listener receives this control. These calls need the fields set by initViews.
        readyButton.setOnClickListener(new ReadyClickListener(this));
        unreadyButton.setOnClickListener(new UnreadyClickListener(this));
        startButton.setOnClickListener(new StartClickListener(this));
        playButton.setOnClickListener(new PassClickListener(this));
        continueButton.setOnClickListener(new ContinueClickListener(this));
        autoArrangeButton.setOnClickListener(new DelayedClickListener(this));
        passButton.setOnClickListener(new ActionClickListener(this));
        quickSelectButton.setOnClickListener(new QuickSelectClickListener(this));
    }

    /**
     * Returns the same object as getAutoArrangeButton, typed as a plain View.
     */
    public View getAutoArrangeView() {
        return autoArrangeButton;
    }
}
