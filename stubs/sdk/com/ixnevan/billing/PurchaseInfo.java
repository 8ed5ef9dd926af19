// Stand-in for the in-app billing service's PurchaseInfo (com.ixnevan.billing): the product a
// purchase result is about.
package com.ixnevan.billing;

public final class PurchaseInfo {
	public final String productId;

	public PurchaseInfo(String productId) {
		this.productId = productId;
	}
}
