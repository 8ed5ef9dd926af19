package com.ixnevan.net;

/**
 * A request waiting for its reply: the callback and the time the request was queued.
 */
final class ListenerEntry {
    final ResponseCallback callback;
    final long sentTime;

    ListenerEntry(ResponseCallback callback, long sentTime) {
        this.callback = callback;
        this.sentTime = sentTime;
    }

    @Override
    public String toString() {
        return callback + " sent at " + sentTime;
    }
}
