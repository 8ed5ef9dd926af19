package com.flurry.android;

final class ds extends bw {
    private an a;

    private ds(an owner) {
        this.a = owner;
    }

    ds(an owner, byte ignored) {
        this(owner);
    }

    @Override
    public final void a() {
        // the second access call runs only when the first returns true
        if (an.access$2100(this.a)) {
            an.access$2300(this.a);
        }
    }
}
