/* Stand-in for Firebase Cloud Messaging, which is not to be had here: no messaging server, so no token. */
package com.google.firebase.messaging;

import abc.PendingTask;

public class FirebaseMessaging {

    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public PendingTask<String> getToken() {
        return new PendingTask<>(new IllegalStateException("No messaging server"));
    }
}
