// Stand-in for the Flurry analytics SDK's report store, as ds calls it: whether reports wait to be
// sent, and sending them. The stand-in keeps no reports, so none ever wait.
package com.flurry.android;

final class an {
    private an() {
    }

    static boolean access$2100(an store) {
        return false;
    }

    static void access$2300(an store) {
        // nothing waits, so nothing is sent
    }
}
