/*
 * Receives a broadcast with a referrer extra and saves any non-empty value under the key REFERRER
 * in a ReferrerStore built from the receiving context.
 */
package net.jalnedor.appdriver.sdk.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.jalnedor.appdriver.sdk.compress.Diagnostics;
import net.jalnedor.appdriver.sdk.compress.ReferrerStore;

// 受信したインテントの情報を端末内に保存する
public class ADAReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String str = intent.getStringExtra("referrer");
		String summary = "receive referrer:" + str;
		Diagnostics.isLoggable();
		
		// A null or empty referrer returns here, so nothing is written to the store.
		if(str == null || str.equals(""))
			return;
		
		ReferrerStore store = new ReferrerStore(context);
		store.save("REFERRER", str);
	}
}
