/*
 * Relays ad display events to the interstitial activity: a shown ad is stored on the activity and,
 * unless the activity's i flag is set, passed to one static method; a hidden ad goes to another.
 */
package com.applovin.adview;

import com.applovin.impl.sdk.AppLovinAdImpl;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

class InterstitialDisplayListener implements AppLovinAdDisplayListener {
    final AppLovinInterstitialActivity activity;

    InterstitialDisplayListener(AppLovinInterstitialActivity interstitialActivity) {
        this.activity = interstitialActivity;
    }

    public void adDisplayed(AppLovinAd appLovinAd) {
        this.activity.g = (AppLovinAdImpl) appLovinAd;
        if (!this.activity.i) {
            AppLovinInterstitialActivity.access$4500(this.activity, appLovinAd);
        }
    }

    public void adHidden(AppLovinAd appLovinAd) {
        AppLovinInterstitialActivity.access$4200(this.activity, appLovinAd);
    }
}
