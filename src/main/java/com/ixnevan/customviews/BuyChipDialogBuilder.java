/*
 * Builds the fullscreen buy-chip dialog, where a seek bar, plus and minus buttons and five preset
 * toggles choose an amount between a minimum and a capped maximum. create() passes this builder to
 * each listener class, and those classes then read and change its package-private fields, such as
 * seekBar, tipText and checkedToggle. Progress and money are linked only through
 * amountForProgress, at 30 seek bar ticks per step.
 */
package com.ixnevan.customviews;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

public final class BuyChipDialogBuilder
{
  Context context;
  long minAmount;
  long step;
  long presetStep;
  /**
   * Toggle treated as checked. create() records the first preset here, and the toggle listener
   * swaps or clears it.
   */
  ToggleButton checkedToggle = null;
  SeekBar seekBar;
  CheckBox autoBuyCheckBox;
  TextView tipText;
  Drawable thumbDrawable;
  private String submitText;
  private CheckBox autoBuyCheckBox2;
  private long maxAmount;
  private boolean cancelable = true;
  BuyChipListener buyChipListener;
  DialogInterface.OnClickListener closeListener;
  private int stepCount;
  
  public BuyChipDialogBuilder(Context paramContext, String gameType, long minAmount, long maxAmount, long maxLimit, long step)
  {
    // A zero step would divide by zero in the step count, so 100 is used instead.
    if (step == 0L) {
      step = 100L;
    }
    this.context = paramContext;
    this.minAmount = minAmount;
    this.maxAmount = maxAmount;
    this.step = step;
    this.presetStep = (maxAmount / 5L);
    // Presets end up as 10 steps for POKER and 20 steps otherwise. gameType must not be null here.
    if (gameType.equals("POKER")) {
      this.presetStep = (10L * step);
    } else {
      this.presetStep = (20L * step);
    }
    // Capping comes first so the step count spans the capped range: min 1000, max 5500 and step
    // 1000 give (4500 + 999) / 1000 = 5 steps.
    if (this.maxAmount > maxLimit) {
      this.maxAmount = maxLimit;
    }
    // number of steps between min and max, rounded up
    this.stepCount = ((int)((this.maxAmount - this.minAmount + this.step - 1L) / this.step));
  }
  
  // The seek bar has 30 ticks per step.
  public final long amountForProgress(int progress)
  {
    // Integer division drops partial steps: with step 100 and min 1000, progress 75 gives 2 * 100
    // + 1000 = 1200.
    long amount = progress / 30 * this.step + this.minAmount;
    if (progress == 0) {
      amount = this.minAmount;
    }
    // Rounding the step count up can overshoot, as progress 150 in the 5-step example gives 6000,
    // so the result is capped at maxAmount.
    return amount > this.maxAmount ? this.maxAmount : amount;
  }
  
  public final BuyChipDialogBuilder setNotCancelable()
  {
    this.cancelable = false;
    return this;
  }
  
  public final BuyChipDialogBuilder setCloseListener(DialogInterface.OnClickListener paramOnClickListener)
  {
    this.closeListener = paramOnClickListener;
    return this;
  }
  
  public final BuyChipDialogBuilder setSubmitButton(String paramString, BuyChipListener listener)
  {
    this.submitText = paramString;
    this.buyChipListener = listener;
    return this;
  }
  
  public final FullscreenDialog create()
  {
    LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    FullscreenDialog dialog = new FullscreenDialog(this.context);
    View localView = localLayoutInflater.inflate(R.layout.dialog_buychipjoinroom, null);
    dialog.addContentView(localView, new ViewGroup.LayoutParams(-2, -2));
    dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_SmileWindow;
    ((Button)localView.findViewById(R.id.dialogclosetop_close)).setOnClickListener(new BuyChipCloseListener(this, dialog));
    localView.findViewById(R.id.layout_dialog_background).setBackgroundColor(-2013265920);
    this.tipText = ((TextView)localView.findViewById(R.id.buy_chip_seekbar_tip_txt));
    this.autoBuyCheckBox = ((CheckBox)localView.findViewById(R.id.buy_chip_autobuy_ckBox));
    this.autoBuyCheckBox2 = ((CheckBox)localView.findViewById(R.id.buy_chip_autobuy_ckBox_2));
    // Above SDK 16 both checkboxes get 10 dp of left padding, rounded to pixels by adding 0.5
    // before truncating.
    if (Build.VERSION.SDK_INT > 16)
    {
      float density = this.context.getResources().getDisplayMetrics().density;
      this.autoBuyCheckBox.setPadding((int)(10.0F * density + 0.5F), this.autoBuyCheckBox.getPaddingTop(), this.autoBuyCheckBox.getPaddingRight(), this.autoBuyCheckBox.getPaddingBottom());
      this.autoBuyCheckBox2.setPadding((int)(density * 10.0F + 0.5F), this.autoBuyCheckBox2.getPaddingTop(), this.autoBuyCheckBox2.getPaddingRight(), this.autoBuyCheckBox2.getPaddingBottom());
    }
    this.seekBar = ((SeekBar)localView.findViewById(R.id.buy_chip_seekbar));
    // Max is set before any progress, since the seek bar clamps progress to its current max.
    this.seekBar.setMax(this.stepCount * 30);
    this.seekBar.setOnSeekBarChangeListener(new BuyChipSeekBarListener(this));
    // Attaching the listener first lets this midpoint start update the tip too.
    this.seekBar.setProgress(this.seekBar.getMax() >> 1);
    this.tipText.setText(MoneyFormat.formatAmount(amountForProgress(this.seekBar.getProgress())));
    // Posted so the tip is placed again later on the UI thread, once the seek bar can report a
    // measured width.
    this.tipText.post(new BuyChipProgressSyncRunnable(this));
    ((ImageButton)localView.findViewById(R.id.buy_chip_minus_btn)).setOnClickListener(new BuyChipMinusListener(this));
    ((ImageButton)localView.findViewById(R.id.buy_chip_plus_btn)).setOnClickListener(new BuyChipPlusListener(this));
    Button submitButton = (Button)localView.findViewById(R.id.dialogbuychipjoinroom_submit);
    submitButton.setText(this.submitText);
    submitButton.setOnClickListener(new BuyChipSubmitListener(this, dialog));
    Integer[] toggleIds = { R.id.buy_chip_toggle_btn_0, R.id.buy_chip_toggle_btn_1, R.id.buy_chip_toggle_btn_2,
        R.id.buy_chip_toggle_btn_3, R.id.buy_chip_toggle_btn_4 };
    for (int index = 0; index < toggleIds.length; index++)
    {
      ToggleButton toggleButton = (ToggleButton)localView.findViewById(toggleIds[index]);
      if (index == 0) {
        this.checkedToggle = toggleButton;
      }
      // Preset n is presetStep * n, for example 1000 to 5000 for POKER with step 100. Amounts
      // outside the range are disabled but keep their listener.
      long amount = this.presetStep * (index + 1);
      toggleButton.setText(MoneyFormat.formatAmount(amount));
      toggleButton.setTextOn(MoneyFormat.formatAmount(amount));
      toggleButton.setTextOff(MoneyFormat.formatAmount(amount));
      if (amount > this.maxAmount || amount < this.minAmount) {
        toggleButton.setEnabled(false);
      }
      toggleButton.setOnCheckedChangeListener(new BuyChipToggleListener(this, index + 1));
    }
    TextView maxText = (TextView)localView.findViewById(R.id.buy_chip_max_txt);
    TextView minText = (TextView)localView.findViewById(R.id.buy_chip_min_txt);
    maxText.setText(MoneyFormat.formatAmount(this.maxAmount));
    minText.setText(MoneyFormat.formatAmount(this.minAmount));
    dialog.setCancelable(this.cancelable);
    dialog.setContentView(localView);
    return dialog;
  }
}
