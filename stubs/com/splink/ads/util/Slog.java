/*
 * Stand-in for the ad SDK's log switch (com.splink.ads.util.Slog); not part of the packaged jar.
 */
package com.splink.ads.util;

import android.util.Log;

public class Slog {

    private static boolean enabled;

    public static void enableLog() {
        enabled = true;
    }

    public static void d(String msg) {
        if (enabled) {
            Log.d("Slog", msg);
        }
    }
}
