package com.cj5260.unitysdk;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler of the main Looper. Unity calls the bridge on its own thread; ad calls posted
 * here run on the main thread.
 */
public class MainHandler extends Handler {

    private static MainHandler _instance;

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized MainHandler getInstance() {
        if (_instance == null) {
            _instance = new MainHandler();
        }
        return _instance;
    }
}
