package com.ixnevan.customviews.base;

/**
 * Told when chips sent across the table have arrived.
 */
public interface ChipCallback {
    void onComplete();
}
