/*
 * Stand-in for the Mobile Ads SDK's interstitial ad. No ad network is reachable, so no ad ever
 * loads: isLoaded answers false and show, with nothing loaded, does nothing. Every ad-gated step
 * therefore goes straight on through the caller's own else-branch, and no listener is ever called.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
