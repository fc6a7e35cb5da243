/*
 * A List that records which elements were added while a plugin is active, so they can be taken out
 * again when that plugin's changes are undone. Each add builds a PluginInfluenceDetector. Without
 * plugin influence the element goes straight into the backing LinkedList. Otherwise it is added,
 * given an id through the inherited registry, and a RemoveTask is handed to the plugin's direct
 * context; its undo removes whatever element that id still maps to. Removal and clear drop the
 * registry pairs along with the list entries, and every public method locks on the list.
 */
package com.fr.plugin.solution.sandbox.collection;

import com.fr.plugin.context.PluginContext;
import com.fr.plugin.solution.sandbox.PluginInfluenceDetector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public class DefaultSandboxList<E> extends AbstractSandboxCollection<E> implements List<E> {
    private List<E> innerList = new LinkedList<E>();

    private synchronized boolean add(final E e, PluginInfluenceDetector detector) {
        if (!detector.hasPluginInfluence()) {
            return innerList.add(e);
        } else {
            // The element is added and registered only when influence is detected and a direct
            // context exists.
            PluginContext directContext = detector.getDirectContext();
            if (directContext != null) {
                addToInner(e);
                final long id = generateID(e);
                directContext.executeRecoverable(new RemoveTask() {
                    public void undo() {
                        // The element is resolved by id when undo runs, rather than being captured
                        // at add time.
                        DefaultSandboxList.this.remove(getByID(id));
                    }
                });
            }
            return true;
        }
    }

    private synchronized void add(final int index, final E e, PluginInfluenceDetector detector) {
        if (!detector.hasPluginInfluence()) {
            innerList.add(index, e);
        } else {
            PluginContext directContext = detector.getDirectContext();
            if (directContext != null) {
                addToInner(index, e);
                final long id = generateID(e);
                directContext.executeRecoverable(new RemoveTask() {
                    public void undo() {
                        DefaultSandboxList.this.remove(getByID(id));
                    }
                });
            }
        }
    }

    public synchronized E remove(int index) {
        E element = innerList.remove(index);
        // Drops the id pair, so a pending undo no longer resolves to this element.
        removePair(element);
        return element;
    }

    public synchronized boolean remove(Object e) {
        removePair((E) e);
        return innerList.remove(e);
    }

    public synchronized boolean removeAll(Collection<?> c) {
        boolean changed = false;
        if (c != null) {
            for (Object e : c) {
                changed |= remove(e);
            }
        }
        return changed;
    }

    public synchronized void clear() {
        clearPairs();
        innerList.clear();
    }

    private synchronized void addToInner(E e) {
        innerList.add(e);
    }

    private synchronized void addToInner(int index, E element) {
        innerList.add(index, element);
    }

    public synchronized boolean add(E e) {
        return add(e, PluginInfluenceDetector.create());
    }

    public synchronized int size() {
        return innerList.size();
    }

    public synchronized boolean isEmpty() {
        return innerList.isEmpty();
    }

    public synchronized boolean contains(Object o) {
        return innerList.contains(o);
    }

    public synchronized Iterator<E> iterator() {
        // Iterates over a snapshot copy, so later changes are not seen and removal through the
        // iterator does not touch this list.
        return new LinkedList<E>(innerList).iterator();
    }

    public synchronized Object[] toArray() {
        return innerList.toArray();
    }

    public synchronized <T> T[] toArray(T[] a) {
        return innerList.toArray(a);
    }

    public synchronized boolean containsAll(Collection<?> c) {
        return innerList.containsAll(c);
    }

    public synchronized boolean addAll(Collection<? extends E> c) {
        if (c == null) {
            return false;
        } else {
            // One detector is shared by every element of the batch.
            PluginInfluenceDetector detector = PluginInfluenceDetector.create();
            for (E e : c) {
                add(e, detector);
            }
        }
        return true;
    }

    public synchronized boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    public synchronized boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    public synchronized E get(int index) {
        return innerList.get(index);
    }

    public synchronized E set(int index, E element) {
        // Replacement is a remove followed by an insert at the same index, so the old element
        // loses its id pair and the new one gets its own plugin tracking.
        E old = remove(index);
        add(index, element, PluginInfluenceDetector.create());
        return old;
    }

    public synchronized void add(int index, E element) {
        add(index, element, PluginInfluenceDetector.create());
    }

    public synchronized int indexOf(Object o) {
        return innerList.indexOf(o);
    }

    public synchronized int lastIndexOf(Object o) {
        return innerList.lastIndexOf(o);
    }

    public synchronized ListIterator<E> listIterator() {
        // Snapshot copy, as with iterator.
        return new ArrayList<E>(innerList).listIterator();
    }

    public synchronized ListIterator<E> listIterator(int index) {
        return new ArrayList<E>(innerList).listIterator(index);
    }

    public synchronized List<E> subList(int fromIndex, int toIndex) {
        // Unlike the iterators, this is a live view of the backing list and is not guarded by this
        // list's lock.
        return innerList.subList(fromIndex, toIndex);
    }
}
