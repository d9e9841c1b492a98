/*
 * Provides static entry points that each launch GoogleLoginActivity from Unity's current activity,
 * with an intent describing one operation. The action selects the mode: none for interactive
 * login, AUTHORIZE for login that also forces a refresh-capable server auth code, LOGIN_SILENT for
 * sign-in without UI, and LOGOUT. Each intent carries the callback object and method names, and
 * all but Logout also carry the server OAuth client id. The methods return once the activity is
 * started; the result reaches the game later as a Unity message.
 */
package com.ixnevel.authentication.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class GoogleLoginController {
    private static final String TAG = "Unity";

    /**
     * GoogleLoginActivity reads these extra and action keys back, so both sides must use these
     * same constants.
     */
    static final String INTENT_EXTRA_SERVER_OAUTH_CLIENT_ID = "serverOAuthClientId";
    static final String INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME = "callbackGameObjectName";
    static final String INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME = "callbackGameObjectMethodName";
    static final String INTENT_ACTION_AUTHORIZE = "com.ixnevel.authentication.AUTHORIZE";
    static final String INTENT_ACTION_LOGOUT = "com.ixnevel.authentication.LOGOUT";
    static final String INTENT_ACTION_LOGIN_SILENT = "com.ixnevel.authentication.LOGIN_SILENT";

    /**
     * Starts interactive sign-in. The intent has no action, so the activity takes its default
     * branch; a null client id skips the ID token and server auth code requests.
     */
    public static void Login(String serverOAuthClientId, String callbackGameObjectName, String callbackMethod) {
        Log.i(TAG, "GoogleLoginController starting login obj: " + callbackGameObjectName + " callbackMethod: " + callbackMethod);
        Log.i(TAG, "GoogleLoginActivity class: " + GoogleLoginActivity.class);
        // The new activity is started on top of Unity's current activity.
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, GoogleLoginActivity.class);
        intent.putExtra(INTENT_EXTRA_SERVER_OAUTH_CLIENT_ID, serverOAuthClientId);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME, callbackGameObjectName);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME, callbackMethod);
        Log.i(TAG, "Starting activity: " + intent + " intent class: " + GoogleLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Same as Login but with the AUTHORIZE action, which makes the activity force a server auth
     * code.
     */
    public static void Authorize(String serverOAuthClientId, String callbackGameObjectName, String callbackMethod) {
        Log.i(TAG, "GoogleLoginController starting authorize obj: " + callbackGameObjectName + " callbackMethod: " + callbackMethod);
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(INTENT_ACTION_AUTHORIZE, null, activity, GoogleLoginActivity.class);
        intent.putExtra(INTENT_EXTRA_SERVER_OAUTH_CLIENT_ID, serverOAuthClientId);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME, callbackGameObjectName);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME, callbackMethod);
        Log.i(TAG, "Starting activity: " + intent + " intent class: " + GoogleLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With the LOGIN_SILENT action the activity shows no UI and reports a status-coded object if
     * the attempt fails with an API error.
     */
    public static void LoginSilent(String serverOAuthClientId, String callbackGameObjectName, String callbackMethod) {
        Log.i(TAG, "GoogleLoginController starting login silent obj: " + callbackGameObjectName + " callbackMethod: " + callbackMethod);
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(INTENT_ACTION_LOGIN_SILENT, null, activity, GoogleLoginActivity.class);
        intent.putExtra(INTENT_EXTRA_SERVER_OAUTH_CLIENT_ID, serverOAuthClientId);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME, callbackGameObjectName);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME, callbackMethod);
        Log.i(TAG, "Starting activity: " + intent + " intent class: " + GoogleLoginActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes no client id; on success the activity reports an empty JSON object.
     */
    public static void Logout(String callbackGameObjectName, String callbackMethod) {
        Log.i(TAG, "GoogleLoginController starting logout obj: " + callbackGameObjectName + " callbackMethod: " + callbackMethod);
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(INTENT_ACTION_LOGOUT, null, activity, GoogleLoginActivity.class);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME, callbackGameObjectName);
        intent.putExtra(INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME, callbackMethod);
        Log.i(TAG, "Starting activity: " + intent + " intent class: " + GoogleLoginActivity.class);
        activity.startActivity(intent);
    }
}
