// Stand-in for the Facebook Audience Network SDK (ad service): only what compiles this project; nothing calls it.
package com.facebook.ads;

import android.view.View;
import android.widget.ImageView;

public class NativeAd extends NativeAdBase {
    public void registerViewForInteraction(View view, ImageView adIconView) {
    }
}
