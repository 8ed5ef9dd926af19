package com.ixnevan.customviews.base;

/**
 * Told when a table animation (chips collected to the pot and the like) is done.
 */
public interface Callback {
    void onDone();
}
