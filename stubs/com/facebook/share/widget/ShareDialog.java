// Stand-in for the Facebook Share SDK: only what compiles this project; nothing calls it.
package com.facebook.share.widget;

public class ShareDialog {
}
