/*
 * A reversible change: PluginContext applies it with execute and reverses it with undo.
 */
package com.fr.plugin.context;

public interface Recoverable {

    void execute();

    void undo();
}
