/*
 * Stand-in for the Mobile Ads SDK's banner view, which no registry here serves. It is a plain
 * view: no ad network is reachable, so loadAd never fills it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network is reachable, so nothing loads. */
    public void loadAd(AdRequest adRequest) {
    }
}
