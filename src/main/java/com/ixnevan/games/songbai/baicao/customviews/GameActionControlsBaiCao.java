/*
 * BaiCao betting panel on top of the Lieng controls: six bet-step buttons, a sell-dealer button
 * and two check controls. initViews finds the views, fixes the step multipliers at 1, 2 and 5,
 * hides everything and labels the steps for a zero bet. After that, setMode picks what shows,
 * updateBetAmounts relabels the steps from a base bet, and updateButtonStates enables each step.
 * Clicks go to small listener classes that read this object's fields and report codes and amounts
 * to the shared listener.
 */
package com.ixnevan.games.songbai.baicao.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevan.customviews.ButtonCheckHybrid;
import com.ixnevan.customviews.ButtonProgress;
import com.ixnevan.games.songbai.lieng.customviews.GameActionControlsLieng;
import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.MoneyFormat;

public class GameActionControlsBaiCao extends GameActionControlsLieng {
    public ButtonProgress add10Button;
    public ButtonProgress add20Button;
    public ButtonProgress add5Button;
    public ButtonCheckHybrid baoHiemCheck;
    public ButtonCheckHybrid cuoc10Check;

    public ButtonProgress minus10Button;
    public ButtonProgress minus20Button;
    public ButtonProgress minus5Button;
    public ButtonProgress sellDealerButton;

    /**
     * Step factors for the three bet sizes, read by both update methods and by the click listeners
     * when they build an amount.
     */
    protected int[] multipliers;

    protected long betAmount = 0;
    /**
     * Ceiling used by updateButtonStates, equal to twenty times the smallest step.
     */
    protected long maxChip = 0;

    public GameActionControlsBaiCao(final Context context, final AttributeSet attrs) {
        super(R.layout.game_controls_baicao, context, attrs);
    }

    @Override
    protected final void initViews() {
        minus5Button = (ButtonProgress) findViewById(R.id.minus5);
        minus10Button = (ButtonProgress) findViewById(R.id.minus10);
        minus20Button = (ButtonProgress) findViewById(R.id.minus20);
        add5Button = (ButtonProgress) findViewById(R.id.add5);
        add10Button = (ButtonProgress) findViewById(R.id.add10);
        add20Button = (ButtonProgress) findViewById(R.id.add20);
        sellDealerButton = (ButtonProgress) findViewById(R.id.banchuong);
        baoHiemCheck = (ButtonCheckHybrid) findViewById(R.id.baohiem);
        cuoc10Check = (ButtonCheckHybrid) findViewById(R.id.cuoc10);
        // The multipliers must exist before updateBetAmounts runs, since it reads all three.
        multipliers = new int[3];
        multipliers[0] = 1;
        multipliers[1] = 2;
        multipliers[2] = 5;
        // 104 matches no case in setMode, so every control stays hidden and a log line is written.
        setMode(104);
        // Until a real bet arrives, betAmount and maxChip are 0 and every step is labelled with 0.
        updateBetAmounts(0L);
        sellDealerButton.setText(getContext().getString(R.string.baicao_controls_sell_dealer));
    }

    @Override
    public final void setMode(final int mode) {
        minus5Button.setVisibility(GONE);
        minus10Button.setVisibility(GONE);
        minus20Button.setVisibility(GONE);
        add5Button.setVisibility(GONE);
        add10Button.setVisibility(GONE);
        add20Button.setVisibility(GONE);
        sellDealerButton.setVisibility(GONE);
        sellDealerButton.setEnabledState(true, false);
        baoHiemCheck.setVisibility(GONE);
        baoHiemCheck.setChecked(false);
        cuoc10Check.setVisibility(GONE);
        cuoc10Check.setChecked(false);
        // Mode 0 shows the six step buttons. Mode 1 shows sell-dealer and both checks with
        // setState(1). Mode 3 shows them with sell-dealer disabled. Modes 4 and 5 show them with
        // BaoHiem unchecked or checked, and 6 and 7 do the same for Cuoc10. Any other value hits
        // default.
        switch (mode) {
            case 0:
                minus5Button.setVisibility(View.VISIBLE);
                minus10Button.setVisibility(View.VISIBLE);
                minus20Button.setVisibility(View.VISIBLE);
                add5Button.setVisibility(View.VISIBLE);
                add10Button.setVisibility(View.VISIBLE);
                add20Button.setVisibility(View.VISIBLE);
                break;

            case 1:
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                baoHiemCheck.setState(1);
                cuoc10Check.setVisibility(View.VISIBLE);
                cuoc10Check.setState(1);
                break;

            case 3:
                sellDealerButton.setEnabledState(false, false);
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                cuoc10Check.setVisibility(View.VISIBLE);
                break;

            case 4:
                baoHiemCheck.setChecked(false);
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                cuoc10Check.setVisibility(View.VISIBLE);
                break;

            case 5:
                baoHiemCheck.setChecked(true);
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                cuoc10Check.setVisibility(View.VISIBLE);
                break;

            case 6:
                cuoc10Check.setChecked(false);
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                cuoc10Check.setVisibility(View.VISIBLE);
                break;

            case 7:
                cuoc10Check.setChecked(true);
                sellDealerButton.setVisibility(View.VISIBLE);
                baoHiemCheck.setVisibility(View.VISIBLE);
                cuoc10Check.setVisibility(View.VISIBLE);
                break;

            default:
                Logger.log("GameActionControlsBaiCao", "setControlState falls to non-available:" + mode);
                break;
        }
    }

    /**
     * Example: chip 1000 gives steps 1000, 2000 and 5000 and sets maxChip to 20000. The buttons
     * are then labelled with those amounts, formatted by MoneyFormat, behind a minus or plus sign.
     */
    public final void updateBetAmounts(long chip) {
        betAmount = chip;
        long bets[] = {betAmount * (long) multipliers[0], betAmount * (long) multipliers[1], betAmount * (long) multipliers[2]};
        maxChip = bets[0] * 20L;
        minus5Button.setText((new StringBuilder("-")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[0])).toString());
        minus10Button.setText((new StringBuilder("-")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[1])).toString());
        minus20Button.setText((new StringBuilder("-")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[2])).toString());
        add5Button.setText((new StringBuilder("+")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[0])).toString());
        add10Button.setText((new StringBuilder("+")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[1])).toString());
        add20Button.setText((new StringBuilder("+")).append(MoneyFormat.format(MoneyFormat.DEFAULT_FORMAT, bets[2])).toString());
    }

    /**
     * Example with betAmount 1000, so maxChip is 20000, and balance 3000, bet 2000, min_amount
     * 50000. min is clamped to 20000. The minus steps come out true, true, false, since 2000 <
     * 5000. The plus steps come out true, true, false, since 3000 < 5000.
     */
    public final void updateButtonStates(final long balance, final long bet, final long min_amount) {
        boolean state[] = {true, true, true, true, true, true};
        long bets[] = {betAmount * (long) multipliers[0], betAmount * (long) multipliers[1], betAmount * (long) multipliers[2]};
        long min = min_amount;
        // min works as a ceiling on bet plus step, and it is never allowed above maxChip.
        if (min > maxChip) {
            min = maxChip;
        }
        boolean can_minus[] = {bet >= bets[0], bet >= bets[1], bet >= bets[2]};
        boolean can_add[] = {balance >= bets[0] && min >= bets[0] + bet, balance >= bets[1] && min >= bets[1] + bet, balance >= bets[2] && min >= bets[2] + bet};
        state[0] = can_minus[0];
        state[1] = can_minus[1];
        state[2] = can_minus[2];
        state[3] = can_add[0];
        state[4] = can_add[1];
        state[5] = can_add[2];
        minus5Button.setEnabledState(state[0], false);
        minus10Button.setEnabledState(state[1], false);
        minus20Button.setEnabledState(state[2], false);
        add5Button.setEnabledState(state[3], false);
        add10Button.setEnabledState(state[4], false);
        add20Button.setEnabledState(state[5], false);
    }

    @Override
    protected final void setupListeners() {
        minus5Button.setOnClickListener(new MinusFiveClickListener(this));
        minus10Button.setOnClickListener(new MinusTenClickListener(this));
        minus20Button.setOnClickListener(new MinusTwentyClickListener(this));
        add5Button.setOnClickListener(new AddFiveClickListener(this));
        add10Button.setOnClickListener(new AddTenClickListener(this));
        add20Button.setOnClickListener(new AddTwentyClickListener(this));
        sellDealerButton.setOnClickListener(new SellDealerClickListener(this));
        cuoc10Check.setCheckBoxClickListener(new Cuoc10ClickListener(this));
        baoHiemCheck.setCheckBoxClickListener(new BaoHiemClickListener(this));
    }

    public final void resetButtons() {
        minus5Button.reset();
        minus10Button.reset();
        minus20Button.reset();
        add5Button.reset();
        add10Button.reset();
        add20Button.reset();
    }
}
