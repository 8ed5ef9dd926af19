// Stand-in for the AppDriver ad/reward SDK's reward request, as RewardTask reads it: the activity
// that waits for the result and the extras for the reward screen. start() is how the SDK's entry
// point (a_2.b) asks for the reward screen: RewardTask runs on the activity's UI thread, and checks
// the AppDriver server first.
package net.jalnedor.appdriver.sdk.compress;

import android.app.Activity;
import android.os.Bundle;

public final class RewardData {
	Activity context;
	Bundle extras;

	public static void start(Activity activity, String userId) {
		RewardData reward = new RewardData();
		reward.context = activity;
		reward.extras = new Bundle();
		reward.extras.putString("user_id", userId);
		activity.runOnUiThread(new RewardTask(reward, new ServerChecker()));
	}
}
