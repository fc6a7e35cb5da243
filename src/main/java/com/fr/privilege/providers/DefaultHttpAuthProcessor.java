/*
 * Provides the default HttpAuthProcessor as one shared instance. A blank server answer counts as
 * illegal, and an answer of "true" accepts the authentication and marks it authenticated.
 */
package com.fr.privilege.providers;

import com.fr.privilege.Authentication;
import com.fr.stable.StringUtils;
import com.fr.stable.fun.HttpAuthProcessor;

public class DefaultHttpAuthProcessor implements HttpAuthProcessor {
    private static final DefaultHttpAuthProcessor INSTANCE = new DefaultHttpAuthProcessor();

    private DefaultHttpAuthProcessor() {
    }

    public static DefaultHttpAuthProcessor getInstance() {
        return INSTANCE;
    }

    public boolean isIllegalContent(String content) {
        return StringUtils.isBlank(content);
    }

    public boolean process(Authentication authentication, String content) {
        // Case and surrounding whitespace are ignored, so " TRUE\n" accepts while "yes" or "false"
        // rejects. Null content throws NullPointerException, so callers screen it with
        // isIllegalContent first.
        if (!"true".equalsIgnoreCase(content.trim())) {
            return false;
        }
        authentication.setAuthenticated(true);
        return true;
    }
}
