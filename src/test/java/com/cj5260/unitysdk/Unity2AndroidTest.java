/*
 * Checks the Unity bridge end to end under Robolectric by calling its String-taking methods and
 * asserting their boolean results, the toasts seen through ShadowToast, and the messages to Unity
 * read back from log lines tagged "UnitySendMessage". setUp gives each test a fresh Activity as
 * UnityPlayer.currentActivity, and tearDown clears it. Ad calls are posted to the main looper, so
 * tests idle it with runMainLooper before reading messages. UnityHostExample reuses unityMessages
 * to print what each call sent.
 */
package com.cj5260.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Unity2AndroidTest {

    /**
     * JUnit 4 builds a new test instance per test method, so each test gets its own bridge.
     */
    private final Unity2Android bridge = new Unity2Android();

    @Before
    public void setUp() {
        // The bridge reads this Activity; the no-Activity test shows that without it initAD
        // returns false and toasts are only logged.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The field is static, so it is cleared here to keep one test's Activity out of the next.
        UnityPlayer.currentActivity = null;
    }

    /** What reached Unity, as the UnityPlayer stand-in logs it: gameObject.method(message). */
    static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // Items come back in logging order, so UnityHostExample can print only new messages by
        // slicing from the previous size.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnitySendMessage")) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static void runMainLooper() {
        // Idling runs every runnable queued on the main looper; AdMgr.showAd calls its callback
        // synchronously, so all of an ad's events are logged by the time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showToastShowsTheText() {
        assertTrue(bridge.showToast("你好"));
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showMessageSendsOnMessageToTheGameObject() {
        assertTrue(bridge.showMessage("GameManager"));
        assertEquals(Arrays.asList("GameManager.OnMessage(showMessage)"), unityMessages());
    }

    @Test
    public void initADStartsTheSdk() {
        assertTrue(bridge.initAD("demo-key"));
    }

    @Test
    public void bannerAndNativeAreNotSupportedYet() {
        assertTrue(bridge.showADBanner("Banner"));
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(bridge.showADNative("Native"));
        // A count of 2 shows that each unsupported call made its own toast.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashAdReportsItsEvents() {
        bridge.initAD("demo-key");
        assertTrue(bridge.showADWelcome("Splash"));
        runMainLooper();
        assertEquals(Arrays.asList("Splash.OnADWelcomeLoaded()", "Splash.OnADWelcomeShow()",
                "Splash.OnADWelcomeClosed()"), unityMessages());
    }

    @Test
    public void rewardedVideoReportsItsEvents() {
        bridge.initAD("demo-key");
        assertTrue(bridge.showADReward("Player"));
        runMainLooper();
        // Only the reward position adds the two video events; true is the playEnd flag that
        // AdMgr.showAd passes to onVideoFinish.
        assertEquals(Arrays.asList("Player.OnADRewardLoaded()", "Player.OnADRewardShow()",
                "Player.OnADRewardVideoStart()", "Player.OnADRewardVideoFinish(true)",
                "Player.OnADRewardClosed()"), unityMessages());
    }

    @Test
    public void interstitialReportsItsEvents() {
        bridge.initAD("demo-key");
        assertTrue(bridge.showADButton("Menu"));
        runMainLooper();
        assertEquals(Arrays.asList("Menu.OnADButtonLoaded()", "Menu.OnADButtonShow()",
                "Menu.OnADButtonClosed()"), unityMessages());
    }

    @Test
    public void withoutActivityToastIsOnlyLoggedAndInitADFails() {
        // Overrides the Activity that setUp set.
        UnityPlayer.currentActivity = null;
        assertTrue(bridge.showToast("你好"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(bridge.initAD("demo-key"));
    }

    @Test
    public void adBeforeTheSdkHasAKeyFailsToLoad() {
        // AdMgr.showAd treats an empty key like a null one and reports the failure text, which
        // reaches Unity as the message argument.
        bridge.initAD("");
        assertTrue(bridge.showADReward("Player"));
        runMainLooper();
        assertEquals(Arrays.asList("Player.OnADRewardFailedToLoad(not initialized: no app key)"),
                unityMessages());
    }

    @Test
    public void adCalledOnUnitysThreadRunsOnTheMainLooper() throws InterruptedException {
        bridge.initAD("demo-key");
        final boolean[] result = new boolean[1];
        // A one-element array lets the lambda write a result that the test thread can read after
        // join.
        Thread unityThread = new Thread(() -> result[0] = bridge.showADButton("Menu"));
        unityThread.start();
        unityThread.join();
        assertTrue(result[0]);
        // Empty because the ad call has only been queued, not run.
        assertTrue(unityMessages().isEmpty());

        runMainLooper();
        // Three messages for the button position: Loaded, Show and Closed.
        assertEquals(3, unityMessages().size());
        assertEquals("showADButton：MainLooper True",
                ShadowLog.getLogsForTag("【sdkbridge】").stream().map(item -> item.msg)
                        .filter(msg -> msg.contains("MainLooper")).findFirst().get());
    }
}
