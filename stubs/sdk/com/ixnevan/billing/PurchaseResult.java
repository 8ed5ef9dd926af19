// Stand-in for the in-app billing service's PurchaseResult (com.ixnevan.billing): how a purchase
// request ended.
package com.ixnevan.billing;

public enum PurchaseResult {
	RESULT_OK,
	RESULT_USER_CANCELED
}
