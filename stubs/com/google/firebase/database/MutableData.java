/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): the value a transaction changes.
 */
package com.google.firebase.database;

public class MutableData {
    private Object mValue;

    MutableData(Object value) {
        mValue = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return new DataSnapshot(mValue).getValue(valueType);
    }

    public void setValue(Object value) {
        mValue = value instanceof Integer ? Long.valueOf((Integer) value) : value;
    }

    Object getValue() {
        return mValue;
    }
}
