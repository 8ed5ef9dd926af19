package com.flurry.android;

import java.nio.ByteBuffer;

public final class e extends com.flurry.a.a.a.d.i<d> {
    private int a;
    private ByteBuffer b;

    private e() {
        super(d.a);
    }

    e(byte ignored) {
        this();
    }

    /**
     * each slot i of e() picks the value stored by a setter, else the value from a(d()[i]); any
     * failure is rethrown as a_2
     */
    public final d a() {
        try {
            d result = new d();
            result.b = e()[0] ? this.a : ((Integer) a(d()[0])).intValue();
            result.c = e()[1] ? this.b : (ByteBuffer) a(d()[1]);
            return result;
        } catch (Exception e) {
            throw new com.flurry.a.a.a.a_2(e);
        }
    }

    public final e a(int value) {
        // a(d()[i], value) runs before the field is stored and the slot is flagged
        a(d()[0], Integer.valueOf(value));
        this.a = value;
        e()[0] = true;
        return this;
    }

    public final e a(ByteBuffer value) {
        a(d()[1], value);
        this.b = value;
        e()[1] = true;
        return this;
    }
}
