/*
 * Stand-in for Firebase Realtime Database (see FirebaseDatabase): a node of the in-process tree.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final Map<String, DatabaseReference> mChildren = new HashMap<>();
    private final List<ValueEventListener> mListeners = new ArrayList<>();
    private Object mValue;

    DatabaseReference() {
    }

    public synchronized DatabaseReference child(String pathString) {
        DatabaseReference child = mChildren.get(pathString);
        if (child == null) {
            child = new DatabaseReference();
            mChildren.put(pathString, child);
        }
        return child;
    }

    /**
     * Runs doTransaction on the node's current value, stores what it returns and calls onComplete,
     * then hands the new value to every listener.
     */
    public void runTransaction(Transaction.Handler handler) {
        DataSnapshot snapshot;
        synchronized (this) {
            Transaction.Result result = handler.doTransaction(new MutableData(mValue));
            mValue = result.getValue();
            snapshot = new DataSnapshot(mValue);
        }
        handler.onComplete(null, true, snapshot);
        for (ValueEventListener listener : getListeners()) {
            post(listener, snapshot);
        }
    }

    /**
     * The listener gets the current value at once, null for a missing node, and every later
     * change. Like the real client, it is called on the main thread.
     */
    public synchronized ValueEventListener addValueEventListener(ValueEventListener listener) {
        mListeners.add(listener);
        post(listener, new DataSnapshot(mValue));
        return listener;
    }

    public synchronized void removeEventListener(ValueEventListener listener) {
        mListeners.remove(listener);
    }

    private synchronized List<ValueEventListener> getListeners() {
        return new ArrayList<>(mListeners);
    }

    private static void post(final ValueEventListener listener, final DataSnapshot snapshot) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
