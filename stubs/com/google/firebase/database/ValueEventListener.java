/*
 * Part of the small replacement for the Firebase Realtime Database client: the listener of a
 * node's value.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
