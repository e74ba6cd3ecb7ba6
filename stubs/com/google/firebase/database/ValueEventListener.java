// Stand-in for Firebase Realtime Database's ValueEventListener: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
