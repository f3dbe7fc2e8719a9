/*
 * Stand-in for Firebase Realtime Database, which no registry serves: one in-process database per
 * process, a tree of named nodes with transactions and value listeners, kept in memory.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase sInstance;

    private final DatabaseReference mRoot = new DatabaseReference();

    public static synchronized FirebaseDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseDatabase();
        }
        return sInstance;
    }

    public DatabaseReference getReference() {
        return mRoot;
    }
}
