// Stand-in for the Flurry analytics SDK's task base: one step of the agent's work (ds, ee).
package com.flurry.android;

abstract class bw {
    public abstract void a();
}
