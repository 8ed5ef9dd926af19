/*
 * Redraws the activity's result rows. Loading is turned off first. When the result has rows, the
 * layout is emptied and up to nine rows are bound into new result item views, each set to the
 * layout's full width.
 */
package com.ixnevan.ui;

import android.widget.LinearLayout;

import com.ixnevan.games.lottery.LotteryResult;
import com.ixnevan.games.lottery.customviews.LotteryMainResultItem;

import org.json.JSONException;
import org.json.JSONObject;

final class ResultListUpdater implements Runnable {
    final LocationDenyActivity activity;
    final LotteryResult result;

    ResultListUpdater(LocationDenyActivity act, LotteryResult res) {
        this.activity = act;
        this.result = res;
    }

    @Override
    public final void run() {
        activity.setLoading(false);
        if (result.rows != null) {
                // Only the array's length is used here; it fixes the loop at nine passes, indices
                // 0 to 8.
                String[] str_value = { "0","1","2","3","4","5","6","7","8" };
                activity.resultLayout.removeAllViews();
                for(int i = 0; i < str_value.length; i++){
                    try {
                        // the ninth row is skipped when selectedDay is 1
                        if(i != 8 || activity.selectedDay != 1){
                            JSONObject obj = result.rows.getJSONObject(i);
                            LotteryMainResultItem ri = new LotteryMainResultItem(activity.getApplicationContext());
                            ri.bind(obj);
                            LinearLayout.LayoutParams stParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            activity.resultLayout.addView(ri, stParams);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
    }
}
