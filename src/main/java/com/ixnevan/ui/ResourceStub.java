/*
 * Empty public class with only a no-argument constructor and no state.
 */
package com.ixnevan.ui;

public final class ResourceStub {

	public ResourceStub() {}
}
