package com.ixnevan.games.lottery.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevan.customviews.ButtonSpinnerCallback;
import com.ixnevan.customviews.spinner.SpinnerItem;
import com.ixnevan.games.lottery.LotteryResult;
import com.ixnevan.ui.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Header of the lottery results: the day shown (with the previous / next day), a spinner of the
 * provinces whose results the day has, and the countdown to the area's draw of today. Choosing a
 * day or the end of the countdown asks the listener for the results of that time. setResults may
 * be called from any thread.
 */
public class LotteryMainResultHeader extends LinearLayout {
    /** The draw of each area (1 North, 2 Central, 3 South): hour, minute. */
    static final int[][] DRAW_TIMES = { { 18, 15 }, { 17, 15 }, { 16, 15 } };
    static final long DAY = 24L * 60 * 60 * 1000;

    private final TextView dateView;
    private final Spinner spinner;
    private final TextView countdownView;
    private final ArrayAdapter<String> names;
    private CountdownListener countdownListener;
    long time = System.currentTimeMillis();
    int areaId = 1;
    private final Runnable tick = new CountdownTick(this);

    public LotteryMainResultHeader(Context context) {
        this(context, null);
    }

    public LotteryMainResultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout dayRow = new LinearLayout(context);
        dayRow.setGravity(Gravity.CENTER_VERTICAL);
        Button previous = new Button(context);
        previous.setText("<");
        previous.setOnClickListener(new DayClickListener(this, -1));
        dayRow.addView(previous);
        this.dateView = new TextView(context);
        this.dateView.setTextColor(0xFFFFFFFF);
        this.dateView.setGravity(Gravity.CENTER);
        dayRow.addView(this.dateView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button next = new Button(context);
        next.setText(">");
        next.setOnClickListener(new DayClickListener(this, 1));
        dayRow.addView(next);
        addView(dayRow);

        this.spinner = new Spinner(context);
        this.names = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new ArrayList<String>());
        this.names.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spinner.setAdapter(this.names);
        addView(this.spinner);

        this.countdownView = new TextView(context);
        this.countdownView.setTextColor(0xFFFFFF00);
        this.countdownView.setGravity(Gravity.CENTER);
        addView(this.countdownView);
    }

    /** The listener is told the chosen province as an item whose value is its position. */
    public final void setItemSelectedListener(ButtonSpinnerCallback listener) {
        this.spinner.setOnItemSelectedListener(new ProvinceSelectedListener(this.names, listener));
    }

    public final void setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
    }

    /** The day's results of the area: the date, and the provinces in the spinner (none when null). */
    public final void setResults(String date, int areaId, List<LotteryResult> results) {
        final ArrayList<String> list = new ArrayList<String>();
        if (results != null) {
            for (LotteryResult result : results) {
                list.add(result.name);
            }
        }
        post(new ShowResults(this, date, areaId, list));
    }

    final void show(String date, int areaId, ArrayList<String> list) {
        this.areaId = areaId;
        this.dateView.setText(date);
        try {
            // the day loaded ("dd/MM/yyyy") is the one the previous / next day and the countdown start from
            this.time = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).parse(date).getTime();
        } catch (ParseException e) {
        }
        this.names.clear();
        this.names.addAll(list);
        this.names.notifyDataSetChanged();
        if (!list.isEmpty()) {
            // the activity shows the first province's results
            this.spinner.setSelection(0);
        }
        this.spinner.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        removeCallbacks(this.tick);
        this.tick.run();
    }

    /** Another day: the previous one, or the next one up to today. */
    final void moveDay(int days) {
        long chosen = this.time + days * DAY;
        if (chosen > System.currentTimeMillis()) {
            return;
        }
        this.time = chosen;
        if (this.countdownListener != null) {
            this.countdownListener.onTimeUpdate(chosen);
        }
    }

    /** The time left to today's draw of the area, shown each second while the day shown is today. */
    final void updateCountdown() {
        long now = System.currentTimeMillis();
        Calendar draw = Calendar.getInstance();
        draw.setTimeInMillis(now);
        int[] at = DRAW_TIMES[Math.max(0, Math.min(2, this.areaId - 1))];
        draw.set(Calendar.HOUR_OF_DAY, at[0]);
        draw.set(Calendar.MINUTE, at[1]);
        draw.set(Calendar.SECOND, 0);
        draw.set(Calendar.MILLISECOND, 0);
        long left = draw.getTimeInMillis() - now;
        if (!sameDay(this.time, now)) {
            this.countdownView.setVisibility(View.GONE);
            return;
        }
        this.countdownView.setVisibility(View.VISIBLE);
        if (left <= 0) {
            this.countdownView.setText(getContext().getString(R.string.lottery_drawn));
            return;
        }
        long seconds = left / 1000;
        this.countdownView.setText(getContext().getString(R.string.lottery_countdown,
                String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)));
        if (left <= 1000) {
            // the draw is on: its results are asked for once the countdown ends
            postDelayed(new DrawnNotice(this), left);
        } else {
            postDelayed(this.tick, 1000);
        }
    }

    final void drawn() {
        this.time = System.currentTimeMillis();
        if (this.countdownListener != null) {
            this.countdownListener.onTimeUpdate(this.time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this.tick);
        super.onDetachedFromWindow();
    }

    private static boolean sameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /** Shows a reply's date and provinces on the main thread. */
    static final class ShowResults implements Runnable {
        final LotteryMainResultHeader header;
        final String date;
        final int areaId;
        final ArrayList<String> list;

        ShowResults(LotteryMainResultHeader header, String date, int areaId, ArrayList<String> list) {
            this.header = header;
            this.date = date;
            this.areaId = areaId;
            this.list = list;
        }

        @Override
        public final void run() {
            this.header.show(this.date, this.areaId, this.list);
        }
    }

    /** One second of the countdown. */
    static final class CountdownTick implements Runnable {
        final LotteryMainResultHeader header;

        CountdownTick(LotteryMainResultHeader header) {
            this.header = header;
        }

        @Override
        public final void run() {
            this.header.updateCountdown();
        }
    }

    /** The end of the countdown. */
    static final class DrawnNotice implements Runnable {
        final LotteryMainResultHeader header;

        DrawnNotice(LotteryMainResultHeader header) {
            this.header = header;
        }

        @Override
        public final void run() {
            this.header.drawn();
        }
    }

    /** The spinner's choice, told as a SpinnerItem (position, name). */
    static final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
        final ArrayAdapter<String> names;
        final ButtonSpinnerCallback callback;

        ProvinceSelectedListener(ArrayAdapter<String> names, ButtonSpinnerCallback callback) {
            this.names = names;
            this.callback = callback;
        }

        @Override
        public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            this.callback.onValueChanged(new SpinnerItem(position, this.names.getItem(position), position));
        }

        @Override
        public final void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /** The previous / next day button. */
    static final class DayClickListener implements View.OnClickListener {
        final LotteryMainResultHeader header;
        final int days;

        DayClickListener(LotteryMainResultHeader header, int days) {
            this.header = header;
            this.days = days;
        }

        @Override
        public final void onClick(View v) {
            this.header.moveDay(this.days);
        }
    }
}
