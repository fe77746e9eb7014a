// Stand-in for the IronSource mediation SDK (ad service), not served here: only the members this project calls.
package com.ironsource.mediationsdk;

public class IronSourceBannerLayout {
}
