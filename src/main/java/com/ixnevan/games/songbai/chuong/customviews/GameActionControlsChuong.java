/*
 * Holds the Chuong action bar: a pre-bet button, a double-bet button, four bet-level buttons and
 * an open-all button. setupListeners wires each one to a listener class that reports an action
 * code through the inherited listener. initViews looks up the buttons, styles the level labels and
 * sets the multipliers 1, 10, 50 and 100, then calls setMode and setBaseBet(0). setBaseBet turns
 * the base bet into level amounts and a payout cap, and updateButtonStates uses both to enable
 * only the bets the player can cover. The listener classes read the public button fields,
 * currentBet and betMultipliers, and keep their tip bubbles in preBetPopup and bet2xPopup.
 */
package com.ixnevan.games.songbai.chuong.customviews;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.ui.MyApplication;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

public class GameActionControlsChuong extends GameActionControlsLieng {

    public ButtonProgress preBetButton;
    public ButtonProgress bet2xButton;
    public Button betLevel0Button;
    public Button betLevel1Button;
    public Button betLevel2Button;
    public Button betLevel3Button;
    public ButtonProgress openAllButton;

    /**
     * Multipliers for the four level buttons, in order. setBaseBet and updateButtonStates read
     * indices 0 to 3, so the array must hold four entries and be set before either method runs.
     */
    protected int[] betMultipliers;
    /**
     * Package-private so the pre-bet and double-bet click listeners can close and replace their
     * tip bubbles.
     */
    PopupWindow preBetPopup;
    PopupWindow bet2xPopup;

    /**
     * Base bet behind the level amounts; maxPayout caps the available amount in
     * updateButtonStates.
     */
    protected long currentBet;
    protected long maxPayout;

    public GameActionControlsChuong(final Context context, final AttributeSet attrs) {
        super(R.layout.game_controls_chuong, context, attrs);
        currentBet = 0;
        maxPayout = 0;
    }

    @Override
    protected final void initViews() {
        preBetButton = (ButtonProgress) findViewById(R.id.pre_bet);
        bet2xButton = (ButtonProgress) findViewById(R.id.bet_2x);
        betLevel0Button = (Button) findViewById(R.id.bet_level0);
        betLevel1Button = (Button) findViewById(R.id.bet_level1);
        betLevel2Button = (Button) findViewById(R.id.bet_level2);
        betLevel3Button = (Button) findViewById(R.id.bet_level3);
        openAllButton = (ButtonProgress) findViewById(R.id.open_all);

        betLevel0Button.setTypeface(MyApplication.boldFont);
        // Vertical gradient from white to light grey over the first 7 px of the text; CLAMP keeps
        // the end colour below that point.
        final Shader shader0 = new LinearGradient(0, 0, 0, 7, new int[] {
            0xffffffff, 0xffeeeeee
        }, new float[] {
            0, 1
        }, Shader.TileMode.CLAMP);
        betLevel0Button.getPaint().setShader(shader0);

        betLevel1Button.setTypeface(MyApplication.boldFont);
        final Shader shader1 = new LinearGradient(0, 0, 0, 7, new int[] {
            0xffffffff, 0xffeeeeee
        }, new float[] {
            0, 1
        }, Shader.TileMode.CLAMP);
        betLevel1Button.getPaint().setShader(shader1);

        betLevel2Button.setTypeface(MyApplication.boldFont);
        final Shader shader2 = new LinearGradient(0, 0, 0, 7, new int[] {
            0xffffffff, 0xffeeeeee
        }, new float[] {
            0, 1
        }, Shader.TileMode.CLAMP);
        betLevel2Button.getPaint().setShader(shader2);

        betLevel3Button.setTypeface(MyApplication.boldFont);
        final Shader shader3 = new LinearGradient(0, 0, 0, 7, new int[] {
            0xffffffff, 0xffeeeeee
        }, new float[] {
            0, 1
        }, Shader.TileMode.CLAMP);
        betLevel3Button.getPaint().setShader(shader3);

        // Must be set before setBaseBet, which reads it a few lines below.
        betMultipliers = new int[] {
            1, 10, 50, 100
        };

        // 104 matches no case in setMode, so every button starts hidden and an info line is
        // logged.
        setMode(104);
        setBaseBet(0);
    }

    @Override
    public final void setMode(int buttonesId) {
        // Every button is hidden first and open-all is re-enabled, so each mode shows only its own
        // set: 0 shows the betting buttons, 1 shows none, and 2 shows open-all only.
        preBetButton.setVisibility(GONE);
        bet2xButton.setVisibility(GONE);
        betLevel0Button.setVisibility(GONE);
        betLevel1Button.setVisibility(GONE);
        betLevel2Button.setVisibility(GONE);
        betLevel3Button.setVisibility(GONE);
        openAllButton.setVisibility(GONE);
        openAllButton.setEnabledState(true, false);

        switch (buttonesId) {
            case 0:
                preBetButton.setVisibility(VISIBLE);
                bet2xButton.setVisibility(VISIBLE);
                betLevel0Button.setVisibility(VISIBLE);
                betLevel1Button.setVisibility(VISIBLE);
                betLevel2Button.setVisibility(VISIBLE);
                betLevel3Button.setVisibility(VISIBLE);
                break;
            case 1:
                break;
            case 2:
                openAllButton.setVisibility(VISIBLE);
                break;
            default:
                Logger.info("GameActionControlsChuong", "setControlState falls to non-available:" + buttonesId);
                break;
        }
    }

    /**
     * Example: a base bet of 500 gives level amounts 500, 5000, 25000 and 50000, and a maxPayout
     * of 500 × Integer.MAX_VALUE. setBaseBet(0) sets all four amounts and the cap to zero.
     */
    public final void setBaseBet(final long bet) {
        currentBet = bet;
        final long[] list = {
            currentBet * betMultipliers[0], currentBet * betMultipliers[1], currentBet * betMultipliers[2],
            currentBet * betMultipliers[3]
        };
        maxPayout = list[0] * Integer.MAX_VALUE;
        betLevel0Button.setText("" + MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, list[0]));
        betLevel1Button.setText("" + MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, list[1]));
        betLevel2Button.setText("" + MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, list[2]));
        betLevel3Button.setText("" + MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, list[3]));
    }

    /**
     * A level is enabled only on the player's turn, when cash covers its amount and the available
     * amount, capped at maxPayout, covers that amount plus userBet. Example: base 100, userBet
     * 200, cash 6000, available 5000. Level 10x (1000) passes, but level 50x (5000) fails because
     * 5000 < 5200. Pre-bet needs a positive prebet that both cash and the capped amount cover, and
     * double needs twice that; neither one adds userBet.
     */
    public final void updateButtonStates(final boolean isTurn, final long userCash, final long userBet,
            final long avaiAmount, final long prebet) {
        Logger.info("GameActionControlsChuong", "changeInputButtonState: userCash: " + userCash
                + ", userBet: " + userBet + ",avaiAmount: " + avaiAmount + ", preBet: " + prebet);
        final long[] list = {
            currentBet * betMultipliers[0], currentBet * betMultipliers[1], currentBet * betMultipliers[2],
            currentBet * betMultipliers[3]
        };
        final long buff = avaiAmount > maxPayout ? maxPayout : avaiAmount;
        betLevel0Button.setEnabled(isTurn && userCash >= list[0] && buff >= list[0] + userBet);
        betLevel1Button.setEnabled(isTurn && userCash >= list[1] && buff >= list[1] + userBet);
        betLevel2Button.setEnabled(isTurn && userCash >= list[2] && buff >= list[2] + userBet);
        betLevel3Button.setEnabled(isTurn && userCash >= list[3] && buff >= list[3] + userBet);
        preBetButton.setEnabledState(isTurn && prebet > 0 && userCash >= prebet && buff >= prebet, false);
        bet2xButton.setEnabledState(isTurn && prebet > 0 && userCash >= 2 * prebet &&
                buff >= 2 * prebet, false);
    }

    @Override
    protected final void setupListeners() {
        preBetButton.setOnClickListener(new PreBetClickListener(this));

        bet2xButton.setOnClickListener(new Bet2xClickListener(this));

        betLevel0Button.setOnClickListener(new BetLevel0ClickListener(this));

        betLevel1Button.setOnClickListener(new BetLevel1ClickListener(this));

        betLevel2Button.setOnClickListener(new BetLevel2ClickListener(this));

        betLevel3Button.setOnClickListener(new BetLevel3ClickListener(this));

        openAllButton.setOnClickListener(new OpenAllClickListener(this));
    }

    /**
     * Only the three progress buttons are reset; the level buttons are plain Buttons.
     */
    public final void resetProgress() {
        preBetButton.reset();
        bet2xButton.reset();
        openAllButton.reset();
    }
}
