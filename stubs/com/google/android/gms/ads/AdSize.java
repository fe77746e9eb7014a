// Stand-in for the Google Mobile Ads SDK (ad service), which works only through Google Play services: only the members this project calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
