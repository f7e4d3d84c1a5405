/*
 * Binds an interstitial activity, a request id and a UUID at construction and, when run, hands all
 * three to a static method of that activity.
 */
package com.applovin.adview;

import java.util.UUID;

class InterstitialRunnable implements Runnable {
    final AppLovinInterstitialActivity activity;
    final int requestId;
    final UUID uuid;

    InterstitialRunnable(AppLovinInterstitialActivity interstitialActivity, int requestId, UUID uuid) {
        this.activity = interstitialActivity;
        this.requestId = requestId;
        this.uuid = uuid;
    }

    public void run() {
        AppLovinInterstitialActivity.access$4100(this.activity, this.requestId, this.uuid);
    }
}
