// Stand-in for Firebase App Indexing (com.google.firebase.appindexing): this app indexes nothing on
// the device, so removing everything is done at once.
package com.google.firebase.appindexing;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex instance = new FirebaseAppIndex();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public Task<Void> removeAll() {
        return Tasks.forResult(null);
    }
}
