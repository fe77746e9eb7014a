// Stand-in for the Play In-App Review library, which works only through the Play Store app: only the members this project calls.
package com.google.android.play.core.review;

public class ReviewInfo {
}
