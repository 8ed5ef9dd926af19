// Stand-in for the Flurry analytics SDK's record schemas: the ordered, typed fields of one of its
// report records (com.flurry.android.d, f, k, y), with the value a field has when left unset.
package com.flurry.a.a.a;

public final class RecordSchema {
    private final String name;
    private final Field[] fields;

    public RecordSchema(String name, Field... fields) {
        this.name = name;
        this.fields = fields.clone();
    }

    public String name() {
        return name;
    }

    /** The fields in slot order (a copy). */
    public Field[] fields() {
        return fields.clone();
    }

    public static final class Field {
        private final String name;
        private final Class<?> type;
        private final Object defaultValue;

        public Field(String name, Class<?> type, Object defaultValue) {
            this.name = name;
            this.type = type;
            this.defaultValue = defaultValue;
        }

        public String name() {
            return name;
        }

        public Class<?> type() {
            return type;
        }

        public Object defaultValue() {
            return defaultValue;
        }

        @Override
        public String toString() {
            return name + ":" + type.getSimpleName();
        }
    }
}
