// Stand-in for Google Play services' signed-in account.
package com.google.android.gms.auth.api.signin;

/**
 * Keeps five strings only; Play services also gives photo URL, Account and granted scopes.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String displayName;
    private final String email;
    private final String serverAuthCode;

    GoogleSignInAccount(String id, String idToken, String displayName, String email, String serverAuthCode) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.email = email;
        this.serverAuthCode = serverAuthCode;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getServerAuthCode() {
        return serverAuthCode;
    }
}
