/*
 * Wraps one AdMob medium-rectangle AdView. initBanner builds the view and adds it to a
 * placeholder, LoadedAd requests an ad, and the listener's outcome goes into a flag that IsReady
 * reports; ShowAd only toggles visibility. initBanner must run before LoadedAd or ShowAd, because
 * both use the AdView it creates.
 */
package com.rennonix.sdk.impl;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class YiUAdmobBannerLoader {
    private AdView m_BannerAdView = null;
    /**
     * Set true on a successful load and false on a failed one, so a later failure clears an
     * earlier success.
     */
    private boolean m_bIsBannerReady = false;
    private Activity m_Activity;
    private String m_AdUnit = "ca-app-pub-0000000000000000/0000000000"; //for release

    public YiUAdmobBannerLoader(Activity _activity) {
        m_Activity = _activity;
    }

    // puts the medium rectangle into its placeholder; nothing is loaded until LoadedAd()
    public void initBanner(FrameLayout placeHolder) {
        m_BannerAdView = new AdView(m_Activity);
        m_BannerAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        m_BannerAdView.setAdUnitId(m_AdUnit);
        m_BannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                m_bIsBannerReady = true;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                m_bIsBannerReady = false;
            }
        });
        placeHolder.addView(m_BannerAdView);
    }

    public void LoadedAd() {
        AdRequest request = new AdRequest.Builder().build();
        m_BannerAdView.loadAd(request);
    }

    public boolean IsReady() {
        return m_bIsBannerReady;
    }

    public void ShowAd(boolean _show) {
        // INVISIBLE keeps the view's space in the layout, unlike GONE.
        m_BannerAdView.setVisibility(_show ? View.VISIBLE : View.INVISIBLE);
    }
}
