package com.ixnevan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnevan.StartHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The lottery screen from the home tile against the in-process stand-in: today's draws per area,
 * a past day's results table for the North and the South, the province named over its numbers after
 * another day, today's countdown after another area, and a day without results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class LotteryTest extends HomeTestBase {

    @Test
    public void pastDaysShowEachAreasPrizesAndADayWithoutResultsSaysSo() throws Exception {
        server = StartHelper.startServer();
        server.addUser("lan88", "secret1", 100000);
        HomeActivity home = StartHelper.home("lan88");
        ViewGroup tiles = (ViewGroup) home.findViewById(R.id.gamelist_list);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if (((TextView) tile.findViewById(R.id.homegalleryitem_title)).getText().toString().equals("Xổ số")) {
                tile.findViewById(R.id.homegalleryitem_icon).performClick();
            }
        }
        android.app.Activity[] next = {null};
        assertTrue(StartHelper.idleUntil(() -> (next[0] = StartHelper.next(home)) != null, 5000));
        LocationDenyActivity lottery = (LocationDenyActivity) next[0];

        // today's draws: one in the North, two in the Central area, three in the South
        assertTrue(StartHelper.idleUntil(() -> lottery.day3Results != null, 10000));
        assertEquals(1, lottery.day1Results.names.length);
        assertEquals(2, lottery.day2Results.names.length);
        assertEquals(3, lottery.day3Results.names.length);
        waitLoaded(lottery);

        // yesterday in the North: eight prizes, the special one first
        previousDay(lottery);
        assertEquals(8, lottery.resultLayout.getChildCount());
        TextView special = (TextView) ((ViewGroup) lottery.resultLayout.getChildAt(0)).getChildAt(1);
        assertTrue(special.getText().toString().matches("\\d{5}"));

        // the Central area: after yesterday's second province, the day before names the province it shows
        lottery.trungTab.performClick();
        waitLoaded(lottery);
        previousDay(lottery);
        choose(lottery, 1);
        previousDay(lottery);
        assertTrue(StartHelper.visibleTexts(lottery).contains(day(-2)));
        int shown = provinces(lottery).getSelectedItemPosition();
        String numbers = special(lottery);
        choose(lottery, 1 - shown);
        choose(lottery, shown);
        assertEquals(numbers, special(lottery));

        // the South: today with its countdown, then yesterday's nine prizes
        lottery.namTab.performClick();
        waitLoaded(lottery);
        assertEquals(View.VISIBLE, header(lottery).getChildAt(2).getVisibility());
        previousDay(lottery);
        assertEquals(9, lottery.resultLayout.getChildCount());
        assertTrue(StartHelper.visibleTexts(lottery).contains(day(-1)));

        // a week before: no results, the server's message is shown
        for (int i = 0; i < 7; i++) previousDay(lottery);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && StartHelper.visibleTexts(dialog).contains("Không có kết quả ngày " + day(-8)));
        assertEquals(0, lottery.resultLayout.getChildCount());
    }

    /** The header's previous-day button, then the load it starts. */
    private static void previousDay(LocationDenyActivity lottery) {
        ((ViewGroup) header(lottery).getChildAt(0)).getChildAt(0).performClick();
        waitLoaded(lottery);
    }

    /** A province from the header's spinner, then its numbers. */
    private static void choose(LocationDenyActivity lottery, int position) {
        View before = lottery.resultLayout.getChildAt(0);
        provinces(lottery).setSelection(position);
        assertTrue(StartHelper.idleUntil(() -> lottery.resultLayout.getChildAt(0) != before, 5000));
    }

    private static ViewGroup header(LocationDenyActivity lottery) {
        return (ViewGroup) lottery.findViewById(R.id.lottery_main_result_header);
    }

    private static Spinner provinces(LocationDenyActivity lottery) {
        return (Spinner) header(lottery).getChildAt(1);
    }

    private static String special(LocationDenyActivity lottery) {
        return ((TextView) ((ViewGroup) lottery.resultLayout.getChildAt(0)).getChildAt(1)).getText().toString();
    }

    private static void waitLoaded(LocationDenyActivity lottery) {
        assertTrue(StartHelper.idleUntil(() -> lottery.dayTab1Holder != null && !lottery.dayTab1Holder.isShowing(), 10000));
    }

    private static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT).format(day.getTime());
    }
}
