// Stand-in for Firebase Analytics: only what compiles this project; nothing calls it.
package com.google.firebase.analytics;

import android.os.Bundle;

public class FirebaseAnalytics {
    public void logEvent(String name, Bundle params) {
    }
}
