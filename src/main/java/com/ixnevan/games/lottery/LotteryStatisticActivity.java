package com.ixnevan.games.lottery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.ui.R;
import com.ixnevan.utils.Logger;
import com.ixnevan.utils.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lottery statistics: how often each two-digit ending came out in the North's draws of the past
 * week (from the same getresult service as the results screen), the most frequent first.
 */
public class LotteryStatisticActivity extends Activity {
    static final int DAYS = 7;
    static final int SHOWN = 10;

    TextView statisticView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scroll = new ScrollView(this);
        scroll.setBackgroundResource(R.drawable.bg_buychip);
        statisticView = new TextView(this);
        statisticView.setTextColor(0xFFFFFFFF);
        statisticView.setPadding(20, 20, 20, 20);
        statisticView.setText(getString(R.string.general_loading));
        scroll.addView(statisticView);
        setContentView(scroll);
        new StatisticThread(this).start();
    }

    /** Counts the endings of the past week's numbers, then shows the most frequent. */
    static final class StatisticThread extends Thread {
        final LotteryStatisticActivity activity;

        StatisticThread(LotteryStatisticActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void run() {
            Map<String, Integer> counts = new TreeMap<String, Integer>();
            long now = System.currentTimeMillis();
            for (int d = 1; d <= DAYS; d++) {
                try {
                    String url = UrlUtils.buildUrl(activity.getApplicationContext(),
                            "http://lottery.example/apis/xoso/getresult?id_area=1&date=" + (now - d * 86400000L) / 1000L);
                    InputStream in = new URL(url).openConnection().getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    try {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1;) {
                            body.write(buffer, 0, n);
                        }
                    } finally {
                        in.close();
                    }
                    JSONArray data = new JSONObject(body.toString("UTF-8")).optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) {
                        JSONArray rows = data.getJSONObject(i).getJSONArray("rows");
                        for (int r = 0; r < rows.length(); r++) {
                            for (String number : rows.getJSONObject(r).optString("value").split(" - ")) {
                                String ending = number.trim();
                                if (ending.length() >= 2) {
                                    ending = ending.substring(ending.length() - 2);
                                    Integer count = counts.get(ending);
                                    counts.put(ending, count == null ? 1 : count + 1);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.debug("LotteryStatisticActivity", e.getMessage(), e);
                }
            }
            ArrayList<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(counts.entrySet());
            Collections.sort(ranked, new CountComparator());
            StringBuilder text = new StringBuilder(activity.getString(R.string.lottery_statistic_title, DAYS));
            for (int i = 0; i < Math.min(SHOWN, ranked.size()); i++) {
                text.append('\n').append(activity.getString(R.string.lottery_statistic_row,
                        ranked.get(i).getKey(), ranked.get(i).getValue()));
            }
            activity.runOnUiThread(new ShowText(activity, text.toString()));
        }
    }

    /** The most frequent first. */
    static final class CountComparator implements Comparator<Map.Entry<String, Integer>> {
        @Override
        public final int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
            return b.getValue().compareTo(a.getValue());
        }
    }

    static final class ShowText implements Runnable {
        final LotteryStatisticActivity activity;
        final String text;

        ShowText(LotteryStatisticActivity activity, String text) {
            this.activity = activity;
            this.text = text;
        }

        @Override
        public final void run() {
            activity.statisticView.setText(text);
        }
    }
}
