/*
 * Checks that DefaultSandboxList and DefaultSandboxMap keep changes made outside any plugin
 * context. On PluginContext.recover they must undo only the changes made while that context was
 * current.
 */
package com.fr.plugin.solution.sandbox.collection;

import com.fr.plugin.context.PluginContext;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class SandboxCollectionTest {

    @Test
    public void listTakesBackWhatThePluginAdded() {
        final List<String> list = new DefaultSandboxList<String>();
        list.add(0, "b");
        list.add(0, "a");
        list.addAll(Arrays.asList("c", "d"));
        list.set(3, "e");
        list.remove("c");
        // Trace: [b], then [a,b], then [a,b,c,d]; set(3,e) gives [a,b,c,e], and removing c leaves
        // [a,b,e].
        assertEquals(Arrays.asList("a", "b", "e"), list);
        PluginContext plugin = new PluginContext();
        plugin.run(new Runnable() {
            public void run() {
                list.add("p1");
                list.add(0, "p2");
                list.addAll(Arrays.asList("p3", "p4"));
                // set returns the replaced element, p2, which the plugin had put at the front.
                assertEquals("p2", list.set(0, "p5"));
            }
        });
        // Trace from [a,b,e]: p1 is appended, p2 goes to the front, p3 and p4 are appended, then
        // p5 replaces p2.
        assertEquals(Arrays.asList("p5", "a", "b", "e", "p1", "p3", "p4"), list);
        plugin.recover();
        // Recovery must drop all four plugin entries, including the replaced slot, and leave the
        // core order intact.
        assertEquals(Arrays.asList("a", "b", "e"), list);
    }

    @Test
    public void mapTakesBackWhatEachPluginPut() {
        final Map<String, Integer> map = new DefaultSandboxMap<String, Integer>();
        map.put("a", 1);
        map.putAll(Collections.singletonMap("b", 2));
        map.remove("b");
        final PluginContext plugin = new PluginContext();
        final PluginContext nested = new PluginContext();
        plugin.run(new Runnable() {
            public void run() {
                map.put("p", 3);
                nested.run(new Runnable() {
                    public void run() {
                        // Put while nested is current, so this entry belongs to nested even though
                        // it sits inside plugin's task.
                        map.put("n", 4);
                    }
                });
                map.putAll(Collections.singletonMap("q", 5));
            }
        });
        // a, p, n and q make four entries; b was removed before any context ran.
        assertEquals(4, map.size());
        plugin.recover();
        Map<String, Integer> expected = new HashMap<String, Integer>();
        expected.put("a", 1);
        expected.put("n", 4);
        // plugin's recovery removes only p and q; n waits for nested.
        assertEquals(expected, map);
        nested.recover();
        assertEquals(Collections.singletonMap("a", 1), map);
    }
}
