/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): the in-process database raises
 * no errors, so nothing makes one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
