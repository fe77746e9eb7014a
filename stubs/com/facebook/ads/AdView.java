// Stand-in for the Facebook Audience Network SDK (ad service): only what compiles this project; nothing calls it.
package com.facebook.ads;

public class AdView {
}
