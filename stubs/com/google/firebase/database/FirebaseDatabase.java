// Stand-in for Firebase Realtime Database's FirebaseDatabase: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    /**
     * Holds all data in memory, unlike Firebase, which syncs it with a server.
     */
    final Map<String, Object> root = new TreeMap<>();
    long pushCount;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
