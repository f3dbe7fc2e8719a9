/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a transaction's handler and
 * result.
 */
package com.google.firebase.database;

public class Transaction {
    public interface Handler {
        Result doTransaction(MutableData currentData);

        void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        private final Object mValue;

        private Result(Object value) {
            mValue = value;
        }

        Object getValue() {
            return mValue;
        }
    }

    /**
     * Keeps only the data's current value; Firebase's Result also carries a success flag.
     */
    public static Result success(MutableData resultData) {
        return new Result(resultData.getValue());
    }
}
