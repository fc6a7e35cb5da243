/*
 * Tracks which PluginContext is current on each thread and keeps an undo log per context. run
 * makes this context current only while its task runs. executeRecoverable applies a change and
 * records it, and recover undoes what was recorded, newest first.
 */
package com.fr.plugin.context;

import java.util.LinkedList;

public class PluginContext {
    /**
     * Thread-local, so a context made current on one thread is never seen from another.
     */
    private static final ThreadLocal<PluginContext> CURRENT = new ThreadLocal<PluginContext>();
    private final LinkedList<Recoverable> executed = new LinkedList<Recoverable>();

    public static PluginContext current() {
        return CURRENT.get();
    }

    public void run(Runnable task) {
        // Restoring the previous context lets contexts nest: after a nested run returns, the outer
        // context is current again.
        PluginContext previous = CURRENT.get();
        CURRENT.set(this);
        try {
            task.run();
        } finally {
            CURRENT.set(previous);
        }
    }

    public synchronized void executeRecoverable(Recoverable task) {
        task.execute();
        // Adding at the front keeps the newest change first, so recover undoes changes in reverse
        // order.
        executed.addFirst(task);
    }

    public void recover() {
        Recoverable[] toUndo;
        synchronized (this) {
            // Copying and clearing under the lock means undo runs without holding the lock. A
            // second recover then finds nothing left.
            toUndo = executed.toArray(new Recoverable[0]);
            executed.clear();
        }
        for (Recoverable task : toUndo) {
            task.undo();
        }
    }
}
