/*
 * Handles the install-referrer broadcast by decoding the referrer string and splitting it into utm
 * key/value pairs. It keeps those pairs in the "ReferralParamsFile" preferences. It derives a
 * referral source from utm_source, where text after an '@' becomes the referral channel, and
 * caches that source both in the preferences and in a file in a private app directory. It then
 * copies the values into static fields on BaseActivity and LoadingActivity and reports the
 * referral through AccountApi.
 */
package com.ixnevan.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import com.ixnevan.api.service.AccountApi;
import com.ixnevan.utils.AppConfig;
import com.ixnevan.utils.Logger;

public class DbtorReceiver extends BroadcastReceiver {
	/**
	 * Only these keys are copied from the referrer into the preferences; other pairs are ignored.
	 */
	private static final String[] utmKeys = { "utm_source", "utm_medium", "utm_term", "utm_content", "utm_campaign" };

	/**
	 * Returns the text before '@' and, when referrals are enabled, sets the channel to the text
	 * after it. For example, "abc@chan" gives the source "abc" and the channel "chan". The stored
	 * preference wins; the cache file is read only when the preference is missing. The method
	 * returns "" when neither exists or the file cannot be read.
	 */
	public static String getReferralSource(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		String fullSource = sp.getString("utm_source", null);
		String source = "";
		if (fullSource != null) {
			int index = fullSource.indexOf('@');
			if (index != -1) {
				if (AppConfig.referralEnabled) {
					AppConfig.referralChannel = fullSource.substring(index + 1);
				}
				source = fullSource.substring(0, index);
			} else {
				source = fullSource;
			}
			Logger.debug("DbtorReceiver", "0000000000000000000: " + AppConfig.referralChannel + ", " + source);
		} else {

			File ssDir = ctx.getDir(ctx.getString(R.string.default_folder_name), Context.MODE_PRIVATE);

			if (!ssDir.exists()) {
				return "";
			} else {
				File dbtorRefSource = new File(ssDir, "dbtor_c_f_n");
				try {
					if (!dbtorRefSource.exists()) {
						return "";
					}
					// Only the first line of the cache file is used.
					BufferedReader buf = new BufferedReader(new FileReader(dbtorRefSource));
					fullSource = buf.readLine();
					Logger.debug("dbtor_c_f_n", "Cached: " + fullSource);
					buf.close();
					if (fullSource == null) {
						return "";
					}
				} catch (IOException e) {
					e.printStackTrace();
					return "";
				}
				int index = fullSource.indexOf('@');
				if (index != -1) {
					if (AppConfig.referralEnabled) {
						AppConfig.referralChannel = fullSource.substring(index + 1);
					}
					source = fullSource.substring(0, index);
				} else {
					source = fullSource;
				}

				Logger.debug("DbtorReceiver", "111111111111111111111: " + AppConfig.referralChannel + ", " + source);
			}
		}
		return source;
	}

	/**
	 * Writes the source to the utm_source preference and overwrites the cache file with it. Null
	 * or empty input leaves both unchanged.
	 */
	private static void cacheReferralSource(Context ctx, String source) {
		if (source == null || source.length() == 0) {
			return;
		} else {
			SharedPreferences sp = ctx.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
			SharedPreferences.Editor e = sp.edit();
			e.putString("utm_source", source);
			e.commit();
		}
		if (source != null && source.length() != 0) {
			File ssDir = ctx.getDir(ctx.getString(R.string.default_folder_name), Context.MODE_PRIVATE);
			if (!ssDir.exists()) {
				ssDir.mkdirs();
			}
			File dbtorRefSrc = new File(ssDir.getPath(), "dbtor_c_f_n");
			Logger.debug("DbtorReceiver", "internal: " + dbtorRefSrc.getPath());
			try {
				if (!dbtorRefSrc.exists()) {
					dbtorRefSrc.createNewFile();
				}
				FileWriter write = new FileWriter(dbtorRefSrc, false);
				write.append(source);
				write.flush();
				write.close();

				Logger.debug("dbtor_c_f_n", "Created File DBtor: " + source);

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Keys missing from the map keep any value stored earlier, because only non-null values are
	 * written.
	 */
	private static void storeUtmParams(Context ctx, Map<String, String> params) {
		SharedPreferences sp = ctx.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = sp.edit();
		for (String key : utmKeys) {
			String value = params.get(key);
			if (value != null) {
				e.putString(key, value);
			}
		}
		e.commit();

	}

	/**
	 * Returns "" rather than null when no medium is stored, so callers can compare it without a
	 * null check.
	 */
	public static String getUtmMedium(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		String medium = sp.getString("utm_medium", null);
		return (medium != null) ? medium : "";
	}

	private static String getReferralParam(Context ctx, String key) {
		SharedPreferences sp = ctx.getSharedPreferences("ReferralParamsFile", Context.MODE_PRIVATE);
		String value = sp.getString(key, null);
		return (value != null) ? value : "";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A bundle whose extras cannot be read ends the receiver before any preference is written.
		try {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// touching the extras makes a malformed bundle fail here
				extras.containsKey(null);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			return;
		}
		Map<String, String> utmMap = new HashMap<String, String>();
		// Only the install-referrer action is handled; other broadcasts do nothing.
		if (intent.getAction().equals("com.android.vending.INSTALL_REFERRER")) {
			String referrer = intent.getStringExtra("referrer");
			String source = "";
			if (referrer != null && referrer.length() != 0) {
				try {
					// The whole referrer is URL-decoded before it is split. For example,
					// "utm_source%3Dabc%26utm_medium%3Dxyz" becomes
					// "utm_source=abc&utm_medium=xyz".
					referrer = URLDecoder.decode(referrer, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					return;
				} catch (IllegalArgumentException e) {
					return;
				}
				String[] utmPairs = referrer.split("&");
				for (String i : utmPairs) {
					// A pair without "=" is dropped. For "a=b=c", only "b" is kept as the value of
					// "a".
					String[] valuePair = i.split("=");
					if (valuePair.length >= 2) {
						utmMap.put(valuePair[0], valuePair[1]);
					}
				}
				storeUtmParams(context, utmMap);
				// Read back after storing, so a utm_source from this referrer takes precedence
				// over an older cached one.
				source = getReferralSource(context);
				if (source != null && source.length() > 0) {
					// This source is replaced by "d9" and cached with "@facebook". A later
					// getReferralSource then returns "d9" and sets the channel to "facebook".
					if (source.equals("apps.facebook.com")) {
						source = "d9";
						cacheReferralSource(context, source + "@facebook");
					} else {
						cacheReferralSource(context, source);
					}

					if (AppConfig.referralEnabled) {
						BaseActivity.referralSource = source;
					}
				}
				String medium = getUtmMedium(context);
				LoadingActivity.utmMedium = medium;
				// The campaign value decides which BaseActivity static receives the utm_medium
				// value. An unknown campaign sets none of them.
				String type = getReferralParam(context, "utm_campaign");

				if (type.equals("invites")) {
					BaseActivity.inviteUser = getReferralParam(context, "utm_medium");
				}

				if (type.equals("invites_sms")) {
					BaseActivity.smsInviteUser = getReferralParam(context, "utm_medium");
				}
				
				if (type.equals("fb_share_pulsa")) {
					String userInvite = getReferralParam(context, "utm_medium");
					try {
						BaseActivity.shareReferral.put("type", "fb_share_pulsa");
						BaseActivity.shareReferral.put("user_invite", userInvite);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				Logger.info("DbtorReceiver", "DBTOR RECEIVER: " + BaseActivity.referralSource);

				AccountApi.sendReferral(new DbtorReportCallback(this), context);
			}

		}
	}

}
