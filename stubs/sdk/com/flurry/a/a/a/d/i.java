// Stand-in for the Flurry analytics SDK's record-builder base: keeps a schema's fields, a flag for
// each field a setter has filled, the type check a setter runs first, and each field's value
// when unset. The builders com.flurry.android.e, g, l and z extend it.
package com.flurry.a.a.a.d;

import com.flurry.a.a.a.RecordSchema;

public abstract class i<T> {
    private final RecordSchema schema;
    private final RecordSchema.Field[] fields;
    private final boolean[] fieldSetFlags;

    protected i(RecordSchema schema) {
        this.schema = schema;
        this.fields = schema.fields();
        this.fieldSetFlags = new boolean[fields.length];
    }

    /** The schema's fields, in slot order. */
    protected final RecordSchema.Field[] d() {
        return fields;
    }

    /** Slot i is true once a setter has filled field i. */
    protected final boolean[] e() {
        return fieldSetFlags;
    }

    /** Checks that value fits field; throws IllegalArgumentException when it does not. */
    protected void a(RecordSchema.Field field, Object value) {
        if (value == null) {
            if (field.defaultValue() != null) {
                // a field with a non-null default is a number or flag, which cannot be null
                throw new IllegalArgumentException(schema.name() + "." + field.name() + " cannot be null");
            }
        } else if (!field.type().isInstance(value)) {
            throw new IllegalArgumentException(schema.name() + "." + field.name() + " takes "
                    + field.type().getName() + ", not " + value.getClass().getName());
        }
    }

    /** The value of field when no setter filled it. */
    protected Object a(RecordSchema.Field field) {
        return field.defaultValue();
    }
}
