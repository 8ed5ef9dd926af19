// Stand-in for a Flurry analytics SDK report record: a text, two longs and four ints (built by z).
package com.flurry.android;

import com.flurry.a.a.a.RecordSchema;

final class y {
    static final RecordSchema a = new RecordSchema("y",
            new RecordSchema.Field("b", CharSequence.class, null),
            new RecordSchema.Field("c", Long.class, 0L),
            new RecordSchema.Field("d", Long.class, 0L),
            new RecordSchema.Field("e", Integer.class, 0),
            new RecordSchema.Field("f", Integer.class, 0),
            new RecordSchema.Field("g", Integer.class, 0),
            new RecordSchema.Field("h", Integer.class, 0));

    CharSequence b;
    long c;
    long d;
    int e;
    int f;
    int g;
    int h;
}
