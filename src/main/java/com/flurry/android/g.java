package com.flurry.android;

import java.util.List;
import java.util.Map;

public final class g extends com.flurry.a.a.a.d.i<f> {
    private boolean p;
    private CharSequence m;
    private List<d> e;
    private List<y> s;
    private ab f_4;
    private CharSequence j;
    private boolean g;
    private k i;
    private int q;
    private ai n;
    private CharSequence a;
    private CharSequence k;
    private CharSequence l;
    private boolean r;
    private List<Integer> h;
    private CharSequence b;
    private Map<CharSequence, CharSequence> o;
    private CharSequence c;
    private long d;

    private g() {
        super(f.a);
    }

    g(byte ignored) {
        this();
    }

    /**
     * builds an f from 19 slots; slot i of e() picks the setter value over a(d()[i]), and an unset
     * int, long or boolean slot whose a(d()[i]) gives null throws on unboxing and is rethrown as
     * a_2
     */
    public final f c() {
        try {
            f result = new f();
            // slot numbers, not field names, decide the mapping: slot 0 is field a and goes to
            // result.b, slot 5 is field f_4, slot 16 is field q
            result.b = e()[0] ? this.a : (CharSequence) a(d()[0]);
            result.c = e()[1] ? this.b : (CharSequence) a(d()[1]);
            result.d = e()[2] ? this.c : (CharSequence) a(d()[2]);
            result.e = e()[3] ? this.d : ((Long) a(d()[3])).longValue();
            result.f = e()[4] ? this.e : (List) a(d()[4]);
            result.g = e()[5] ? this.f_4 : (ab) a(d()[5]);
            result.h = e()[6] ? this.g : ((Boolean) a(d()[6])).booleanValue();
            result.i = e()[7] ? this.h : (List) a(d()[7]);
            result.j = e()[8] ? this.i : (k) a(d()[8]);
            result.k = e()[9] ? this.j : (CharSequence) a(d()[9]);
            result.l = e()[10] ? this.k : (CharSequence) a(d()[10]);
            result.m = e()[11] ? this.l : (CharSequence) a(d()[11]);
            result.n = e()[12] ? this.m : (CharSequence) a(d()[12]);
            // slots 13, 14 and 15 have no setter here, so they always come from a(d()[i])
            result.o = e()[13] ? this.n : (ai) a(d()[13]);
            result.p = e()[14] ? this.o : (Map) a(d()[14]);
            result.q = e()[15] ? this.p : ((Boolean) a(d()[15])).booleanValue();
            result.r = e()[16] ? this.q : ((Integer) a(d()[16])).intValue();
            result.s = e()[17] ? this.r : ((Boolean) a(d()[17])).booleanValue();
            result.t = e()[18] ? this.s : (List) a(d()[18]);
            return result;
        } catch (Exception e) {
            throw new com.flurry.a.a.a.a_2(e);
        }
    }

    /**
     * takes no argument and always stores 1 in slot 16
     */
    public final g a() {
        a(d()[16], Integer.valueOf(1));
        this.q = 1;
        e()[16] = true;
        return this;
    }

    public final g a(long value) {
        a(d()[3], Long.valueOf(value));
        this.d = value;
        e()[3] = true;
        return this;
    }

    public final g a(ab value) {
        a(d()[5], value);
        this.f_4 = value;
        e()[5] = true;
        return this;
    }

    public final g a(k value) {
        a(d()[8], value);
        this.i = value;
        e()[8] = true;
        return this;
    }

    /**
     * a, b, c, d, e, f and g with a CharSequence fill slots 0, 1, 2, 9, 10, 11 and 12, so the
     * letter does not match the slot
     */
    public final g a(CharSequence value) {
        a(d()[0], value);
        this.a = value;
        e()[0] = true;
        return this;
    }

    public final g a(List<d> value) {
        a(d()[4], value);
        this.e = value;
        e()[4] = true;
        return this;
    }

    public final g a(boolean value) {
        a(d()[6], Boolean.valueOf(value));
        this.g = value;
        e()[6] = true;
        return this;
    }

    /**
     * always stores false in slot 17
     */
    public final g b() {
        a(d()[17], Boolean.valueOf(false));
        this.r = false;
        e()[17] = true;
        return this;
    }

    public final g b(CharSequence value) {
        a(d()[1], value);
        this.b = value;
        e()[1] = true;
        return this;
    }

    public final g b(List<Integer> value) {
        a(d()[7], value);
        this.h = value;
        e()[7] = true;
        return this;
    }

    public final g c(CharSequence value) {
        a(d()[2], value);
        this.c = value;
        e()[2] = true;
        return this;
    }

    public final g c(List<y> value) {
        a(d()[18], value);
        this.s = value;
        e()[18] = true;
        return this;
    }

    public final g d(CharSequence value) {
        a(d()[9], value);
        this.j = value;
        e()[9] = true;
        return this;
    }

    public final g e(CharSequence value) {
        a(d()[10], value);
        this.k = value;
        e()[10] = true;
        return this;
    }

    public final g f(CharSequence value) {
        a(d()[11], value);
        this.l = value;
        e()[11] = true;
        return this;
    }

    public final g g(CharSequence value) {
        a(d()[12], value);
        this.m = value;
        e()[12] = true;
        return this;
    }
}
