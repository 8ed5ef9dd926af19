/*
 * Handles the server reply to an area selection. It reads data.content, and on error code zero it
 * moves the activity on to the day view; otherwise it shows the server's message. Network and game
 * errors are ignored.
 */
package com.ixnevan.ui;

import com.ixnevan.games.lottery.LotteryAreaInfo;
import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

final class AreaSelectListener implements ResponseCallback {
    final LotteryAreaInfo areaInfo;
    final LocationDenyActivity activity;

    AreaSelectListener(LocationDenyActivity act, LotteryAreaInfo info) {
        this.activity = act;
        this.areaInfo = info;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONObject content = response.getJSONObject("data").getJSONObject("content");
        int errorCode = content.getInt("error_code");
        String errorMsg = content.getString("msg");

        if (errorCode == 0) {
            // With more than one area name the activity updates the day; with one name or none it
            // shows the day directly and leaves selectedArea as it was.
            if(areaInfo.names.length > 1){
                activity.updateDay(areaInfo);
            }else{
                activity.showDay(areaInfo);
            }
        } else {
            activity.showMessage(errorMsg);
        }

    }

    @Override
    public final void onError(String message, int code) {
    }

    @Override
    public final void onGameError(String message, int code, String detail) {
    }
}
