// Stand-in for the AppDriver ad/reward SDK's server check: with no network the AppDriver server is
// never reachable.
package net.jalnedor.appdriver.sdk.compress;

final class ServerChecker {
	boolean isServerAvailable() {
		return false;
	}
}
