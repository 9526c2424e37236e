/*
 * Bridges a Unity game to Android. Unity calls the public boolean methods of Unity2Android to show
 * toasts, start the ad library through AdMgr and request welcome, reward and button ads. Every
 * call finds the current Unity activity through getActivity, which reads it by reflection and
 * caches it in _unityActivity. Ad requests are posted through MainHandler, and each ad event goes
 * back to Unity by UnitySendMessage to the GameObject the caller named, with a method name built
 * from the ad kind and the event. Errors are logged under one tag and turned into a false return
 * instead of propagating.
 */
package com.cj5260.unitysdk;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.splink.ads.AdMgr;
import com.splink.ads.cfg.AdsCfg;
import com.splink.ads.platforms.base.OnAdCallback;
import com.splink.ads.util.Slog;
import com.unity3d.player.UnityPlayer;

/**
 * Its only state is the cached activity, so one instance can serve every call. Each public method
 * returns true when its work was done or queued and false when an exception was caught, except
 * showToast, which returns true in all cases.
 */
public class Unity2Android {


    //region unity调安卓
    private Activity _unityActivity;

    // Reads UnityPlayer.currentActivity via reflection and caches it
    Activity getActivity() {
        // Once a non-null activity is cached, the reflection block is skipped and the cached
        // object is returned as is. While the cache is still null, every call tries the lookup
        // again.
        Log.d("【sdkbridge】", "getActivity：Start");
        if (_unityActivity == null) {
            try {
                Log.d("【sdkbridge】", "getActivity：init Class");
                Class classtype = Class.forName("com.unity3d.player.UnityPlayer");
                Log.d("【sdkbridge】", "getActivity：get Activity");
                // currentActivity is a static field, so the object passed to get is ignored. A
                // null field value leaves the cache null, and the next call tries again.
                Activity activity = (Activity) classtype.getDeclaredField("currentActivity").get(classtype);
                Log.d("【sdkbridge】", "getActivity：set _unityActivity");
                _unityActivity = activity;
            } catch (ClassNotFoundException e) {
                // Each reflection failure is only logged, and the method then returns null.
                // Callers depend on their own catch blocks to absorb the errors that follow from a
                // null activity.
                Log.d("【sdkbridge】", "getActivity：ClassNotFoundException——" + e.getMessage());
            } catch (IllegalAccessException e) {
                Log.d("【sdkbridge】", "getActivity：IllegalAccessException——" + e.getMessage());
            } catch (NoSuchFieldException e) {
                Log.d("【sdkbridge】", "getActivity：NoSuchFieldException——" + e.getMessage());
            }
        }

        Log.d("【sdkbridge】", "getActivity：End");
        return _unityActivity;
    }

    /**
     * Returns true even when the toast fails, for example when getActivity yields null and
     * Toast.makeText throws. The result therefore does not tell Unity whether a toast appeared.
     */
    public boolean showToast(String msg) {
        Log.d("【sdkbridge】", "showToast：Start");

        try {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showToast：Exception——" + e.getMessage());
        }
        Log.d("【sdkbridge】", "showToast：End");

        return true;
    }

    /**
     * Sends the fixed text "showMessage" to the OnMessage method of the GameObject whose name is
     * the msg argument. It returns false only if the send call itself throws.
     */
    public boolean showMessage(String msg) {
        try {
            Log.d("【sdkbridge】", "showMessage：Start ");
            UnityPlayer.UnitySendMessage(msg, "OnMessage", "showMessage");
            Log.d("【sdkbridge】", "showMessage：End");
            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showMessage：Exception——" + e.getMessage());
        }
        return false;
    }

    //广告
    public boolean initAD(String appKey) {
        // Runs in two guarded stages: enabling Slog logging, then initializing AdMgr. It stops
        // with false at the first stage that throws, so AdMgr is not initialized when enabling the
        // log failed.
        try {
            Log.d("【sdkbridge】", "initAD：Start");

            try {
                Log.d("【sdkbridge】", "initAD：Slog Start");
                Slog.enableLog();
                Log.d("【sdkbridge】", "initAD：Slog End");
            } catch (Exception e) {
                Log.d("【sdkbridge】", "initAD：Slog Exception——" + e.getMessage());
                return false;
            }

            try {
                Log.d("【sdkbridge】", "initAD：SowerService Start");
                Log.d("【sdkbridge】", "initAD：SowerService End");

                Log.d("【sdkbridge】", "initAD：AdMgr.initialize Start");
                // AdMgr receives the Application rather than the activity. If getActivity returns
                // null, this dereference throws, and the surrounding catch turns that into a false
                // return.
                AdMgr.initialize(getActivity().getApplication(), appKey);
                Log.d("【sdkbridge】", "initAD：AdMgr.initialize End");
            } catch (Exception e) {
                Log.d("【sdkbridge】", "initAD：SowerService Exception——" + e.getMessage());
                return false;
            }

            Log.d("【sdkbridge】", "initAD：End");
            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "initAD：Exception——" + e.getMessage());
        }
        return false;
    }

    /**
     * Makes no AdMgr call. It logs whether it runs on the main looper, shows a fixed toast text
     * and returns true. gameObjectName is not read, so Unity gets no ad events from this call.
     */
    public boolean showADBanner(String gameObjectName) {
        try {
            Log.d("【sdkbridge】", "showADBanner：Start ");
            // The main-looper check only feeds the log. The toast below is created on whatever
            // thread called the method.
            Log.d("【sdkbridge】", "showADBanner：MainLooper " + (Looper.myLooper() == Looper.getMainLooper() ? "True" : "False"));
            Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
            Log.d("【sdkbridge】", "showADBanner：End");

            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showADBanner：Exception——" + e.getMessage());
        }
        return false;
    }

    /**
     * Behaves the same as showADBanner: fixed toast, true result, gameObjectName not read and no
     * messages sent to Unity.
     */
    public boolean showADNative(String gameObjectName) {
        try {
            Log.d("【sdkbridge】", "showADNative：Start ");
            Log.d("【sdkbridge】", "showADNative：MainLooper " + (Looper.myLooper() == Looper.getMainLooper() ? "True" : "False"));
            Toast.makeText(getActivity(), "暂不支持", Toast.LENGTH_SHORT).show();
            Log.d("【sdkbridge】", "showADNative：End");

            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showADNative：Exception——" + e.getMessage());
        }
        return false;
    }

    /**
     * Returns true as soon as the request is posted to MainHandler, before any ad has loaded. The
     * real outcome reaches Unity later through the callbacks below, so true only means the request
     * was queued.
     */
    public boolean showADWelcome(String gameObjectName) {
        try {
            Log.d("【sdkbridge】", "showADWelcome：Start ");
            //显示广告
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // This body runs after showADWelcome has returned, so an exception thrown here
                    // is not caught by the method's catch block and does not become a false
                    // return.
                    Log.d("【sdkbridge】", "showADWelcome：MainHandler Start ");
                    Log.d("【sdkbridge】", "showADWelcome：MainLooper " + (Looper.myLooper() == Looper.getMainLooper() ? "True" : "False"));
                    // POS_WELCOME selects the ad placement, and AdMgr.showAd gets the activity, a
                    // null third argument and a fresh callback. Each callback method first calls
                    // the base handler, then logs and forwards its event to gameObjectName.
                    AdMgr.showAd(AdsCfg.POS_WELCOME, getActivity(), null, new OnAdCallback() {
                        @Override
                        public void onAdShow() {
                            super.onAdShow();
                            Log.d("【sdkbridge】", "showADWelcome：onAdShow");

                            // Each Unity method name is OnADWelcome plus the event, such as
                            // OnADWelcomeShow here. The receiving script must define methods with
                            // exactly these names that take one string argument.
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeShow", "");
                        }

                        @Override
                        public void onAdFailedToLoad(String message) {
                            super.onAdFailedToLoad(message);
                            Log.d("【sdkbridge】", "showADWelcome：onAdFailedToLoad——" + message);

                            // The failure text from the ad library is passed through as the
                            // message argument. Every other event sends an empty string, except
                            // onVideoFinish.
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeFailedToLoad", message);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d("【sdkbridge】", "showADWelcome：onAdLoaded");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeLoaded", "");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("【sdkbridge】", "showADWelcome：onAdClosed");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeClosed", "");
                        }

                        @Override
                        public void onAdClick() {
                            super.onAdClick();
                            Log.d("【sdkbridge】", "showADWelcome：onAdClick");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeClick", "");
                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            Log.d("【sdkbridge】", "showADWelcome：onVideoStart");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeVideoStart", "");
                        }

                        @Override
                        public void onVideoFinish(boolean playEnd) {
                            super.onVideoFinish(playEnd);
                            Log.d("【sdkbridge】", "showADWelcome：onVideoFinish");

                            // playEnd is turned into text by string concatenation, so Unity
                            // receives "true" or "false" and must parse it back.
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADWelcomeVideoFinish", playEnd + "");
                        }
                    });
                    Log.d("【sdkbridge】", "showADWelcome：MainHandler End");
                }
            });
            Log.d("【sdkbridge】", "showADWelcome：End");
            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showADWelcome：Exception——" + e.getMessage());
        }
        return false;
    }

    //激励视频
    public boolean showADReward(String gameObjectName) {
        // Same flow as showADWelcome, but with POS_REWARD and method names starting with
        // OnADReward, for example OnADRewardVideoFinish with "true" or "false". Nothing here
        // grants a reward; Unity only sees these event messages.
        try {
            Log.d("【sdkbridge】", "showADReward：Start ");
            //显示广告
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d("【sdkbridge】", "showADReward：MainHandler Start ");
                    Log.d("【sdkbridge】", "showADReward：MainLooper " + (Looper.myLooper() == Looper.getMainLooper() ? "True" : "False"));
                    // The anonymous classes capture the gameObjectName parameter, and it stays
                    // fixed for every later callback of this request.
                    AdMgr.showAd(AdsCfg.POS_REWARD, getActivity(), null, new OnAdCallback() {
                        @Override
                        public void onAdShow() {
                            super.onAdShow();
                            Log.d("【sdkbridge】", "showADReward：onAdShow");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardShow", "");
                        }

                        @Override
                        public void onAdFailedToLoad(String message) {
                            super.onAdFailedToLoad(message);
                            Log.d("【sdkbridge】", "showADReward：onAdFailedToLoad——" + message);

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardFailedToLoad", message);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d("【sdkbridge】", "showADReward：onAdLoaded");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardLoaded", "");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("【sdkbridge】", "showADReward：onAdClosed");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardClosed", "");
                        }

                        @Override
                        public void onAdClick() {
                            super.onAdClick();
                            Log.d("【sdkbridge】", "showADReward：onAdClick");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardClick", "");
                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            Log.d("【sdkbridge】", "showADReward：onVideoStart");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardVideoStart", "");
                        }

                        @Override
                        public void onVideoFinish(boolean playEnd) {
                            super.onVideoFinish(playEnd);
                            Log.d("【sdkbridge】", "showADReward：onVideoFinish");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADRewardVideoFinish", playEnd + "");

                        }
                    });
                    Log.d("【sdkbridge】", "showADReward：MainHandler End");
                }
            });
            Log.d("【sdkbridge】", "showADReward：End");
            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showADReward：Exception——" + e.getMessage());
        }
        return false;
    }

    //插屏按钮
    public boolean showADButton(String gameObjectName) {
        // Same flow with POS_BUTTON and the OnADButton prefix. As with the other two ad methods, a
        // true result only confirms that the request was posted.
        try {
            Log.d("【sdkbridge】", "showADButton：Start ");
            //显示广告
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    Log.d("【sdkbridge】", "showADButton：MainHandler Start ");
                    Log.d("【sdkbridge】", "showADButton：MainLooper " + (Looper.myLooper() == Looper.getMainLooper() ? "True" : "False"));
                    // A new callback object is built for each call, so separate requests each
                    // report to the GameObject named in their own call.
                    AdMgr.showAd(AdsCfg.POS_BUTTON, getActivity(), null, new OnAdCallback() {
                        @Override
                        public void onAdShow() {
                            super.onAdShow();
                            Log.d("【sdkbridge】", "showADButton：onAdShow");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonShow", "");
                        }

                        @Override
                        public void onAdFailedToLoad(String message) {
                            super.onAdFailedToLoad(message);
                            Log.d("【sdkbridge】", "showADButton：onAdFailedToLoad——" + message);

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonFailedToLoad", message);
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d("【sdkbridge】", "showADButton：onAdLoaded");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonLoaded", "");
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d("【sdkbridge】", "showADButton：onAdClosed");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonClosed", "");
                        }

                        @Override
                        public void onAdClick() {
                            super.onAdClick();
                            Log.d("【sdkbridge】", "showADButton：onAdClick");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonClick", "");
                        }

                        @Override
                        public void onVideoStart() {
                            super.onVideoStart();
                            Log.d("【sdkbridge】", "showADButton：onVideoStart");

                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonVideoStart", "");
                        }

                        @Override
                        public void onVideoFinish(boolean playEnd) {
                            super.onVideoFinish(playEnd);
                            Log.d("【sdkbridge】", "showADButton：onVideoFinish");

                            // As in the other two ad methods, the finish flag arrives as the text
                            // "true" or "false".
                            UnityPlayer.UnitySendMessage(gameObjectName, "OnADButtonVideoFinish", playEnd + "");
                        }
                    });
                    Log.d("【sdkbridge】", "showADButton：MainHandler End");
                }
            });
            Log.d("【sdkbridge】", "showADButton：End");
            return true;
        } catch (Exception e) {
            Log.d("【sdkbridge】", "showADButton：Exception——" + e.getMessage());
        }
        return false;
    }

}
