// Stand-in for Firebase Messaging's RemoteMessage: the message is the host's intent, and
// its notification's body is the extra "body".
package com.google.firebase.messaging;

import android.content.Intent;

public class RemoteMessage {
    private final Intent intent;

    public RemoteMessage(Intent intent) {
        this.intent = intent;
    }

    public Notification getNotification() {
        return new Notification(intent.getStringExtra("body"));
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
