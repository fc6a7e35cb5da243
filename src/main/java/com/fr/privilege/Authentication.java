/*
 * Holds a principal and credentials plus an authenticated flag. The flag starts false and is set
 * true by the root-manager check or by an HTTP auth processor that accepts the server's answer.
 */
package com.fr.privilege;

public class Authentication {
    private final Object principal;
    private final Object credentials;
    private boolean authenticated;

    public Authentication(Object principal, Object credentials) {
        this.principal = principal;
        this.credentials = credentials;
    }

    public Object getPrincipal() {
        return principal;
    }

    public Object getCredentials() {
        return credentials;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated) {
        this.authenticated = authenticated;
    }
}
