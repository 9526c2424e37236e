/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), the engine that hosts the bridge.
 * It holds only the two members the bridge uses; it is not part of the packaged jar.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** The game's Activity; the host sets it. */
    public static Activity currentActivity;

    /** Hands the message on as one log line under the tag "UnitySendMessage": gameObject.method(message). */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnitySendMessage", gameObject + "." + method + "(" + message + ")");
    }
}
