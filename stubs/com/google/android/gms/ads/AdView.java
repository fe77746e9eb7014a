// Stand-in for the Google Mobile Ads SDK (ad service), which works only through Google Play services: only the members this project calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A plain view: every load succeeds at once. */
public class AdView extends View {
    private AdListener mAdListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }
}
