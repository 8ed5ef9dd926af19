package com.flurry.android;

public final class z extends com.flurry.a.a.a.d.i<y> {
    private int d;
    private long c;
    private int g;
    private CharSequence a;
    private int e;
    private long b;
    private int f;

    private z() {
        super(y.a);
    }

    z(byte ignored) {
        this();
    }

    /**
     * seven slots: 0 is the CharSequence, 1 and 2 are longs, 3 to 6 are ints; each result field is
     * one letter after its source field
     */
    public final y a() {
        try {
            y result = new y();
            result.b = e()[0] ? this.a : (CharSequence) a(d()[0]);
            result.c = e()[1] ? this.b : ((Long) a(d()[1])).longValue();
            result.d = e()[2] ? this.c : ((Long) a(d()[2])).longValue();
            result.e = e()[3] ? this.d : ((Integer) a(d()[3])).intValue();
            result.f = e()[4] ? this.e : ((Integer) a(d()[4])).intValue();
            result.g = e()[5] ? this.f : ((Integer) a(d()[5])).intValue();
            result.h = e()[6] ? this.g : ((Integer) a(d()[6])).intValue();
            return result;
        } catch (Exception e) {
            throw new com.flurry.a.a.a.a_2(e);
        }
    }

    public final z a(CharSequence value) {
        a(d()[0], value);
        this.a = value;
        e()[0] = true;
        return this;
    }

    /**
     * names are shared across types: a(long) sets slot 1 but a(int) slot 3, b(long) slot 2 but
     * b(int) slot 4; a literal like 5 without L picks the int one
     */
    public final z a(long value) {
        a(d()[1], Long.valueOf(value));
        this.b = value;
        e()[1] = true;
        return this;
    }

    public final z b(long value) {
        a(d()[2], Long.valueOf(value));
        this.c = value;
        e()[2] = true;
        return this;
    }

    public final z a(int value) {
        a(d()[3], Integer.valueOf(value));
        this.d = value;
        e()[3] = true;
        return this;
    }

    public final z b(int value) {
        a(d()[4], Integer.valueOf(value));
        this.e = value;
        e()[4] = true;
        return this;
    }

    public final z c(int value) {
        a(d()[5], Integer.valueOf(value));
        this.f = value;
        e()[5] = true;
        return this;
    }

    public final z d(int value) {
        a(d()[6], Integer.valueOf(value));
        this.g = value;
        e()[6] = true;
        return this;
    }
}
