/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a node's value at one moment.
 */
package com.google.firebase.database;

public class DataSnapshot {
    private final Object mValue;

    DataSnapshot(Object value) {
        mValue = value;
    }

    /**
     * Numbers are stored as Long and read back as Integer or Long. A missing value is null.
     */
    public <T> T getValue(Class<T> valueType) {
        if (mValue instanceof Number && valueType == Integer.class) {
            return valueType.cast(((Number) mValue).intValue());
        }
        return valueType.cast(mValue);
    }
}
