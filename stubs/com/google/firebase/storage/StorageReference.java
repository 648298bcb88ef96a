/*
 * Stand-in for the Firebase Storage client's StorageReference: no Firebase server is reachable
 * from this machine, so an object is a file below FirebaseStorage's folder and its download URL
 * is that file's file:// Uri.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.provider.FirebaseInitProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    /** The object at the path below this one; empty parts of the path ("a//b/") are skipped. */
    public StorageReference child(String pathString) {
        File child = file;
        for (String part : pathString.split("/")) if (!part.isEmpty()) child = new File(child, part);
        return new StorageReference(child);
    }

    /**
     * Copies the bytes behind the Uri (content://, file://, ...) to this object, read through the
     * app's ContentResolver; the task fails with the IOException when they cannot be read.
     */
    public UploadTask putFile(Uri uri) {
        TaskCompletionSource<UploadTask.TaskSnapshot> source = new TaskCompletionSource<>();
        try {
            file.getParentFile().mkdirs();
            try (InputStream in = FirebaseInitProvider.getApplicationContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            source.setResult(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            source.setException(e);
        }
        return new UploadTask(source.getTask());
    }

    /** The file:// Uri of the stored copy; fails when nothing was stored here. */
    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) return Tasks.forException(new FileNotFoundException("No object at " + file));
        return Tasks.forResult(Uri.fromFile(file));
    }
}
