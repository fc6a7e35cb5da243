/*
 * Captures the calling thread's current PluginContext when created. Callers can then ask whether
 * code ran inside a plugin context and get that context.
 */
package com.fr.plugin.solution.sandbox;

import com.fr.plugin.context.PluginContext;

public class PluginInfluenceDetector {
    private final PluginContext context;

    private PluginInfluenceDetector(PluginContext context) {
        this.context = context;
    }

    public static PluginInfluenceDetector create() {
        // Must be called on the thread inside PluginContext.run; later context changes do not
        // affect the captured value.
        return new PluginInfluenceDetector(PluginContext.current());
    }

    public boolean hasPluginInfluence() {
        return context != null;
    }

    public PluginContext getDirectContext() {
        return context;
    }
}
