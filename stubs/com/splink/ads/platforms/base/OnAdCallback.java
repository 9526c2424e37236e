/*
 * Stand-in for the ad SDK's event callback (com.splink.ads.platforms.base.OnAdCallback), which
 * the bridge subclasses; not part of the packaged jar.
 */
package com.splink.ads.platforms.base;

public class OnAdCallback {
    public void onAdShow() {
    }

    public void onAdFailedToLoad(String message) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdClick() {
    }

    public void onVideoStart() {
    }

    public void onVideoFinish(boolean playEnd) {
    }
}
