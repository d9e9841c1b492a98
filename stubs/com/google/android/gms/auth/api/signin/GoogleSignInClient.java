// Stand-in for Google Play services' sign-in client (see GoogleSignIn).
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    /**
     * The sign-in screen's intent, carrying what the options request.
     */
    public Intent getSignInIntent() {
        GoogleSignIn.requested = options;
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
            .putExtra("email", options.email)
            .putExtra("idTokenClientId", options.idTokenClientId)
            .putExtra("serverAuthCodeClientId", options.serverAuthCodeClientId)
            .putExtra("forceCodeForRefreshToken", options.forceCodeForRefreshToken);
    }

    /**
     * Returns the remembered account at once and ignores this client's options, while Play
     * services may go to its servers to refresh tokens.
     */
    public Task<GoogleSignInAccount> silentSignIn() {
        if (GoogleSignIn.signedIn == null) {
            return new Task<>(null, new ApiException(4, "Sign in required"));
        }
        return new Task<>(GoogleSignIn.signedIn, null);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return new Task<>(null, null);
    }
}
