/*
 * Stand-in for the Mobile Ads SDK's ad request. It carries nothing: no ad network is reachable.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
