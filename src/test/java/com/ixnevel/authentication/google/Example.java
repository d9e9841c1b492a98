/*
 * Runs the plug-in end to end under Robolectric as a Unity game would use it: a plain Activity
 * serves as Unity's current activity, then login, authorize, silent login and logout are called in
 * that order. Each controller call asks the host to start GoogleLoginActivity, so start must
 * follow every call. The two calls that open a sign-in screen also need answerSignIn with the
 * account intent. Every reply to the game object is logged under the tag "UnityPlayer" and printed
 * at the end. The helpers are package-visible because GoogleLoginControllerTest reuses them.
 */
package com.ixnevel.authentication.google;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.melvelia.MessageToaster;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The plug-in's example: it does Unity's part under Robolectric, calls the plug-in as a Unity game
 * would and prints what the game object receives. Run it with: mvn -B -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    static final String CLIENT_ID = "example-client.apps.googleusercontent.com";

    @Test
    public void run() {
        Activity unity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must be set before any controller call, because start looks for the requested intent on
        // this activity.
        UnityPlayer.currentActivity = unity;

        GoogleLoginController.Login(CLIENT_ID, "Auth", "OnLogin");
        // Answering with account() makes it the signed-in account, which is why the later silent
        // login gets an account back.
        answerSignIn(start(unity), Activity.RESULT_OK, account());
        GoogleLoginController.Authorize(CLIENT_ID, "Auth", "OnAuthorize");
        answerSignIn(start(unity), Activity.RESULT_OK, account());
        GoogleLoginController.LoginSilent(CLIENT_ID, "Auth", "OnLoginSilent");
        // Silent login and logout open no sign-in screen, so starting the activity is enough to
        // get their reply.
        start(unity);
        GoogleLoginController.Logout("Auth", "OnLogout");
        start(unity);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("Unity receives " + item.msg);
        }

        MessageToaster.DoSmth(unity);
        System.out.println("MessageToaster.DoSmth showed " + ShadowToast.shownToastCount() + " toasts");
        MessageToaster.ll();
        // Idling runs what is queued on the main looper; MessageToasterTest relies on the same
        // step for ll.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MessageToaster.ll loaded libYourName");
    }

    /**
     * Starts the GoogleLoginActivity that the last call asked the host for, as Android would.
     */
    static GoogleLoginActivity start(Activity host) {
        // getNextStartedActivity removes the intent it returns, so each call's request is taken
        // once and in order.
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GoogleLoginActivity.class, intent).setup().get();
    }

    /**
     * Plays the sign-in screen that the activity shows: it returns the given result.
     */
    static void answerSignIn(GoogleLoginActivity activity, int resultCode, Intent data) {
        // Unlike the peek in GoogleLoginControllerTest, this consumes the request; receiveResult
        // then delivers the result to the activity's onActivityResult.
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(screen, resultCode, data);
    }

    /**
     * The account that the user chooses on the sign-in screen.
     */
    static Intent account() {
        // The extra keys are the ones the sign-in classes read back, and the values are what
        // GoogleLoginControllerTest.assertAccount checks.
        return new Intent()
            .putExtra("id", "104857600")
            .putExtra("email", "player@example.com")
            .putExtra("displayName", "Player One")
            .putExtra("idToken", "id-token")
            .putExtra("serverAuthCode", "auth-code");
    }
}
