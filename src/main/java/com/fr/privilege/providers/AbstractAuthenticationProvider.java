/*
 * Base for authentication providers that are both XMLable and Serializable. It also keeps one
 * root-manager name and password, shared by every provider through static fields.
 */
package com.fr.privilege.providers;

import com.fr.privilege.Authentication;
import com.fr.stable.xml.XMLable;

import java.io.Serializable;
import java.util.Objects;

public abstract class AbstractAuthenticationProvider implements XMLable, Serializable {
    /**
     * Static, so setRootManager affects every provider instance and stays set for the rest of the
     * JVM.
     */
    private static String rootManagerName;
    private static String rootManagerPassword;

    public static void setRootManager(String name, String password) {
        rootManagerName = name;
        rootManagerPassword = password;
    }

    public abstract int uType();

    public abstract boolean authenticate(Authentication authentication) throws Exception;

    protected boolean isRootManager(Authentication authentication) {
        // A null name means there is no root manager. The principal must String-equal the name, so
        // a non-String principal never matches. The passwords are compared with Objects.equals, so
        // a null password matches null credentials.
        if (authentication == null || rootManagerName == null || !rootManagerName.equals(authentication.getPrincipal())
                || !Objects.equals(rootManagerPassword, authentication.getCredentials())) {
            return false;
        }
        // A match also marks the authentication as authenticated.
        authentication.setAuthenticated(true);
        return true;
    }
}
