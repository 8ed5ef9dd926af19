package com.ixnevan.ui;

/**
 * Generic callback.
 */
public interface ActionCallback {
	
	/**
	 * Run method.
	 */
	void run();	
}
