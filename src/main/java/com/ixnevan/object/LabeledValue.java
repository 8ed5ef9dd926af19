/*
 * Pairs a key with its value plus a checked flag that starts false.
 */
package com.ixnevan.object;

public final class LabeledValue {
    
    public String key;
    public String value;
    public boolean checked = false;
    
    public LabeledValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
