// Stand-in for Firebase Realtime Database's DatabaseError: an in-memory replacement for this app, because the real service can't be had here.
package com.google.firebase.database;

/**
 * Empty, unlike Firebase's DatabaseError, which carries a code and a message.
 */
public class DatabaseError {
}
