/*
 * Stand-in for the Firebase Realtime Database client's ValueEventListener: no Firebase server is
 * reachable from this machine; FirebaseDatabase calls these on the main looper.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
