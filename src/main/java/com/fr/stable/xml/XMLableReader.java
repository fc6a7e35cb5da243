/*
 * Parses a whole XML document with DOM and walks an XMLable over it. readXMLObject calls readXML
 * once for the current element, then once per direct child element with that child made current.
 * isChildNode tells readXML which call it is in.
 */
package com.fr.stable.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.Reader;

public class XMLableReader {
    private Element current;
    private boolean childNode;

    public XMLableReader(Reader reader) throws Exception {
        current = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(reader)).getDocumentElement();
    }

    public <T extends XMLable> T readXMLObject(T object) {
        Element element = current;
        // For <FRImage fm="png"><IM>…</IM></FRImage>, readXML first sees FRImage with isChildNode
        // false, then IM with true.
        childNode = false;
        object.readXML(this);
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // Text and other non-element nodes are skipped, and grandchildren are visited only if
            // readXML calls readXMLObject itself.
            if (node instanceof Element) {
                current = (Element) node;
                childNode = true;
                object.readXML(this);
            }
        }
        // Restoring the saved element lets a readXMLObject call nested inside readXML return
        // cleanly to its parent.
        current = element;
        childNode = false;
        return object;
    }

    public boolean isChildNode() {
        return childNode;
    }

    public String getTagName() {
        return current.getTagName();
    }

    public String getElementValue() {
        // getTextContent joins the text of all descendants, not only direct text.
        return current.getTextContent();
    }
}
