// Stand-in for the Facebook Audience Network SDK (ad service): only what compiles this project; nothing calls it.
package com.facebook.ads;

import android.view.View;

public class NativeAdBase {
    public static class Image {
    }

    public enum NativeComponentTag {
        AD_ICON;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public void unregisterView() {
    }
}
