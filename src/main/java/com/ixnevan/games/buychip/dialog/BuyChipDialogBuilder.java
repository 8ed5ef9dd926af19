/*
 * Builds a dialog for buying chips. A seek bar in it picks an amount from zero up to a cap, in
 * steps of 500 chips. The constructor fixes the cap and the number of steps. The setters fill in
 * texts and a callback. buildDialog then inflates a close-top frame, nests the bet layout inside
 * it and attaches the listener classes of this package. SeekBarProgressListener and
 * SpinnerSelectListener call back into this builder, and the spinner listener writes selectedItem.
 * Because of this, every dialog built from one builder shares that builder's state.
 */
package com.ixnevan.games.buychip.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixnevan.customviews.ButtonSpinner;
import com.ixnevan.ui.R;
import com.ixnevan.utils.MoneyFormat;

public final class BuyChipDialogBuilder
{
    private Context context;
    private long maxChip;
    private long minChip;
    private long stepChips;
    private int stepCount;

    private String gameTitle;
    private String chipText;

    private String[] spinnerItems;
    /**
     * Labels indexed like the spinner positions. SpinnerSelectListener maps a chosen index back
     * into this array, so its order must match spinnerItems index by index.
     */
    String[] items;
    /**
     * The label picked most recently. It starts as the first entry of items, or as empty when
     * items is null.
     */
    String selectedItem = "";

    public BuyChipDialogBuilder(final Context context,
                                final long maxChip,
                                final long moneyMax,
                                final String[] items)
    {
        gameTitle = "";
        this.context = context;
        minChip = 0;
        this.maxChip = maxChip;
        stepChips = 500;

        this.items = items;
        if (this.items != null)
        {
            // A non-null array needs at least one element, because its first element is read here.
            selectedItem = items[0];
        }
        spinnerItems = null;

        // The cap is the smaller of the two limits. For example, maxChip 5000 with moneyMax 1200
        // gives a cap of 1200.
        if (this.maxChip > moneyMax)
        {
            this.maxChip = moneyMax;
        }

        // The step count is rounded up so the seek bar can reach the cap. With a cap of 1200,
        // (1200 + 499) / 500 = 3 steps.
        stepCount = (int) ((this.maxChip - minChip + stepChips - 1) / stepChips);
    }

    /**
     * The title must not be null, because buildDialog calls length() on it. An empty title leaves
     * the layout's own text in place.
     */
    public final void setGameTitle(final String title)
    {
        gameTitle = title;
    }

    public final BuyChipDialogBuilder setChipText(final String text)
    {
        chipText = text;
        return this;
    }

    DialogInterface.OnClickListener clickListener;

    /**
     * Turns seek bar progress into chips. Integer division makes every 30 units of progress one
     * step. With a cap of 1200, progress 59 gives 500, progress 60 gives 1000, and the top value
     * 90 gives 1500, which is cut back to 1200.
     */
    public final long progressToChips(final int progress)
    {
        long chips = progress / 30 * stepChips + minChip;
        if (progress == 0)
        {
            chips = minChip;
        }
        if (chips > maxChip)
        {
            return maxChip;
        }
        return chips;
    }

    BuyChipCallback callback;

    public final BuyChipDialogBuilder setCallback(final BuyChipCallback callback)
    {
        this.callback = callback;
        return this;
    }

    public final TransparentDialog buildDialog()
    {
        final LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final TransparentDialog dialog = new TransparentDialog(context);
        // The outer frame holds the close button and a container. The bet layout is added into
        // that container at the end of this method.
        final View dialogView = vi.inflate(R.layout.dialog_closetop, null);
        dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                     ViewGroup.LayoutParams.WRAP_CONTENT));

        // INVISIBLE keeps this view's space in the layout, unlike the GONE used for the spinner
        // below.
        dialogView.findViewById(R.id.transparent).setVisibility(View.INVISIBLE);
        final Button btn = (Button) dialogView.findViewById(R.id.dialogclosetop_close);
        btn.setOnClickListener(new CloseClickListener(this, dialog));

        final LayoutInflater vi0 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = vi0.inflate(R.layout.football_bet_dialog, null);
        final ButtonSpinner spinnerbtn = (ButtonSpinner) view.findViewById(R.id.football_bet_spinner_btn);
        // With no spinner labels, the spinner button is removed from the layout. Otherwise each
        // label is added under its array index.
        if (spinnerItems == null)
        {
            spinnerbtn.setVisibility(View.GONE);
        }
        else
        {
            for (int ii = 0; ii < spinnerItems.length; ii++)
            {
                spinnerbtn.addItem(ii, spinnerItems[ii]);
            }
            spinnerbtn.setOnItemSelectedListener(new SpinnerSelectListener(this));
        }

        final TextView gameTitleTV = (TextView) view.findViewById(R.id.dialogbuychipjoinroom_gametitle);
        if (gameTitle.length() > 0)
        {
            gameTitleTV.setText(gameTitle);
        }

        final TextView currentChipTV = (TextView) view.findViewById(R.id.dialogbuychipjoinroom_currentchip);
        final TextView chipTV = (TextView) view.findViewById(R.id.dialogbuychipjoinroom_chip);
        chipTV.setText(chipText);

        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.dialogbuychipjoinroom_seekbar);
        // Uses thirty progress units per step, which matches the divisor in progressToChips.
        seekBar.setMax(stepCount * 30);
        // The change listener is not attached yet, so the starting amount label is filled in here
        // from the seek bar's current progress.
        final long chipValue = progressToChips(seekBar.getProgress());

        currentChipTV.setText(MoneyFormat.formatAmount(chipValue));
        seekBar.setOnSeekBarChangeListener(new SeekBarProgressListener(this, currentChipTV));

        final Button btn0 = (Button) view.findViewById(R.id.football_bet_dialog_cancel_btn);
        btn0.setOnClickListener(new CancelClickListener(this, dialog));

        final Button btn1 = (Button) view.findViewById(R.id.football_bet_dialog_ok_btn);
        btn1.setOnClickListener(new OkClickListener(this, dialog, seekBar));

        // for MAX and MIN value
        final TextView maxChipTV = (TextView) view.findViewById(R.id.max);
        final TextView minChipTV = (TextView) view.findViewById(R.id.min);
        final TextView maxtitle = (TextView) view.findViewById(R.id.maxtitle);
        final TextView mintitle = (TextView) view.findViewById(R.id.mintitle);

        // set max string and min string
        maxChipTV.setText(MoneyFormat.formatAmount(maxChip));
        minChipTV.setText(MoneyFormat.formatAmount(minChip));

        // set max title
        maxtitle.setText(dialogView.getContext().getString(R.string.maxtitle));

        // set min title
        mintitle.setText(dialogView.getContext().getString(R.string.mintitle));
        final RelativeLayout container = (RelativeLayout) dialogView.findViewById(R.id.dialogclosetop_content);
        container.addView(view);

        // The dialog is returned without being shown. Each call inflates fresh views, but the
        // builder's fields stay shared across calls.
        return dialog;
    }
}
