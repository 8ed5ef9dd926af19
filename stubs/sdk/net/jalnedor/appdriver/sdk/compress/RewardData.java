// Stand-in for the AppDriver ad/reward SDK's reward request, as RewardTask reads it: the activity
// that waits for the result and the extras for the reward screen.
package net.jalnedor.appdriver.sdk.compress;

import android.app.Activity;
import android.os.Bundle;

final class RewardData {
	Activity context;
	Bundle extras;
}
