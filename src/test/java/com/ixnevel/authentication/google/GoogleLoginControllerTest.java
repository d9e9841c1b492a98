/*
 * Checks what each GoogleLoginController entry point sends to the Unity game object, by parsing
 * the last "UnityPlayer" log line as JSON. Every test keeps the order the plug-in needs: call the
 * controller, start the GoogleLoginActivity it requested, answer its sign-in screen if one is
 * shown, then check the reply and that the activity is finishing. Within a test the signed-in
 * account stays in static fields of the sign-in classes, so a Login before LoginSilent or Logout
 * changes what those calls report.
 */
package com.ixnevel.authentication.google;

import static com.ixnevel.authentication.google.Example.account;
import static com.ixnevel.authentication.google.Example.answerSignIn;
import static com.ixnevel.authentication.google.Example.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleLoginControllerTest {
    private static final String CLIENT_ID = "client-id";

    private Activity unity;

    @Before
    public void setUp() {
        unity = Robolectric.buildActivity(Activity.class).setup().get();
        // currentActivity is static, so it is reassigned to each test's fresh host; otherwise
        // start would look for intents on a previous test's activity.
        UnityPlayer.currentActivity = unity;
    }

    @Test
    public void loginSendsTheAccountToTheGameObject() throws JSONException {
        GoogleLoginController.Login(CLIENT_ID, "Auth", "OnLogin");
        GoogleLoginActivity activity = start(unity);
        // With a default of true, a missing extra would fail here, so this proves the extra is
        // present and false.
        assertFalse(signInScreen(activity).getBooleanExtra("forceCodeForRefreshToken", true));
        answerSignIn(activity, Activity.RESULT_OK, account());

        assertAccount(received("Auth.OnLogin"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authorizeForcesACodeForARefreshToken() throws JSONException {
        GoogleLoginController.Authorize(CLIENT_ID, "Auth", "OnAuthorize");
        GoogleLoginActivity activity = start(unity);
        // The default of false makes this pass only when Authorize really put true in the extra.
        assertTrue(signInScreen(activity).getBooleanExtra("forceCodeForRefreshToken", false));
        answerSignIn(activity, Activity.RESULT_OK, account());

        assertAccount(received("Auth.OnAuthorize"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginSilentAfterALoginSendsThatAccount() throws JSONException {
        // login() leaves an account signed in, which the silent sign-in returns without showing a
        // screen.
        login();
        GoogleLoginController.LoginSilent(CLIENT_ID, "Auth", "OnLoginSilent");
        GoogleLoginActivity activity = start(unity);

        assertAccount(received("Auth.OnLoginSilent"));
        assertTrue(activity.isFinishing());
    }

    /** The silent login after it also shows that nobody signed in gets the status code. */
    @Test
    public void logoutSendsAnEmptyObjectAndEndsTheSignIn() throws JSONException {
        login();
        GoogleLoginController.Logout("Auth", "OnLogout");
        GoogleLoginActivity activity = start(unity);
        // Logout replies with an empty object, so the whole text is compared rather than single
        // keys.
        assertEquals("{}", received("Auth.OnLogout").toString());
        assertTrue(activity.isFinishing());

        GoogleLoginController.LoginSilent(CLIENT_ID, "Auth", "OnLoginSilent");
        activity = start(unity);
        // Status 4 is what the silent sign-in reports once no account is signed in, which proves
        // the logout cleared it.
        assertEquals(4, received("Auth.OnLoginSilent").getInt("StatusCode"));
        assertTrue(activity.isFinishing());
    }

    /** The sign-in screen may end with no result intent at all. */
    @Test
    public void aCancelledSignInSendsTheStatusCode() throws JSONException {
        // An empty Intent has no "id" extra and null has no intent at all; both must count as a
        // cancelled sign-in.
        for (Intent data : new Intent[] {new Intent(), null}) {
            GoogleLoginController.Login(CLIENT_ID, "Auth", "OnLogin");
            GoogleLoginActivity activity = start(unity);
            answerSignIn(activity, Activity.RESULT_CANCELED, data);

            // 12501 is the status code carried by the cancellation failure, passed on as the
            // "StatusCode" key.
            assertEquals(12501, received("Auth.OnLogin").getInt("StatusCode"));
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void loginWithoutAClientIdSendsNoTokens() throws JSONException {
        // With no client id neither token is requested, so the tokens in account() are dropped and
        // the keys are left out of the JSON rather than sent as null.
        GoogleLoginController.Login(null, "Auth", "OnLogin");
        GoogleLoginActivity activity = start(unity);
        answerSignIn(activity, Activity.RESULT_OK, account());

        JSONObject json = received("Auth.OnLogin");
        assertEquals("player@example.com", json.getString("Email"));
        assertFalse(json.has("IdToken"));
        assertFalse(json.has("ServerAuthCode"));
        assertTrue(activity.isFinishing());
    }

    private void login() {
        GoogleLoginController.Login(CLIENT_ID, "Auth", "OnLogin");
        answerSignIn(start(unity), Activity.RESULT_OK, account());
    }

    private static Intent signInScreen(GoogleLoginActivity activity) {
        // Peeking leaves the request queued, so answerSignIn can still take it after the extras
        // are checked.
        return shadowOf(activity).peekNextStartedActivityForResult().intent;
    }

    /**
     * The JSON of the last message sent to Unity, which went to the given "gameObject.method".
     */
    private static JSONObject received(String target) throws JSONException {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        // If nothing was logged, get(-1) throws and fails the test.
        String message = logs.get(logs.size() - 1).msg;
        assertTrue(message, message.startsWith(target + ": "));
        // Skips the target and ": "; for "Auth.OnLogin" that is 12 + 2 = 14 characters before the
        // JSON starts.
        return new JSONObject(message.substring(target.length() + 2));
    }

    private static void assertAccount(JSONObject json) throws JSONException {
        // Keys are capitalised in the reply although the result extras use lower-case names.
        assertEquals("104857600", json.getString("Id"));
        assertEquals("player@example.com", json.getString("Email"));
        assertEquals("Player One", json.getString("DisplayName"));
        assertEquals("id-token", json.getString("IdToken"));
        assertEquals("auth-code", json.getString("ServerAuthCode"));
    }
}
