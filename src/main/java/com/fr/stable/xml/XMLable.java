/*
 * Objects that read themselves from an XMLableReader and write themselves to an XMLPrintWriter.
 */
package com.fr.stable.xml;

public interface XMLable {

    void readXML(XMLableReader reader);

    void writeXML(XMLPrintWriter writer);
}
