package com.ixnevan.api.service;

/**
 * Receives the notifications posted through NotificationCenter: its name (e.g.
 * "NETWORK_NOTIFICATION"), the state code and a text that goes with it.
 */
public interface NetworkListener {

    void onNotification(String name, int state, String payload);
}
