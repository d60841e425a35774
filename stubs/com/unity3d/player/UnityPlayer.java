/*
 * Stand-in for the Unity host's UnityPlayer: the main code compiles against it, the packaged jar
 * leaves it out. UnitySendMessage logs each call under the tag "UnitySendMessage".
 */
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	/**
	 * Unity itself invokes the named method on the game object; this one only logs the call.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("UnitySendMessage", gameObject + " " + method + " " + message);
	}
}
