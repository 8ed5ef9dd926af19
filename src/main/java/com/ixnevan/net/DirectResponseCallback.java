package com.ixnevan.net;

/**
 * A ResponseCallback whose replies are handled on the reading thread itself instead of going
 * through the outgoing queue.
 */
public interface DirectResponseCallback extends ResponseCallback {
}
