/*
 * Assigns sequential numeric ids to elements and keeps both an id-to-element and an element-to-id
 * map under one lock, so a later undo can find an element by its id.
 */
package com.fr.plugin.solution.sandbox.collection;

import java.util.HashMap;
import java.util.Map;

abstract class AbstractSandboxCollection<E> {

    private final Map<Long, E> map = new HashMap<Long, E>();
    private final Map<E, Long> inverseMap = new HashMap<E, Long>();
    private long idGenerator = 0;

    synchronized long generateID(E e) {
        // Ids start at 0 and grow by one per call; clearPairs does not reset the counter, so an id
        // is never handed out twice.
        long id = idGenerator++;
        map.put(id, e);
        inverseMap.put(e, id);
        return id;
    }

    synchronized void removePair(E e) {
        Long id = inverseMap.get(e);
        if (id != null) {
            map.remove(id);
            inverseMap.remove(e);
        }
    }

    synchronized E getByID(long id) {
        return map.get(id);
    }

    synchronized void clearPairs() {
        map.clear();
        inverseMap.clear();
    }
}
