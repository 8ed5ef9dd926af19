/*
 * Launches the reward screen only when the server checker reports the server as available, and
 * otherwise just logs the cancel. The screen is opened for a result from the reward's context,
 * carrying the reward's extras.
 */
package net.jalnedor.appdriver.sdk.compress;

import android.content.Intent;
import android.util.Log;

import net.jalnedor.appdriver.sdk.ADARewardActivity;
import net.jalnedor.appdriver.sdk.RequestCodes;

// Reward 開始
final class RewardTask implements Runnable {
	private RewardData reward;
	private ServerChecker serverStatus;

	RewardTask(RewardData reward, ServerChecker serverStatus) {
		this.reward = reward;
		this.serverStatus = serverStatus;
	}

	@Override
	public final void run() {
		boolean serverAvailable = serverStatus.isServerAvailable();
		if (serverAvailable) {
			// Reward 画面を開く。
			Intent intent = new Intent(reward.context, ADARewardActivity.class);
			intent.putExtras(reward.extras);
			// The result returns to reward.context under RequestCodes.REWARD, which is the code
			// its result handler must match.
			reward.context.startActivityForResult(intent, RequestCodes.REWARD);
			
			Log.i("appdriver-log", "AppDriver SDK reward end");
		} else {
			Log.i("appdriver-log", "AppDriver SDK reward canceled as server unavailable");
		}
	}

}
