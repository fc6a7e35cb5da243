/*
 * Hands out the single InterProvider created when this class initializes.
 */
package com.fr.locale;

public class InterProviderFactory {
    private static final InterProvider PROVIDER = new InterProvider();

    public static InterProvider getProvider() {
        return PROVIDER;
    }
}
