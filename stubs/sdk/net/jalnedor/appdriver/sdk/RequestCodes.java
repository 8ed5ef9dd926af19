// Stand-in for the AppDriver ad/reward SDK's activity request codes.
package net.jalnedor.appdriver.sdk;

public final class RequestCodes {
	/** startActivityForResult code of the reward screen (ADARewardActivity). */
	public static final int REWARD = 4401;

	private RequestCodes() {
	}
}
