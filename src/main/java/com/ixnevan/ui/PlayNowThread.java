package com.ixnevan.ui;

final class PlayNowThread extends Thread {
    final PlayNowClickListener parent;

    PlayNowThread(PlayNowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Waits on the activity until enterGameRequested; an interrupt still goes on to loadRooms.
        synchronized (parent.activity) {
            if (!parent.activity.enterGameRequested) {
                try {
                    parent.activity.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        parent.activity.loadRooms();
    }
}
