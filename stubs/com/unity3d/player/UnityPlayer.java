// Stand-in for the Unity engine's player class, which the Unity host hands in at run time: it
// holds the two members that this plug-in uses. UnitySendMessage logs what Unity would deliver.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    /**
     * Unity's player sets this itself; here tests must assign it.
     */
    public static Activity currentActivity;

    /**
     * Logged under the tag "UnityPlayer" as "gameObject.methodName: message".
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + ": " + message);
    }
}
