/*
 * Lets other code screen a server answer and decide whether it authenticates the given
 * Authentication.
 */
package com.fr.stable.fun;

import com.fr.privilege.Authentication;

public interface HttpAuthProcessor {

    boolean isIllegalContent(String content);

    boolean process(Authentication authentication, String content);
}
