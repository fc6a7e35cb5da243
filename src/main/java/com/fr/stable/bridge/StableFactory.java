/*
 * Keeps a static registry of marked objects by tag, filled with ExtraClassManager under its
 * XML_TAG when the class initializes.
 */
package com.fr.stable.bridge;

import com.fr.plugin.ExtraClassManager;
import com.fr.stable.plugin.ExtraClassManagerProvider;

import java.util.HashMap;
import java.util.Map;

public class StableFactory {
    private static final Map<String, Object> MARKED = new HashMap<String, Object>();

    static {
        MARKED.put(ExtraClassManagerProvider.XML_TAG, ExtraClassManager.getInstance());
    }

    public static <T> T getMarkedObject(String tag, Class<T> type) {
        // An unknown tag gives null through Class.cast. A registered object of another type throws
        // ClassCastException.
        return type.cast(MARKED.get(tag));
    }
}
