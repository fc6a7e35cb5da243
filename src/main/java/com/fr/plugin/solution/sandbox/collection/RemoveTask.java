/*
 * Base for Recoverable tasks whose execute does nothing, leaving subclasses to supply undo.
 */
package com.fr.plugin.solution.sandbox.collection;

import com.fr.plugin.context.Recoverable;

abstract class RemoveTask implements Recoverable {

    public void execute() {
    }
}
