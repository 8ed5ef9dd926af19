// Stand-in for a Flurry analytics SDK report record: an int and a byte payload (built by e).
package com.flurry.android;

import com.flurry.a.a.a.RecordSchema;

import java.nio.ByteBuffer;

final class d {
    static final RecordSchema a = new RecordSchema("d",
            new RecordSchema.Field("b", Integer.class, 0),
            new RecordSchema.Field("c", ByteBuffer.class, null));

    int b;
    ByteBuffer c;
}
