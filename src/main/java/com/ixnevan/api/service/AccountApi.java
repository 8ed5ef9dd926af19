/*
 * Builds request payloads for account, session, device, profile and feedback calls and hands them
 * to the inherited senders. Each method packs its arguments, and sometimes static values read from
 * BaseActivity, AppConfig or LoadingActivity, into a JSON array or object. It turns that JSON into
 * bytes with toEncodedBytes and passes them to sendRequest or sendRequestWithContext along with a
 * Commands constant and a numeric type. The context variants also give the connection a Context if
 * it has to reconnect. Methods that return a String pass back the sender's result: "" when a
 * connect is already in progress, otherwise the command array's default string joined with the
 * type.
 */
package com.ixnevan.api.service;

import android.content.Context;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.ixnevan.net.ResponseCallback;
import com.ixnevan.ui.BaseActivity;
import com.ixnevan.ui.LoadingActivity;
import com.ixnevan.ui.R;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.AppConfig2;
import com.ixnevan.utils.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AccountApi extends RequestSender4 {
    /**
     * Writes each string into one JSON array in index order, so {"x","y"} is sent as ["x","y"]
     * with command AUTH and type 2.
     */
    public static String sendStringArray(ResponseCallback callback, String[] strings) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array();

        for (int index = 0; index < strings.length; index++) {
            String currentString = strings[index];
            stringer.value(currentString);
        }

        stringer.endArray();
        return sendRequest(toEncodedBytes(stringer.toString()), Commands.AUTH, 2, callback);
    }

    public static String sendStringPair(String firstValue, String secondValue, ResponseCallback callback) throws JSONException {
        // With appendConfigData set, the second value becomes "<second>|||<configData>" before the
        // payload is built.
        if (AppConfig.appendConfigData) {
            secondValue = secondValue + "|||" + BaseActivity.configData;
        }

        JSONStringer stringer = new JSONStringer();
        stringer.array().value(firstValue).value(secondValue).endArray();
        byte[] payload = toEncodedBytes(stringer.toString());

        // When either build-label flag is set, the payload from the line above is discarded and
        // rebuilt with BaseActivity.buildLabel as a third element, giving for example
        // ["a","b|||<configData>","<buildLabel>"] when both options are on.
        if (AppConfig.useBuildLabel || AppConfig.useBuildLabelAlt) {
            stringer = new JSONStringer();
            stringer.array().value(firstValue).value(secondValue).value(BaseActivity.buildLabel).endArray();
            payload = toEncodedBytes(stringer.toString());
        }

        return sendRequest(payload, Commands.USER, 15, callback);
    }

    /**
     * Follows the same rules as sendStringPair, but the config suffix goes on the third value, the
     * build label becomes a fourth element, and the request type is 4.
     */
    public static String sendStringTriple(String firstValue, String secondValue, String thirdValue, ResponseCallback callback) throws JSONException {
        if (AppConfig.appendConfigData) {
            thirdValue = thirdValue + "|||" + BaseActivity.configData;
        }

        JSONStringer stringer = new JSONStringer();
        stringer.array().value(firstValue).value(secondValue).value(thirdValue).endArray();
        byte[] payload = toEncodedBytes(stringer.toString());

        if (AppConfig.useBuildLabel || AppConfig.useBuildLabelAlt) {
            stringer = new JSONStringer();
            stringer.array().value(firstValue).value(secondValue).value(thirdValue).value(BaseActivity.buildLabel).endArray();
            payload = toEncodedBytes(stringer.toString());
        }

        return sendRequest(payload, Commands.USER, 4, callback);
    }

    public static void sendFeedback(int feedbackType, String message, ResponseCallback callback) throws JSONException {
        Logger.log("Service", "send feedback:\t" + feedbackType + "$$$$" + message);

        JSONStringer stringer = new JSONStringer();
        // Sends the type and message as one string in a one-element array, so type 2 and "hi"
        // produce ["2$$$$hi"].
        stringer.array().value("" + feedbackType + "$$$$" + message).endArray();
        byte[] payload = toEncodedBytes(stringer.toString());
        sendRequest(payload, Commands.FEEDBACK, 0, callback);
    }

    public static void sendDeviceInfoSilently(Context context) {
        // Sends the DEVICE type 0 report and discards the reply, because NoOpCallback ignores all
        // three callback events.
        sendDeviceInfo(new NoOpCallback(), context);
    }

    /**
     * Packs the two ints as JSON numbers, so (3, 7) is sent as [3,7] with command SESSION and type
     * 14.
     */
    public static void sendIntPair(ResponseCallback callback, int firstValue, int secondValue, Context context) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(firstValue);
        jsonArray.put(secondValue);
        String jsonString = jsonArray.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequestWithContext(payload, Commands.SESSION, 14, callback, context);
    }

    public static void sendEmptyWithContext(ResponseCallback callback, Context context) {
        // The body is the literal "[]", the same bytes the sender would use for a null payload.
        JSONArray jsonArray = new JSONArray();
        String jsonString = jsonArray.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequestWithContext(payload, Commands.SESSION, 11, callback, context);
    }

    public static void sendStringPairWithContext(ResponseCallback callback, Context context, String firstValue, String secondValue) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(firstValue);
        jsonArray.put(secondValue);
        String jsonString = jsonArray.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequestWithContext(payload, Commands.SESSION, 16, callback, context);
    }

    /**
     * The second field is written as a JSON number, as in ["a",5,"c","d"]. If a JSONException
     * occurs, the trace is printed and nothing is sent, so the callback is never invoked.
     */
    public static void sendMixedFields(ResponseCallback callback, String firstField, int secondField, String thirdField, String fourthField) {
        JSONStringer stringer = new JSONStringer();

        try {
            stringer.array();
            stringer.value(firstField);
            stringer.value(secondField);
            stringer.value(thirdField);
            stringer.value(fourthField);
            stringer.endArray();
            byte[] body = toEncodedBytes(stringer.toString());
            sendRequest(body, Commands.AUTH, 4, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendStringWithContext(ResponseCallback callback, String value, Context context) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(value);
        String jsonString = jsonArray.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequestWithContext(payload, Commands.LOOKUP, 2, callback, context);
    }

    /**
     * Sends [firstValue, secondValue, {device info}] with command AUTH and type 0. The device info
     * holds the version, platform and device name resources, the channel, a hashed device ID, the
     * saved language and the click id, plus at most one invite field.
     */
    public static void sendRegistrationInfo(ResponseCallback callback, String firstValue, String secondValue, Context context) {
        try {
            String version = context.getString(R.string.version);
            String platform = context.getString(R.string.platform);
            String deviceName = context.getString(R.string.devicename);
            String channel = BaseActivity.channel;
            String imei = "";

            // getDeviceId can throw, or the service can be unavailable. The error is logged and
            // the ID stays at "" so the ANDROID_ID fallback below takes over.
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = telephonyManager.getDeviceId();
                Logger.log("Service", "originalImei: " + imei);
            } catch (Exception e) {
                Logger.log("Service", "Error@getTelephonyManager:" + e.getMessage(), e);
            }

            if (imei == null || imei.equals("")) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                Logger.log("Service", "Secure.originalImei: " + imei);
            }

            // The ID becomes the hex of its MD5 digest. BigInteger.toString(16) drops leading
            // zeros, so the result can be shorter than 32 characters. If MD5 is unavailable, the
            // raw ID is used unchanged.
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.update(imei.getBytes(), 0, imei.length());
                imei = new BigInteger(1, digest.digest()).toString(16);
            } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            }

            // Together with the "UDT_" added below, the sent value reads "UDT_imei<hex>".
            imei = "imei" + imei;

            // The language comes from default shared preferences under the pref_lang key, and
            // falls back to "vi" when nothing is saved.
            String language = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_lang), "vi");
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("version", version);
            deviceInfo.put("platform", platform);
            deviceInfo.put("deviceName", deviceName);
            deviceInfo.put("channel", channel);
            deviceInfo.put("imei", "UDT_" + imei);
            deviceInfo.put("lang", language);

            // Only applies when invites are enabled, and then only the first non-empty source is
            // sent: inviteUser, else smsInviteUser as invitedKeyHash, else shareReferral as
            // dbtorParams.
            if ((!AppConfig.inviteEnabled) || (BaseActivity.inviteUser.length() <= 0)) {
                if ((!AppConfig.inviteEnabled) || (BaseActivity.smsInviteUser.length() <= 0)) {
                    if ((AppConfig.inviteEnabled) && (BaseActivity.shareReferral.length() > 0)) {
                        deviceInfo.put("dbtorParams", BaseActivity.shareReferral);
                    }
                } else {
                    deviceInfo.put("invitedKeyHash", BaseActivity.smsInviteUser);
                }
            } else {
                deviceInfo.put("inviteUser",  BaseActivity.inviteUser);
            }

            deviceInfo.put("clickid", LoadingActivity.clickId);

            JSONArray jsonArray = new JSONArray();
            jsonArray.put(firstValue);
            jsonArray.put(secondValue);
            jsonArray.put(deviceInfo);
            String jsonString = jsonArray.toString();
            byte[] payload = toEncodedBytes(jsonString);
            sendRequestWithContext(payload, Commands.AUTH, 0, callback, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends ["a","b","c"] with command AUTH and type 3. Unlike most wrappers, it passes any
     * JSONException on to the caller.
     */
    public static void sendThreeStrings(ResponseCallback callback, String firstValue, String secondValue, String thirdValue) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(firstValue).value(secondValue).value(thirdValue).endArray();
        String json = stringer.toString();
        byte[] payload = toEncodedBytes(json);
        sendRequest(payload, Commands.AUTH, 3, callback);
    }

    public static void sendThreeStringsWithContext(ResponseCallback callback, String firstValue, String secondValue, String thirdValue, Context context) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.array();
            stringer.value(firstValue);
            stringer.value(secondValue);
            stringer.value(thirdValue);
            // A constant 1 is appended as a fourth element, so the request carries
            // ["a","b","c",1].
            stringer.value(1L);
            stringer.endArray();
            String json = stringer.toString();
            byte[] payload = toEncodedBytes(json);
            sendRequestWithContext(payload, Commands.AUTH, 0, callback, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * userInfo must be the text of a JSON object. If it cannot be parsed, the JSONException is
     * logged, nothing is sent and the callback never fires. firstValue is sent as "channel" and
     * secondValue as "username".
     */
    public static void sendSocialAuth(ResponseCallback callback, String network, String userInfo, String firstValue, String secondValue, Context context) {
        Logger.log("Service", "authenticationSociaNetwork");

        try {
            JSONObject json = new JSONObject();
            json.put("network", network);
            json.put("userinfo", new JSONObject(userInfo));
            json.put("channel", firstValue);
            json.put("username", secondValue);
            String jsonString = json.toString();
            byte[] payload = toEncodedBytes(jsonString);
            sendRequestWithContext(payload, Commands.AUTH, 9, callback, context);
        } catch (JSONException e) {
            Logger.log("Service", e.toString());
        }
    }

    /**
     * The caller's array is serialized as it is and sent with command DEVICE and type 6.
     */
    public static void sendJsonArrayRaw(JSONArray jsonArray, ResponseCallback callback) {
        String jsonString = jsonArray.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequest(payload, Commands.DEVICE, 6, callback);
    }

    public static String sendLongValue(ResponseCallback callback, long value) throws JSONException {
        // Sends a single JSON number, such as [42], with command USER and type 16.
        byte[] payload = toEncodedBytes(new JSONStringer().array().value(value).endArray().toString());
        return sendRequest(payload, Commands.USER, 16, callback);
    }

    public static String sendStringInt(ResponseCallback callback, String firstValue, int secondValue) throws JSONException {
        byte[] payload = toEncodedBytes(new JSONStringer().array().value(firstValue).value(secondValue).endArray().toString());

        // The build label is added as a third element only when secondValue is 0. Any other value
        // sends just the two-element array.
        if ((AppConfig.useBuildLabel || AppConfig.useBuildLabelAlt) && secondValue == 0) {
            payload = toEncodedBytes(new JSONStringer().array().value(firstValue).value(secondValue).value(BaseActivity.buildLabel).endArray().toString());
        }

        return sendRequest(payload, Commands.USER, 2, callback);
    }

    /**
     * Reports where the install came from (DbtorReceiver): DEVICE type 3 {source, medium,
     * campaign, invite, smsInvite, share, channel}.
     */
    public static void sendReferral(ResponseCallback callback, Context context) {
        try {
            // medium and campaign are read from the private "ReferralParamsFile" preferences, with
            // "" used for missing keys. The other fields come from static BaseActivity values.
            android.content.SharedPreferences referral = context.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
            JSONObject json = new JSONObject();
            json.put("source", BaseActivity.referralSource);
            json.put("medium", referral.getString("utm_medium", ""));
            json.put("campaign", referral.getString("utm_campaign", ""));
            json.put("invite", BaseActivity.inviteUser);
            json.put("smsInvite", BaseActivity.smsInviteUser);
            json.put("share", BaseActivity.shareReferral);
            json.put("channel", BaseActivity.channel);
            sendRequestWithContext(toEncodedBytes(json.toString()), Commands.DEVICE, 3, callback, context);
        } catch (JSONException e) {
            Logger.log("Service", "Error@sendReferral:" + e.getMessage(), e);
        }
    }

    /**
     * Derives the device ID the same way as sendRegistrationInfo, but sends the values as a
     * positional array with command DEVICE and type 0. This array has no invite fields.
     */
    public static void sendDeviceInfo(ResponseCallback callback, Context context) {
        String version = context.getString(R.string.version);
        String platform = context.getString(R.string.platform);
        String deviceName = context.getString(R.string.devicename);
        String channel = BaseActivity.channel;
        String imei = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            Logger.log("Service", "originalImei: " + imei);
        } catch (Exception e) {
            Logger.log("Service", "Error@getTelephonyManager:" + e.getMessage(), e);
        }

        if (imei == null || imei.equals("")) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.log("Service", "Secure.originalImei: " + imei);
        }

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(imei.getBytes(), 0, imei.length());
            imei = new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
        }

        imei = "imei" + imei;

        String language = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_lang), "vi");
        // Each value is identified only by its position (version, platform, deviceName, channel,
        // ID, language, clickId), so reordering these puts changes the meaning of every element.
        JSONArray deviceInfo = new JSONArray();
        deviceInfo.put(version);
        deviceInfo.put(platform);
        deviceInfo.put(deviceName);
        deviceInfo.put(channel);
        deviceInfo.put("UDT_" + imei);
        deviceInfo.put(language);
        deviceInfo.put(LoadingActivity.clickId);

        String jsonString = deviceInfo.toString();
        byte[] payload = toEncodedBytes(jsonString);
        sendRequestWithContext(payload, Commands.DEVICE, 0, callback, context);
    }

    /**
     * Wraps the two strings in an object with keys signedData and signature, sent with command
     * USER and type 6.
     */
    public static void sendSignedData(ResponseCallback callback, String signedData, String signature) {
        try {
            JSONObject json = new JSONObject();
            json.put("signedData", signedData);
            json.put("signature", signature);
            byte[] payload = toEncodedBytes(json.toString());
            sendRequest(payload, Commands.USER, 6, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void sendOrderedStrings(ResponseCallback callback, String firstValue, String secondValue, String thirdValue) {
        try {
            JSONStringer stringer = new JSONStringer();
            // The first two arguments swap places on the wire: ("a","b","c") is sent as
            // ["b","a","c"] with command AUTH and type 5.
            stringer.array().value(secondValue).value(firstValue).value(thirdValue).endArray();
            byte[] payload = toEncodedBytes(stringer.toString());
            sendRequest(payload, Commands.AUTH, 5, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like sendSocialAuth, but without a username, and sent with type 6. A JSONException is
     * swallowed silently, so nothing is sent and no callback runs.
     */
    public static void sendSocialAuthLite(ResponseCallback callback, String network, String userInfo, String channel, Context context) {
        try {
            JSONObject json = new JSONObject();
            json.put("network", network);
            json.put("userinfo", new JSONObject(userInfo));
            json.put("channel", channel);
            String jsonString = json.toString();
            byte[] payload = toEncodedBytes(jsonString);
            sendRequestWithContext(payload, Commands.AUTH, 6, callback, context);
        } catch (JSONException e) {
        }
    }

    /**
     * Passes a null query, so the only query entry is the language added by sendPathRequest, and
     * the protocol field is "GET".
     */
    public static void requestGetPath(String path, ResponseCallback callback) throws JSONException {
        sendPathRequest(path, null, "GET", callback);
    }

    /**
     * Sends the same two-element array as sendStringPair's basic form, but with command PROFILE
     * and type 2 and no config suffix or build label.
     */
    public static void sendStringPairNoContext(String firstValue, String secondValue, ResponseCallback callback) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(firstValue).value(secondValue).endArray();
        byte[] payload = toEncodedBytes(stringer.toString());
        sendRequest(payload, Commands.PROFILE, 2, callback);
    }

    public static void sendGetWithParams(String path, String firstParam, String secondParam, ResponseCallback callback) throws JSONException {
        JSONObject queryParams = new JSONObject();
        // dbtor is always set to BaseActivity.channel. language and cid are added only when their
        // parameters are non-null and non-empty.
        queryParams.put("dbtor", BaseActivity.channel);

        if (firstParam != null && !firstParam.equals("")) {
            queryParams.put("language", firstParam);
        }

        if (secondParam != null && !secondParam.equals("")) {
            queryParams.put("cid", secondParam);
        }

        sendPathRequest(path, queryParams, "GET", callback);
    }

    /**
     * Sends ["a","b","c"] with command USER and type 14 and returns the sender's result.
     */
    public static String sendTripleForResult(ResponseCallback callback, String firstValue, String secondValue, String thirdValue) throws JSONException {
        JSONStringer stringer = new JSONStringer();
        stringer.array().value(firstValue).value(secondValue).value(thirdValue).endArray();
        byte[] payload = toEncodedBytes(stringer.toString());
        return sendRequest(payload, Commands.USER, 14, callback);
    }

    public static void sendDefault(ResponseCallback callback) {
        // A null payload makes the sender substitute "[]".
        sendRequest(null, Commands.AUTH, 1, callback);
    }

    public static void sendStringPairSilent(ResponseCallback callback, String firstValue, String secondValue) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(firstValue);
        jsonArray.put(secondValue);
        byte[] payload = toEncodedBytes(jsonArray.toString());
        sendRequest(payload, Commands.USER, 13, callback);
    }

    public static void requestGameProfile(String username, ResponseCallback callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("username", username);
        // A null protocol means the request carries no "protocol" key.
        sendPathRequest("/apis/profile/game", json, null, callback);
    }

    public static String fetchDefault(ResponseCallback callback) throws JSONException {
        // The explicit byte[] cast does not change behaviour: the null payload becomes "[]" in the
        // sender.
        return sendRequest((byte[]) null, Commands.USER, 1, callback);
    }

    public static void requestAssetsProfile(String username, ResponseCallback callback) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("username", username);
        // Uses the same body as requestGameProfile, sent to the assets path instead.
        sendPathRequest("/apis/profile/assets", json, null, callback);
    }

    public static String fetchExtra(ResponseCallback callback) {
        return sendRequest((byte[]) null, Commands.USER, 17, callback);
    }

    public static String fetchEmptyArray(ResponseCallback callback) throws JSONException {
        String jsonString = new JSONArray().toString();
        byte[] payload = toEncodedBytes(jsonString);
        return sendRequest(payload, Commands.USER, 18, callback);
    }

    public static String fetchCode11(ResponseCallback callback) throws JSONException {
        return sendRequest((byte[]) null, Commands.USER, 11, callback);
    }

    public static void sendCode101(ResponseCallback callback) {
        // Sends an empty "[]" body with command EVENT and type 101.
        sendRequest(null, Commands.EVENT, 101, callback);
    }

    public static void sendAsArray(ResponseCallback callback, String value) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.array().value(value).endArray();
            byte[] payload = toEncodedBytes(stringer.toString());
            // Sends a one-element array, such as ["text"], with command MESSAGE and type 0. A
            // JSONException is printed and nothing is sent.
            sendRequest(payload, Commands.MESSAGE, 0, callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String fetchCode10(ResponseCallback callback) throws JSONException {
        return sendRequest((byte[]) null, Commands.USER, 10, callback);
    }

    public static void sendLanguageSource(ResponseCallback callback, String language) {
        try {
            JSONObject json = new JSONObject();
            json.put("language", language);
            // Sends an object such as {"language":"en","src":true} with command DEVICE and type 2.
            json.put("src", true);
            byte[] payload = toEncodedBytes(json.toString());
            sendRequest(payload, Commands.DEVICE, 2, callback);
        } catch (JSONException e) {
        }
    }

    public static String fetchCode6(ResponseCallback callback) throws JSONException {
        // Sends an empty "[]" body with command PROFILE and type 6.
        return sendRequest((byte[]) null, Commands.PROFILE, 6, callback);
    }

    /**
     * Uses the same DEVICE type 3 as sendReferral, but the body is a one-element array instead of
     * the referral object. Errors are swallowed.
     */
    public static void sendStringArrayCode3(ResponseCallback callback, String value) {
        try {
            JSONStringer stringer = new JSONStringer();
            stringer.array().value(value).endArray();
            byte[] payload = toEncodedBytes(stringer.toString());
            sendRequest(payload, Commands.DEVICE, 3, callback);
        } catch (JSONException e) {
        }
    }
}
