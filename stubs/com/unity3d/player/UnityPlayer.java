/*
 * Stand-in for the game engine's player (Unity): not the engine. It holds the activity that hosts
 * the engine and shows each message the Java side sends to the game's scripts.
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
