package com.cj5260.unitysdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does Unity's part and no more. It sets a Robolectric Activity as the game's, makes one
 * Unity2Android and calls it by name as AndroidJavaObject.Call&lt;bool&gt; does, with the calls in
 * -Dcalls="method arg;method arg". Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Unity2Android bridge = new Unity2Android();
        int toasts = 0;
        int messages = 0;
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            String[] parts = call.trim().split(" ", 2);
            String arg = parts.length > 1 ? parts[1] : "";
            Object result = Unity2Android.class.getMethod(parts[0], String.class).invoke(bridge, arg);
            shadowOf(Looper.getMainLooper()).idle();

            System.out.println(parts[0] + "(\"" + arg + "\") -> " + result);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<String> sent = Unity2AndroidTest.unityMessages();
            for (String message : sent.subList(messages, sent.size())) {
                System.out.println("  UnitySendMessage: " + message);
            }
            messages = sent.size();
        }
    }
}
