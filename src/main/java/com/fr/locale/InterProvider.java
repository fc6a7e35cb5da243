/*
 * Looks up text for the default locale in the com.fr.locale.texts resource bundle, returning the
 * key itself when the bundle lacks it.
 */
package com.fr.locale;

import java.util.ResourceBundle;

public class InterProvider {
    private final ResourceBundle bundle = ResourceBundle.getBundle("com.fr.locale.texts");

    public String getLocText(String key) {
        return bundle.containsKey(key) ? bundle.getString(key) : key;
    }
}
