/*
 * Runs a Google sign-in, silent sign-in or sign-out inside a short-lived activity and reports the
 * outcome to a Unity game object as a JSON string. onCreate builds the sign-in client from the
 * intent's client id extra, and onStart picks the operation from the intent action. The result
 * arrives either through a task listener or through onActivityResult. Every report goes through
 * callCallback(String), which sends the message to the object and method named in the intent
 * extras and then finishes the activity. Successful sign-ins send the account fields; failures
 * send an object with an Error field, plus StatusCode for API errors.
 */
package com.ixnevel.authentication.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLoginActivity extends Activity {
    private static final String TAG = "Unity";
    /**
     * Request code that onActivityResult matches to recognise the interactive sign-in screen's
     * result; any other code is ignored there and nothing is reported.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Created in onCreate and used in onStart, which the activity lifecycle always runs after
     * onCreate.
     */
    GoogleSignInClient signInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_SIGN_IN;
        String oAuthClientId = getServerOAuthClientId();
        // Only the AUTHORIZE action forces a server auth code that can be exchanged for a refresh
        // token; plain login passes false.
        boolean forceCodeForRefreshToken = isAuthorizeIntent();
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(gso).requestEmail();
        // Without a client id, for example for the LOGOUT intent, which carries no such extra,
        // only email is requested, so IdToken and ServerAuthCode come back null.
        if (oAuthClientId != null) {
            builder
                .requestIdToken(oAuthClientId)
                .requestServerAuthCode(oAuthClientId, forceCodeForRefreshToken);
        }
        gso = builder.build();
        Log.i(TAG, "Built GoogleSignInOptions OAuthClientId: " + oAuthClientId + " forceCodeForRefreshToken: " + forceCodeForRefreshToken);

        signInClient = GoogleSignIn.getClient(this, gso);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The action decides the mode: LOGOUT signs out, LOGIN_SILENT signs in without UI, and
        // anything else opens the interactive sign-in screen. That includes AUTHORIZE and the
        // action-less intent from Login.
        String action = getIntent().getAction();
        if(GoogleLoginController.INTENT_ACTION_LOGOUT.equals(action)) {
            Log.v(TAG, "Logging out of google");
            final GoogleLoginActivity activity = this;
            // Passing the activity ties the listener to its lifecycle. On completion it reports an
            // empty JSON object for success or an Error object, and either way the activity
            // finishes.
            signInClient.signOut().addOnCompleteListener(
                this,
                new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        Exception e = task.getException();
                        if (e != null) {
                            activity.callCallbackError("LogoutException: " + e);
                        } else {
                            activity.callCallback("{}");
                        }
                    }
                });
        } else if(GoogleLoginController.INTENT_ACTION_LOGIN_SILENT.equals(action)) {
            Log.v(TAG, "Logging into google silent");
            signInClient
                .silentSignIn()
                .addOnCompleteListener(new OnSilentLogin(this));
        } else {
            Log.v(TAG, "Logging into google");
            Intent signInIntent = signInClient.getSignInIntent();
            Log.v(TAG, "Starting login activity: " + signInIntent);
            // The outcome comes back in onActivityResult under RC_SIGN_IN.
            startActivityForResult(signInIntent, RC_SIGN_IN);
        }
    }

    /**
     * Listener for silentSignIn. An ApiException is sent as a normal payload carrying its status
     * code, while any other exception becomes a plain Error message.
     */
    private class OnSilentLogin implements OnCompleteListener<GoogleSignInAccount> {
        final GoogleLoginActivity activity;

        OnSilentLogin(GoogleLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Task<GoogleSignInAccount> task) {
            Exception e = task.getException();
            if (e != null) {
                if (e instanceof ApiException) {
                    activity.callCallback(formatApiException((ApiException) e));
                } else {
                    activity.callCallbackError("SilentLoginException: " + e);
                }
                return;
            }

            // Reached only when the task has no exception, so getResult does not throw here.
            GoogleSignInAccount account = task.getResult();
            Log.v(TAG, "Silent login result: " + account);
            if (account != null) {
                activity.callCallback(account);
            } else {
                // Calls the enclosing activity directly; it is the same instance held in activity,
                // since OnSilentLogin is only constructed with this.
                callCallbackError("SilentLogin succeeded but null account");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RC_SIGN_IN:
                // The extras are collected only for the log line. Each entry is prefixed, e.g. {a:
                // 1} gives ", a: 1". A cancelled screen may return no intent at all.
                Bundle extras = data != null ? data.getExtras() : null;
                StringBuilder sb = new StringBuilder();
                if (extras != null) {
                    for (String key : extras.keySet()) {
                        Object obj = extras.get(key);
                        sb.append(", ");
                        sb.append(key);
                        sb.append(": ");
                        sb.append(obj != null ? obj : "NULL");
                    }
                }
                Log.v(TAG, "onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data: " + sb);
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // The Task returned from this call is always completed, no need to attach
                // a listener.
                try {
                    // getResult with ApiException.class rethrows an API failure as that checked
                    // type, which the catch turns into the same StatusCode JSON the silent path
                    // sends.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        callCallback(account);
                    } else {
                        callCallbackError("LoginActivity user null");
                    }
                } catch (ApiException e) {
                    callCallback(formatApiException(e));
                }
                break;
        }
    }


    /**
     * Serializes the account and hands it to the string overload, so this also finishes the
     * activity; only the JSON length is logged, not its content.
     */
    void callCallback(GoogleSignInAccount account) {
        String jsonStr = googleSignInAccountToJson(account);
        Log.v(TAG, "callCallback jsonStr length: " + jsonStr.length());
        callCallback(jsonStr);
    }

    void callCallback(String jsonStr) {
        // Both target names come from the intent extras set by GoogleLoginController; finish
        // follows the send, ending the activity after it reports.
        UnityPlayer.UnitySendMessage(getCallbackGameObjectName(), getCallbackGameObjectMethodName(), jsonStr);
        finish();
    }

    void callCallbackError(String message) {
        callCallback(errorToJson(message));
    }

    /**
     * JSONObject.quote escapes quotes and control characters so the result stays valid JSON.
     */
    static String errorToJson(String errorMessage) {
        return "{\"Error\":" + JSONObject.quote(errorMessage) + "}";
    }

    /**
     * Returned as a normal callback payload rather than through callCallbackError, so the game
     * sees StatusCode, Error and MessageLocalized; if writing fails, a plain Error object is
     * returned instead.
     */
    static String formatApiException(ApiException e) {
        JSONObject object = new JSONObject();
        try {
            object.put("StatusCode", e.getStatusCode());
            object.put("Error", e.getMessage());
            object.put("MessageLocalized", e.getLocalizedMessage());
        } catch (JSONException je) {
            return errorToJson("Json write error: " + je);
        }
        return object.toString();
    }

    String googleSignInAccountToJson(GoogleSignInAccount account) {
        // Tokens are only reported as present or absent, never written to the log.
        Log.v(TAG, "GoogleSignInAccountToJsonStr Id: " + account.getId() + "IdToken: " + (account.getIdToken() != null ? "<present>" : "null") + "DisplayName" + account.getDisplayName() + "Email" + account.getEmail() + "ServerAuthCode" + (account.getServerAuthCode() != null ? "<present>" : "null"));

        // JSONObject.put removes the key when the value is null, so tokens that were not requested
        // are left out of the JSON rather than written as null.
        JSONObject object = new JSONObject();
        try {
            object.put("Id", account.getId());
            object.put("IdToken", account.getIdToken());
            object.put("DisplayName", account.getDisplayName());
            object.put("Email", account.getEmail());
            object.put("ServerAuthCode", account.getServerAuthCode());
        } catch (JSONException e) {
            return errorToJson("Json write error: " + e);
        }
        return object.toString();
    }

    /**
     * Null when the intent has no such extra, as for LOGOUT; onCreate handles that case.
     */
    String getServerOAuthClientId() {
        return getIntent().getStringExtra(GoogleLoginController.INTENT_EXTRA_SERVER_OAUTH_CLIENT_ID);
    }

    /**
     * This name and the method name below select the Unity receiver for every result and are read
     * from the intent on each call.
     */
    String getCallbackGameObjectName() {
        return getIntent().getStringExtra(GoogleLoginController.INTENT_EXTRA_CALLBACK_GAME_OBJECT_NAME);
    }

    String getCallbackGameObjectMethodName() {
        return getIntent().getStringExtra(GoogleLoginController.INTENT_EXTRA_CALLBACK_GAME_OBJECT_METHOD_NAME);
    }

    /**
     * True only for the action set by GoogleLoginController.Authorize.
     */
    boolean isAuthorizeIntent() {
        return GoogleLoginController.INTENT_ACTION_AUTHORIZE.equals(getIntent().getAction());
    }
}
