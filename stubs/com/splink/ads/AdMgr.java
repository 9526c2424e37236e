/*
 * Stand-in for the ad SDK's entry point (com.splink.ads.AdMgr). It shows no ad: it reports an
 * ad's life to the callback at once, in order, with no network, timers or clicks. Not part of the
 * packaged jar.
 */
package com.splink.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.splink.ads.cfg.AdsCfg;
import com.splink.ads.platforms.base.OnAdCallback;
import com.splink.ads.util.Slog;

public class AdMgr {

    private static String appKey;

    public static void initialize(Application app, String key) {
        Slog.d("initialize " + app + " " + key);
        appKey = key;
    }

    public static void showAd(String position, Activity activity, ViewGroup container, OnAdCallback callback) {
        Slog.d("showAd " + position);
        if (appKey == null || appKey.isEmpty()) {
            callback.onAdFailedToLoad("not initialized: no app key");
            return;
        }
        if (activity == null) {
            callback.onAdFailedToLoad("no Activity");
            return;
        }
        callback.onAdLoaded();
        callback.onAdShow();
        if (AdsCfg.POS_REWARD.equals(position)) {
            callback.onVideoStart();
            callback.onVideoFinish(true);
        }
        callback.onAdClosed();
    }
}
