/*
 * An activity that shows lottery results for three day tabs, either as a scrolling result list or
 * as an area grid. onCreate wires the views and click listeners, asks LotteryApi for today's info
 * and starts loading day 1. parseDays fills the three day fields from JSON, and parseResponse
 * fills the shared results list and the header. selectedDay (1 to 3) and viewMode (4 or 8) decide
 * which day info and which panel the static helpers setViewMode and selectDay use. Every view
 * change is posted through runOnUiThread, so these methods can be called from worker threads.
 */
package com.ixnevan.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixnevan.api.service.LotteryApi;
import com.ixnevan.customviews.DialogBuilder;
import com.ixnevan.customviews.TimedDialog;
import com.ixnevan.games.lottery.LotteryAreaInfo;
import com.ixnevan.games.lottery.LotteryResult;
import com.ixnevan.games.lottery.ResultGridAdapter;
import com.ixnevan.games.lottery.customviews.LotteryMainResultHeader;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationDenyActivity extends FragmentActivity {

    private Button updateButton;
    Button resultTabButton;
    Button betTabButton;
    private Button statisticButton;
    
    private LotteryMainResultHeader resultHeader; 
    /**
     * Filled by parseResponse, which clears it first; loadResultAt indexes into it directly, so
     * the index must lie within 0 to size minus 1.
     */
    private ArrayList<LotteryResult> results = new ArrayList<LotteryResult>();

    TextView bacTab;
    TextView trungTab;
    TextView namTab;

    ScrollView scrollView;
    LinearLayout resultLayout;
    GridView gridView;
    ResultGridAdapter adapter;
    /**
     * The three day fields are set only by parseDays and stay null until it runs; the helpers
     * below check them for null in some places and read them directly in others.
     */
    LotteryAreaInfo day1Results;
    LotteryAreaInfo day2Results;
    LotteryAreaInfo day3Results;
    protected TimedDialog dayTab1Holder;
    protected TimedDialog dayTab2Holder;

    
    /**
     * Starts at 1 to match the loadDay(1, ...) call in onCreate; values 1, 2 and 3 map to the bac,
     * trung and nam tabs in selectDay.
     */
    int selectedDay = 1;
    // the province chosen in the area dialog
    int selectedArea;
    int tabIndex = 0;
    // 4 = result list in the scroll view, 8 = area grid
    int viewMode = 4;

    /**
     * Builds a dialog with the message and a single close button whose listener is given both the
     * activity and the onClose callback.
     */
    static Dialog createMessageDialog(LocationDenyActivity activity, String message, ActionCallback onClose) {
        DialogBuilder builder = new DialogBuilder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.general_close), new LotteryDialogCloseListener(activity, onClose));
        return builder.create();
    }

    // Switches between the result list (4) and the area grid (8)
    static void setViewMode(LocationDenyActivity activity, int viewMode) {
        // Asking for the mode that is already active does nothing, so repeated taps on the active
        // tab neither reload nor clear. Because viewMode starts at 4, list content at startup
        // comes from onCreate's loadDay call and not from here.
        if (activity.viewMode != viewMode) {
            activity.viewMode = viewMode;
            switch (viewMode) {
                case 4:
                    activity.scrollView.setVisibility(View.VISIBLE);
                    activity.gridView.setVisibility(View.GONE);
                    // The active tab button is made unclickable and given the focus background,
                    // while the other one becomes clickable again.
                    activity.resultTabButton.setClickable(false);
                    activity.betTabButton.setClickable(true);
                    activity.resultTabButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_green_focus));
                    activity.betTabButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_green_v2));
                    // Entering list mode always reloads the selected day, using the current time
                    // as the limit.
                    activity.loadDay(activity.selectedDay, System.currentTimeMillis());
                    break;
                case 8:
                    {
                        activity.scrollView.setVisibility(View.GONE);
                        activity.gridView.setVisibility(View.VISIBLE);
                        activity.adapter.clear();
                        activity.adapter.notifyDataSetChanged();
                        activity.resultTabButton.setClickable(true);
                        activity.betTabButton.setClickable(false);
                        activity.betTabButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.bg_green_focus));
                        activity.resultTabButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_green_v2));
                        LotteryAreaInfo areaInfo;
                        // Only 1, 2 or 3 finds stored day info; any other selectedDay gives null,
                        // and then no area request is sent.
                        switch (activity.selectedDay) {
                            case 1:
                                areaInfo = activity.day1Results;
                                break;
                            case 2:
                                areaInfo = activity.day2Results;
                                break;
                            case 3:
                                areaInfo = activity.day3Results;
                                break;
                            default:
                                areaInfo = null;
                                break;
                        }
                        activity.adapter.clear();
                        activity.adapter.notifyDataSetChanged();
                        // The request goes out only when the day has been parsed and has an areas
                        // array; otherwise the grid stays empty after the clear above.
                        if (areaInfo != null && areaInfo.areas != null) {
                            LotteryApi.requestCheckTime(activity.selectedDay, new AreaSelectWithDefaultListener(activity, areaInfo));
                        }
                        break;
                    }
                default:
                    break;
            }
        }
    }

    // Selects a day tab; selecting the current tab again in grid mode opens the area choice
    static void selectDay(LocationDenyActivity activity, int day) {
        // Re-selecting the current day does nothing in list mode. In grid mode it opens the area
        // choice through updateDay, but only when the day has more than one area. For example, a
        // day with 3 areas opens the dialog, while a day with 1 area does nothing.
        if (activity.selectedDay == day) {
            if (activity.viewMode == 8) {
                // Starts from day 1's info, so any day other than 2 or 3 falls back to day 1.
                LotteryAreaInfo areaInfo = activity.day1Results;
                switch (day) {
                    case 2:
                        areaInfo = activity.day2Results;
                        break;
                    case 3:
                        areaInfo = activity.day3Results;
                        break;
                    default:
                        break;
                }
                if (areaInfo.areas.length > 1) {
                    activity.updateDay(areaInfo);
                }
            }
        } else {
            // selectedDay changes before the switch, so the request or reload below uses the new
            // day. For a value outside 1 to 3, the tab styling is left as it was and areaInfo is
            // null.
            activity.selectedDay = day;
            LotteryAreaInfo areaInfo;
            switch (day) {
                case 1:
                    areaInfo = activity.day1Results;
                    // Each case gives one tab the focus background and bold text and resets the
                    // other two to no background and normal text.
                    activity.bacTab.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.football_header_focus_bg));
                    activity.trungTab.setBackgroundDrawable(null);
                    activity.namTab.setBackgroundDrawable(null);
                    activity.bacTab.setTextAppearance(activity.getApplicationContext(), R.style.ixneVan_Football_Bet_boldText);
                    activity.trungTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    activity.namTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    break;
                case 2:
                    activity.trungTab.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.football_header_focus_bg));
                    activity.bacTab.setBackgroundDrawable(null);
                    activity.namTab.setBackgroundDrawable(null);
                    activity.trungTab.setTextAppearance(activity.getApplicationContext(), R.style.ixneVan_Football_Bet_boldText);
                    activity.bacTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    activity.namTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    areaInfo = activity.day2Results;
                    break;
                case 3:
                    activity.namTab.setBackgroundDrawable(activity.getResources()
                            .getDrawable(R.drawable.football_header_focus_bg));
                    activity.trungTab.setBackgroundDrawable(null);
                    activity.bacTab.setBackgroundDrawable(null);
                    activity.namTab.setTextAppearance(activity.getApplicationContext(), R.style.ixneVan_Football_Bet_boldText);
                    activity.trungTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    activity.bacTab.setTextAppearance(activity.getApplicationContext(),
                            R.style.ixneVan_Football_Bet_normalText);
                    areaInfo = activity.day3Results;
                    break;
                default:
                    areaInfo = null;
                    break;
            }
            // In grid mode the grid is emptied before the request, so old areas don't show while
            // it runs. In list mode the new day is reloaded instead.
            if (activity.viewMode == 8) {
                activity.adapter.clear();
                activity.adapter.notifyDataSetChanged();
                LotteryApi.requestCheckTime(activity.selectedDay, new AreaSelectListener(activity, areaInfo));
            } else if (activity.viewMode == 4) {
                activity.loadDay(activity.selectedDay, System.currentTimeMillis());
            }
        }
    }

    /**
     * Posting to the UI thread lets worker threads such as the result fetch thread call this.
     */
    private void showResult(LotteryResult result) {
    	Runnable task = new ResultListUpdater(this, result);
    	runOnUiThread(task);
	}



    protected final void loadResultAt(final int result) {
        showResult(results.get(result));
    }

    /**
     * The loading indicator is turned on first. Then a ResultFetchThread carrying the day and time
     * limit starts, so its work runs off the calling thread.
     */
    public final void loadDay(int dayIndex, long timeLimit) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeLimit);
        setLoading(true);
        Thread kqThread = new ResultFetchThread(this, dayIndex, timeLimit);
        kqThread.start();
    }


    protected final void showDay(final LotteryAreaInfo results) {
        final Runnable runnable = new AdapterRefreshRunnable(this, results);
        runOnUiThread(runnable);
    }

    /**
     * Index 0 goes to day 1, index 1 to day 2, and every later index to day 3. With four entries,
     * the fourth overwrites the third. Days missing from a short array keep their earlier values.
     */
    protected final void parseDays(JSONArray data) throws JSONException {
        for (int i = 0; i < data.length(); i++) {
            JSONObject day = data.getJSONObject(i);
            if (i == 0) {
                day1Results = new LotteryAreaInfo(day);
                day1Results.day = 1;
            } else if (i == 1) {
                day2Results = new LotteryAreaInfo(day);
                day2Results.day = 2;
            } else {
                day3Results = new LotteryAreaInfo(day);
                day3Results.day = 3;
            }
        }
    }

    /**
     * The date and id_area keys are required, since getString and getInt throw when they are
     * absent.
     */
    protected final void parseResponse(JSONObject data) throws JSONException {
        String date = data.getString("date");
        final int idArea = data.getInt("id_area");

        // error_msg is optional: a missing key throws and is ignored. A non-empty message clears
        // the list, shows a dialog and hands the header null results, and parsing still goes on to
        // the data array.
        try {
            String errorMsg = data.getString("error_msg");
            if (errorMsg.length() > 0) {
                Runnable clearTask = new ClearResultsRunnable(this);
                runOnUiThread(clearTask);

                showMessage(errorMsg);
                resultHeader.setResults(date, idArea, null);

            }
        } catch (JSONException e) {
        }

        // An empty data array clears the list and returns before results or the header are
        // touched.
        JSONArray resultsArray = data.getJSONArray("data");

        if (resultsArray.length() == 0) {
            Runnable clearTask = new ClearResultsRunnable(this);
            runOnUiThread(clearTask);
            return;
        }


        // Each entry is stamped with the response's date and area. For example, 3 entries leave
        // results with size 3, all of which go to the header, and the first one is shown by
        // default.
        results.clear();

        int total = resultsArray.length();

        for (int i = 0; i < total; i++) {
            JSONObject resultObj = resultsArray.getJSONObject(i);
            LotteryResult result = new LotteryResult(resultObj);
            result.date = date;
            result.areaId = idArea;
            results.add(result);
        }
        resultHeader.setResults(date, idArea, results);
        if (!results.isEmpty()) {
            showResult(results.get(0));
        }

    }

    /**
     * Posts the area choice dialog for the given day to the UI thread.
     */
    protected final void updateDay(final LotteryAreaInfo day) {
        final Runnable runnable = new AreaDialogRunnable(this, day);
        runOnUiThread(runnable);
    }

    public final void showMessage(final String message) {
        runOnUiThread(new ErrorDialogRunnable2(this, message));
    }


    /**
     * Both true and false go through the UI thread, so worker threads may toggle the indicator.
     */
    public final void setLoading(final boolean loading) {
        runOnUiThread(new LoadingDialogRunnable(this, loading));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lottery_main);

		bacTab = (TextView) findViewById(R.id.lottery_main_bac_btn);
		trungTab = (TextView) findViewById(R.id.lottery_main_trung_btn);
        namTab = (TextView) findViewById(R.id.lottery_main_nam_btn);

        resultHeader = (LotteryMainResultHeader) findViewById(R.id.lottery_main_result_header);
        resultLayout = (LinearLayout) findViewById(R.id.lottery_main_result_layout);
        
        updateButton = (Button) findViewById(R.id.lottery_main_update_btn);
        resultTabButton = (Button) findViewById(R.id.lottery_main_btn);
        betTabButton = (Button) findViewById(R.id.lottery_main_bet_btn);
        statisticButton = (Button) findViewById(R.id.lottery_main_statistic_btn);

        // These three buttons start hidden, but their click listeners are still attached below.
        resultTabButton.setVisibility(View.GONE);
        betTabButton.setVisibility(View.GONE);
        statisticButton.setVisibility(View.GONE);

        
        scrollView = (ScrollView) findViewById(R.id.lottery_main_scroll);
        gridView = (GridView)findViewById(R.id.lottery_main_grid);

        adapter = new ResultGridAdapter(getApplicationContext(), 1);
        adapter.setActivity(this);

        gridView.setAdapter(adapter);


        findViewById(R.id.lottery_main_button_back).setOnClickListener(new LocationDenyBackClickListener(this));
        updateButton.setOnClickListener(new RefreshClickListener(this));
        resultTabButton.setOnClickListener(new ShowPanel4ClickListener(this));
        betTabButton.setOnClickListener(new ShowPanel8ClickListener(this));
        statisticButton.setOnClickListener(new OpenStatisticClickListener(this));


		// The tab listeners are numbered 1, 2 and 3 in the same order that selectDay uses to
		// highlight bac, trung and nam.
		bacTab.setOnClickListener(new Filter1ClickListener(this));
		namTab.setOnClickListener(new Filter3ClickListener(this));
        trungTab.setOnClickListener(new Filter2ClickListener(this));

        

        resultHeader.setItemSelectedListener(new ItemSelectedListener(this));
        resultHeader.setCountdownListener(new LocationDenyCountdownListener(this));

        // Today's info request and the day 1 load are started one after the other, without waiting
        // on each other.
        LotteryApi.requestTodayInfo(new ResultArrayListener(this));
        loadDay(1, System.currentTimeMillis());

        // A missing root view or an OutOfMemoryError while loading the drawable is only printed,
        // which leaves the default background.
        try {
            findViewById(R.id.activity_root).setBackgroundResource(R.drawable.bg_buychip);
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
