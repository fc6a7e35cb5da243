/*
 * Wraps an AWT Image together with a format string so it can be written to and read from XML.
 * Every inherited Image method forwards to the wrapped image, so the wrapper can be drawn wherever
 * an Image is expected while still carrying the format used for serializing. writeXML emits an
 * FRImage element with the format in its fm attribute and passes the pixel data to
 * GeneralXMLTools. readXML restores the image from an IM child node.
 */
package com.fr.general;

import com.fr.general.xml.GeneralXMLTools;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.ImageCapabilities;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

public class ImageWithSuffix extends Image implements XMLable {
    public static final String XML_TAG = "FRImage";
    public static final String XML_TAG_FORMAT_IMAGE = "fm";
    /**
     * Target of every delegating Image method; the constructors without an image argument leave it
     * null until setImage is called.
     */
    private Image image;
    private String format;

    public ImageWithSuffix(Image image, String format) {
        this.image = image;
        this.format = format;
    }

    /**
     * Defaults the format to "png".
     */
    public ImageWithSuffix(Image image) {
        this(image, "png");
    }

    public ImageWithSuffix(String format) {
        this(null, format);
    }

    public ImageWithSuffix() {

    }

    @Override
    public int getWidth(ImageObserver observer) {
        return image.getWidth(observer);
    }

    @Override
    public int getHeight(ImageObserver observer) {
        return image.getHeight(observer);
    }

    @Override
    public ImageProducer getSource() {
        return image.getSource();
    }

    @Override
    public Graphics getGraphics() {
        return image.getGraphics();
    }

    @Override
    public Object getProperty(String name, ImageObserver observer) {
        return image.getProperty(name, observer);
    }

    @Override
    public Image getScaledInstance(int width, int height, int hints) {
        return image.getScaledInstance(width, height, hints);
    }

    @Override
    public ImageCapabilities getCapabilities(GraphicsConfiguration gc) {
        return image.getCapabilities(gc);
    }

    @Override
    public float getAccelerationPriority() {
        return image.getAccelerationPriority();
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Builds the copy with getScaledInstance at the original width and a height of -1, which
        // in AWT keeps the aspect ratio, so the clone has the same size and the same format.
        return new ImageWithSuffix(image.getScaledInstance(image.getWidth(null), -1, Image.SCALE_DEFAULT), format);
    }

    @Override
    public void readXML(XMLableReader reader) {
        String tagName = reader.getTagName();
        // Only an IM child node sets the image; other tags and the element itself are ignored
        // here.
        if (reader.isChildNode()) {
            if ("IM".equals(tagName)) {
                this.setImage(GeneralXMLTools.readImage(reader));
            }
        }
    }
    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr(XML_TAG_FORMAT_IMAGE, format);
        GeneralXMLTools.writeImage(writer, this.getImage(), format);
        writer.end();
    }
}
