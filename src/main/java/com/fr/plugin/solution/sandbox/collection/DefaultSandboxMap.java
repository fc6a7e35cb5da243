/*
 * A HashMap-backed Map that records keys put while a plugin is active, so those entries can be
 * removed when the plugin's changes are undone. Puts without plugin influence go straight into the
 * map. With influence and a direct context, the entry is stored, its key gets an id, and a
 * RemoveTask registered with the context later removes the key that id still maps to. remove and
 * clear also drop the id pairs, and the public methods lock on the map.
 */
package com.fr.plugin.solution.sandbox.collection;

import com.fr.plugin.context.PluginContext;
import com.fr.plugin.solution.sandbox.PluginInfluenceDetector;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DefaultSandboxMap<K, V> extends AbstractSandboxCollection<K> implements Map<K, V> {

    private final Map<K, V> availableMap = new HashMap<K, V>();

    private V put(final K key, V value, PluginInfluenceDetector detector) {
        if (!detector.hasPluginInfluence()) {
            return putToAvailableMap(key, value);
        } else {
            PluginContext directContext = detector.getDirectContext();
            if (directContext != null) {
                // Holds the previous value for this key, which is what the caller receives.
                value = putToAvailableMap(key, value);
                final long id = generateID(key);
                directContext.executeRecoverable(new RemoveTask() {
                    public void undo() {
                        DefaultSandboxMap.this.remove(getByID(id));
                    }
                });
            }
            return value;
        }
    }

    private synchronized V putToAvailableMap(K key, V value) {
        return availableMap.put(key, value);
    }

    public synchronized V put(K key, V value) {
        return put(key, value, PluginInfluenceDetector.create());
    }

    public synchronized void putAll(Map<? extends K, ? extends V> m) {
        // One detector serves every entry of the batch.
        PluginInfluenceDetector detector = PluginInfluenceDetector.create();
        for (Entry<? extends K, ? extends V> entry : m.entrySet()) {
            put(entry.getKey(), entry.getValue(), detector);
        }
    }

    public synchronized V remove(Object k) {
        removePair((K) k);
        return availableMap.remove(k);
    }

    public synchronized void clear() {
        clearPairs();
        availableMap.clear();
    }

    public synchronized int size() {
        return availableMap.size();
    }

    public synchronized boolean isEmpty() {
        return availableMap.isEmpty();
    }

    public synchronized boolean containsKey(Object key) {
        return availableMap.containsKey(key);
    }

    public synchronized boolean containsValue(Object value) {
        return availableMap.containsValue(value);
    }

    public synchronized V get(Object key) {
        return availableMap.get(key);
    }

    public synchronized Set<K> keySet() {
        // keySet, values and entrySet return live views of the backing HashMap, so changes made
        // through them skip the id registry.
        return availableMap.keySet();
    }

    public synchronized Collection<V> values() {
        return availableMap.values();
    }

    public synchronized Set<Entry<K, V>> entrySet() {
        return availableMap.entrySet();
    }
}
