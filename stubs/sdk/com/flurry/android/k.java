// Stand-in for a Flurry analytics SDK report record: four ints (built by l).
package com.flurry.android;

import com.flurry.a.a.a.RecordSchema;

final class k {
    static final RecordSchema a = new RecordSchema("k",
            new RecordSchema.Field("b", Integer.class, 0),
            new RecordSchema.Field("c", Integer.class, 0),
            new RecordSchema.Field("d", Integer.class, 0),
            new RecordSchema.Field("e", Integer.class, 0));

    int b;
    int c;
    int d;
    int e;
}
