// Stand-in for the AppDriver ad/reward SDK's reward screen: it grants no reward, so it closes at
// once with RESULT_CANCELED.
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.os.Bundle;

public class ADARewardActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
