/*
 * Runs one process-wide registry of objects keyed by tag. It is backed by a DefaultSandboxMap, so
 * the auth test expects an entry added inside a plugin context to vanish when that context
 * recovers.
 */
package com.fr.plugin;

import com.fr.plugin.solution.sandbox.collection.DefaultSandboxMap;
import com.fr.stable.plugin.ExtraClassManagerProvider;

import java.util.Map;

public class ExtraClassManager implements ExtraClassManagerProvider {
    private static final ExtraClassManager INSTANCE = new ExtraClassManager();
    private final Map<String, Object> singles = new DefaultSandboxMap<String, Object>();

    private ExtraClassManager() {
    }

    public static ExtraClassManager getInstance() {
        return INSTANCE;
    }

    public void addSingle(String tag, Object single) {
        // Per the Map contract, putting an existing tag replaces its object.
        singles.put(tag, single);
    }

    public Object getSingle(String tag) {
        // Gives null for a tag that was never added.
        return singles.get(tag);
    }
}
