package com.ixnevan.games;

import android.content.SharedPreferences;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.net.message.ServerResponse;
import com.ixnevan.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile of a seated player: "ok" is [accountName, email, nickName, fullName, birthday, gender,
 * address, money, ...]. The money goes on the open profile panel and into the userId-to-money
 * cache ("money_profile_cached") that the panel reads first next time; the player's own money also
 * becomes the user's cash.
 */
final class ProfileLoadCallback implements ResponseCallback {
    final ProfileLoaderThread loader;

    ProfileLoadCallback(ProfileLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(ServerResponse response) throws JSONException {
        JSONArray profile = response.getJSONArray("ok");
        long money = profile.getLong(7);
        GameActivity activity = this.loader.activity;
        JSONObject cache;
        try {
            cache = new JSONObject(activity.prefs.getString("money_profile_cached", "{}"));
        } catch (JSONException e) {
            cache = new JSONObject();
        }
        cache.put(this.loader.userId, money);
        SharedPreferences.Editor editor = activity.prefs.edit();
        editor.putString("money_profile_cached", cache.toString());
        editor.commit();
        if (this.loader.userId.equals(activity.app.getUserInfo().name)) {
            activity.app.setUserCash(money);
        }
        if (activity.profilePanel != null) {
            activity.profilePanel.setChipSilver(money);
        }
    }

    @Override
    public final void onError(String message, int code) {
        Logger.log("GameActivity", "Profile of " + this.loader.userId + " failed: " + message + " (" + code + ")");
    }

    @Override
    public final void onGameError(String message, int code, String gameId) {
        onError(message, code);
    }
}
