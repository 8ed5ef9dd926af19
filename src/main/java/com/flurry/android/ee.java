package com.flurry.android;

import android.content.Context;

final class ee extends bw {
    private ak a;

    ee(ak owner) {
        this.a = owner;
    }

    @Override
    public final void a() {
        t reportSender = this.a.b;
        Context context = this.a.a;
        // only the owner's b field goes to the access call
        t.access$2600(reportSender);
    }
}
