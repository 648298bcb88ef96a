/*
 * Stand-in for the Firebase Realtime Database client's DatabaseError: no Firebase server is
 * reachable from this machine. The in-process tree has no security rules and no network, so it
 * never cancels a listener and never makes one of these.
 */
package com.google.firebase.database;

public class DatabaseError {
    private DatabaseError() {
    }
}
