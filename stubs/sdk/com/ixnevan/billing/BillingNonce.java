// Stand-in for the in-app billing service's BillingNonce (com.ixnevan.billing): the first nonce
// the game server gave for in-app purchases (its "start_nonce").
package com.ixnevan.billing;

public final class BillingNonce {
	public static long startNonce;

	private BillingNonce() {
	}
}
