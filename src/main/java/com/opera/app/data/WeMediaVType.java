/*
 * Maps integer v_type values to constants: fromValue returns null for any value without a
 * constant, and fromIntegerValue also maps a null Integer to null.
 */
package com.opera.app.data;

public enum WeMediaVType {
    TYPE_1(1);

    public final int value;

    WeMediaVType(int value) {
        this.value = value;
    }

    public static WeMediaVType fromIntegerValue(Integer value) {
        if (value == null) {
            return null;
        }
        return fromValue(value);
    }

    public static WeMediaVType fromValue(int value) {
        for (WeMediaVType type : values()) {
            if (type.value == value) {
                return type;
            }
        }

        return null;
    }
}
