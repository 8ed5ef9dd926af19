/*
 * Holds a text and a value until run hands them to showWinMultiplier on the thread that runs it.
 */
package com.ixnevan.games.songbac;

final class BauCuaStatusTask implements Runnable {

    final BauCuaActivity activity;
    final String text;
    final int value;

    BauCuaStatusTask(BauCuaActivity baucuaactivity, String s, int i) {
        super();
        activity = baucuaactivity;
        text = s;
        value = i;
    }

    public final void run() {
        // Text and value go to showWinMultiplier unchanged.
        BauCuaActivity.showWinMultiplier(activity, text, value);
    }
}
