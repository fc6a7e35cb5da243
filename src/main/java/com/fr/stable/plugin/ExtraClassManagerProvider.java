/*
 * Read side of the tag-to-object registry, plus the tag StableFactory files it under.
 */
package com.fr.stable.plugin;

public interface ExtraClassManagerProvider {
    String XML_TAG = "ExtraClassManager";

    Object getSingle(String tag);
}
