/* Stand-in for Firebase Cloud Messaging, whose server is not to be had here: no messaging server, so no token. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<String> getToken() {
        return Tasks.forException(new IllegalStateException("No messaging server"));
    }
}
