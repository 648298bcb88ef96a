/*
 * Stand-in for the Firebase Storage client (com.google.firebase.storage): no registry serves that
 * library and no Firebase server is reachable from this machine. Objects are stored as files in a
 * folder on this machine instead.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    /** The bucket: each object is the file at its path below this folder. */
    private final File folder = new File(System.getProperty("java.io.tmpdir"), "storage-standin");

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(folder);
    }
}
