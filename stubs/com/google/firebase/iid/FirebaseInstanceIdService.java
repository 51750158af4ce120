// Stand-in for Firebase's instance-ID service: Google's token server is not rebuilt. A start by the host
// is a token refresh: the intent's extra "token" (null when it carries none) becomes the current token,
// then onTokenRefresh() runs.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FirebaseInstanceId.getInstance().token = intent.getStringExtra("token");
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
