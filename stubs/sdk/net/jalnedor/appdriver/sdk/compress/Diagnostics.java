// Stand-in for the AppDriver ad/reward SDK's diagnostics switch: the stand-in writes no SDK debug
// log.
package net.jalnedor.appdriver.sdk.compress;

public final class Diagnostics {
	private Diagnostics() {
	}

	public static boolean isLoggable() {
		return false;
	}
}
