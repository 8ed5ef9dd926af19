// Stand-in for the Flurry analytics SDK's record-builder failure: what the record builders
// (com.flurry.android.e, g, l, z) throw when a record cannot be built.
package com.flurry.a.a.a;

public class a_2 extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public a_2(Throwable cause) {
        super(cause);
    }
}
