// Stand-in for the Flurry analytics SDK's session report record: nineteen slots, b to t (built by
// g).
package com.flurry.android;

import com.flurry.a.a.a.RecordSchema;

import java.util.List;
import java.util.Map;

final class f {
    static final RecordSchema a = new RecordSchema("f",
            new RecordSchema.Field("b", CharSequence.class, null),
            new RecordSchema.Field("c", CharSequence.class, null),
            new RecordSchema.Field("d", CharSequence.class, null),
            new RecordSchema.Field("e", Long.class, 0L),
            new RecordSchema.Field("f", List.class, null),
            new RecordSchema.Field("g", ab.class, null),
            new RecordSchema.Field("h", Boolean.class, false),
            new RecordSchema.Field("i", List.class, null),
            new RecordSchema.Field("j", k.class, null),
            new RecordSchema.Field("k", CharSequence.class, null),
            new RecordSchema.Field("l", CharSequence.class, null),
            new RecordSchema.Field("m", CharSequence.class, null),
            new RecordSchema.Field("n", CharSequence.class, null),
            new RecordSchema.Field("o", ai.class, null),
            new RecordSchema.Field("p", Map.class, null),
            new RecordSchema.Field("q", Boolean.class, false),
            new RecordSchema.Field("r", Integer.class, 0),
            new RecordSchema.Field("s", Boolean.class, false),
            new RecordSchema.Field("t", List.class, null));

    CharSequence b;
    CharSequence c;
    CharSequence d;
    long e;
    List<d> f;
    ab g;
    boolean h;
    List<Integer> i;
    k j;
    CharSequence k;
    CharSequence l;
    CharSequence m;
    CharSequence n;
    ai o;
    Map<CharSequence, CharSequence> p;
    boolean q;
    int r;
    boolean s;
    List<y> t;
}
