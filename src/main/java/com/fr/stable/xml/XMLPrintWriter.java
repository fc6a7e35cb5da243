/*
 * Builds XML text through chained calls. startTAG writes a start tag without its '>' and pushes
 * the name. textNode and end first close that tag, and end pops the name and writes the matching
 * close tag.
 */
package com.fr.stable.xml;

import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayDeque;
import java.util.Deque;

public class XMLPrintWriter extends PrintWriter {
    private final Deque<String> openTags = new ArrayDeque<String>();
    /**
     * Marks a start tag still waiting for its '>', so attr works only right after startTAG or
     * another attr. For example, startTAG("A").attr("x","1").textNode("t").end() writes <A
     * x="1">t</A>.
     */
    private boolean startTagOpen = false;

    public XMLPrintWriter(Writer out) {
        super(out);
    }

    public XMLPrintWriter startTAG(String tag) {
        closeStartTag();
        write("<" + tag);
        openTags.push(tag);
        startTagOpen = true;
        return this;
    }

    public XMLPrintWriter attr(String name, String value) {
        write(" " + name + "=\"" + escape(value) + "\"");
        return this;
    }

    public XMLPrintWriter textNode(String text) {
        closeStartTag();
        write(escape(text));
        return this;
    }

    public XMLPrintWriter end() {
        closeStartTag();
        // Even an empty element gets a separate close tag, such as <Provider></Provider>. end with
        // no open tag throws NoSuchElementException from pop.
        write("</" + openTags.pop() + ">");
        return this;
    }

    private void closeStartTag() {
        if (startTagOpen) {
            write(">");
            startTagOpen = false;
        }
    }

    private static String escape(String text) {
        // Ampersands are replaced first so the entities added afterwards are not escaped again.
        // Null text throws NullPointerException.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
