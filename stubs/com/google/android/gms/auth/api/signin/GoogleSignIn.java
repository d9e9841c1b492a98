// Stand-in for Google Play services' sign-in entry point, which signs in through Google's app and
// servers. Here the sign-in screen is played by whoever starts the activity: it gets the intent of
// GoogleSignInClient.getSignInIntent and returns the chosen account as the string extras "id",
// "email", "displayName", "idToken" and "serverAuthCode", or no "id" (or no intent) when the user
// cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The options of the last sign-in screen shown. */
    static GoogleSignInOptions requested;
    /** The account signed in, null when nobody is. */
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    /**
     * The activity is ignored in this stub, unlike Play services, whose client uses it as its
     * context.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /**
     * The id token and server auth code are kept only when the screen's options asked for them.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data != null ? data.getStringExtra("id") : null;
        if (id == null) {
            return new Task<>(null, new ApiException(12501, "Sign in cancelled"));
        }
        signedIn = new GoogleSignInAccount(
            id,
            requested.idTokenClientId != null ? data.getStringExtra("idToken") : null,
            data.getStringExtra("displayName"),
            data.getStringExtra("email"),
            requested.serverAuthCodeClientId != null ? data.getStringExtra("serverAuthCode") : null);
        return new Task<>(signedIn, null);
    }
}
