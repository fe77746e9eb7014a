// Stand-in for the IronSource mediation SDK (ad service), not served here: only the members this project calls.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;

public class IntegrationHelper {
    public static void validateIntegration(Activity activity) {
    }
}
