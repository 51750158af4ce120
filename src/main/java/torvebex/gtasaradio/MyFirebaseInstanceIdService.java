package torvebex.gtasaradio;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIdService extends FirebaseInstanceIdService {
    private final String TAG = "REGISTRY_TOKEN_ID";

    @Override
    public void onTokenRefresh() {
        // Only whether a token exists is logged, never the token itself.
        String recentToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, recentToken != null ? "Token refreshed" : "No token available");
    }
}
