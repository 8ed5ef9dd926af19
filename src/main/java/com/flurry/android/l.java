package com.flurry.android;

public final class l extends com.flurry.a.a.a.d.i<k> {
    private int c;
    private int d;
    private int a;
    private int b;

    private l() {
        super(k.a);
    }

    l(byte ignored) {
        this();
    }

    /**
     * slots 0 to 3 hold fields a, b, c, d and go to result fields b, c, d, e; field declaration
     * order does not matter
     */
    public final k a() {
        try {
            k result = new k();
            result.b = e()[0] ? this.a : ((Integer) a(d()[0])).intValue();
            result.c = e()[1] ? this.b : ((Integer) a(d()[1])).intValue();
            result.d = e()[2] ? this.c : ((Integer) a(d()[2])).intValue();
            result.e = e()[3] ? this.d : ((Integer) a(d()[3])).intValue();
            return result;
        } catch (Exception e) {
            throw new com.flurry.a.a.a.a_2(e);
        }
    }

    /**
     * setter letters follow slot order: a sets slot 0, b slot 1, c slot 2, d slot 3
     */
    public final l a(int value) {
        a(d()[0], Integer.valueOf(value));
        this.a = value;
        e()[0] = true;
        return this;
    }

    public final l b(int value) {
        a(d()[1], Integer.valueOf(value));
        this.b = value;
        e()[1] = true;
        return this;
    }

    public final l c(int value) {
        a(d()[2], Integer.valueOf(value));
        this.c = value;
        e()[2] = true;
        return this;
    }

    public final l d(int value) {
        a(d()[3], Integer.valueOf(value));
        this.d = value;
        e()[3] = true;
        return this;
    }
}
