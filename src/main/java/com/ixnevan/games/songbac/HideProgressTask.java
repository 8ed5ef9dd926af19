package com.ixnevan.games.songbac;

final class HideProgressTask implements Runnable {

    final BaccaratNetListener listener;

    HideProgressTask(BaccaratNetListener networklistener) {
        super();
        listener = networklistener;
    }

    public final void run() {
        // 8 is View.GONE, so the loading view also gives up its layout space.
        listener.activity.showLoadingDialog(false);
    }
}
