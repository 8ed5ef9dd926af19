/*
 * Row of seat-count filter buttons, with at most one highlighted at a time. selectedSeat holds the
 * choice: -1 for all, 2 for solo, or 4, 5 or 9 seats. The buttons share a FilterSeatClickListener
 * built with this view. setSeat and getSelectedSeat set and read the choice, and the showSeat
 * methods reveal buttons for a table size.
 */
package com.ixnevan.customviews.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.ixnevan.ui.R;

public class LobbyFilterSeatView extends RelativeLayout {
    OnClickListener clickListener;
    Button seat4;
    Button seat5;
    Button seat9;
    Button seatAll;
    Button seatSolo;
    int selectedSeat;

    public LobbyFilterSeatView(Context context) {
        super(context);
        // The selection and listener must exist before initView, which attaches the listener to
        // each button and highlights the selection.
        this.selectedSeat = -1;
        this.clickListener = new FilterSeatClickListener(this);
        initView(context);
    }

    public LobbyFilterSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.selectedSeat = -1;
        this.clickListener = new FilterSeatClickListener(this);
        initView(context);
    }

    public LobbyFilterSeatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.selectedSeat = -1;
        this.clickListener = new FilterSeatClickListener(this);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated into this view, so the buttons are its own children.
        inflate(context, R.layout.view_lobby_filter_seat_item, this);
        seatAll = (Button) findViewById(R.id.seat_all);
        seatAll.setPadding(1, 1, 1, 1);
        seat4 = (Button) findViewById(R.id.seat_4);
        seat4.setPadding(1, 1, 1, 1);
        seat5 = (Button) findViewById(R.id.seat_5);
        seat5.setPadding(1, 1, 1, 1);
        seat9 = (Button) findViewById(R.id.seat_9);
        seat9.setPadding(1, 1, 1, 1);
        seatSolo = (Button) findViewById(R.id.seat_solo);
        seatSolo.setPadding(1, 1, 1, 1);
        seatAll.setOnClickListener(this.clickListener);
        seat4.setOnClickListener(this.clickListener);
        seat5.setOnClickListener(this.clickListener);
        seat9.setOnClickListener(this.clickListener);
        seatSolo.setOnClickListener(this.clickListener);
        // The initial -1 highlights the all button.
        selectSeat(this.selectedSeat);
    }

    private static void setButtonSelected(Button button, boolean isSelected) {
        button.setSelected(isSelected);
        // Selected text is -1, which as an ARGB int is opaque white; unselected text uses the
        // other fixed color.
        button.setTextColor(isSelected ? -1 : -13421773);
    }

    /**
     * Static entry that selects a seat on the given view, just as setSeat does.
     */
    static void onSeatClicked(LobbyFilterSeatView view, int seat) {
        view.selectSeat(seat);
    }

    private void selectSeat(int seat) {
        // Every button is cleared first, then only the matching one is set. A value outside -1, 2,
        // 4, 5 and 9 is still stored but highlights nothing.
        this.selectedSeat = seat;
        setButtonSelected(this.seatAll, false);
        setButtonSelected(this.seat4, false);
        setButtonSelected(this.seat5, false);
        setButtonSelected(this.seat9, false);
        setButtonSelected(this.seatSolo, false);
        if (seat == -1) {
            setButtonSelected(this.seatAll, true);
        } else if (seat == 4) {
            setButtonSelected(this.seat4, true);
        } else if (seat == 5) {
            setButtonSelected(this.seat5, true);
        } else if (seat == 9) {
            setButtonSelected(this.seat9, true);
        } else if (seat == 2) {
            setButtonSelected(this.seatSolo, true);
        }
    }

    public final int getSelectedSeat() {
        return this.selectedSeat;
    }

    public final void setSeat(int seat) {
        selectSeat(seat);
    }

    public final void showSeat4(boolean showSolo) {
        // The showSeat methods only make seat buttons visible and never hide them; the solo button
        // follows the flag.
        this.seat4.setVisibility(View.VISIBLE);
        this.seatSolo.setVisibility(showSolo ? View.VISIBLE : View.GONE);
    }

    public final void showSeat5(boolean showSolo) {
        this.seat5.setVisibility(View.VISIBLE);
        this.seatSolo.setVisibility(showSolo ? View.VISIBLE : View.GONE);
    }

    public final void showSeat9(boolean showSolo) {
        // For nine seats, both the five and nine buttons are shown.
        this.seat5.setVisibility(View.VISIBLE);
        this.seat9.setVisibility(View.VISIBLE);
        this.seatSolo.setVisibility(showSolo ? View.VISIBLE : View.GONE);
    }
}
