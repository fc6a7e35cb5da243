/*
 * Checks that ImageWithSuffix survives an XML round trip through XMLPrintWriter and XMLableReader.
 * The PNG form must keep exact ARGB pixels, the JPG form its size, and a clone its size and
 * format.
 */
package com.fr.general;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.StringReader;
import java.io.StringWriter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImageWithSuffixTest {

    private static String toXML(ImageWithSuffix image) {
        StringWriter xml = new StringWriter();
        XMLPrintWriter writer = new XMLPrintWriter(xml);
        image.writeXML(writer);
        writer.flush();
        return xml.toString();
    }

    private static ImageWithSuffix readBack(String xml, String format) throws Exception {
        // readXMLObject fills the object it is given, so callers pass a fresh ImageWithSuffix with
        // the expected format.
        return new XMLableReader(new StringReader(xml)).readXMLObject(new ImageWithSuffix(format));
    }

    @Test
    public void writtenImageReadsBackInItsFormat() throws Exception {
        BufferedImage picture = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // A pixel with partial alpha (0x80), checking that the PNG path keeps transparency.
        picture.setRGB(0, 0, 0x80ff0000);
        picture.setRGB(2, 1, 0xff00ff00);
        String xml = toXML(new ImageWithSuffix(picture, "png"));
        // Pins the exact layout: an FRImage root with an fm attribute and one IM child holding
        // Base64 text.
        assertTrue(xml, xml.matches("<FRImage fm=\"png\"><IM>[A-Za-z0-9+/=]+</IM></FRImage>"));
        BufferedImage png = (BufferedImage) readBack(xml, "png").getImage();
        // Compares all six pixels exactly, which works because PNG is lossless.
        assertArrayEquals(picture.getRGB(0, 0, 3, 2, null, 0, 3), png.getRGB(0, 0, 3, 2, null, 0, 3));
        // Only the size is checked for JPG, because JPEG is lossy and GeneralXMLTools writes it
        // without alpha.
        ImageWithSuffix jpg = readBack(toXML(new ImageWithSuffix(picture, "jpg")), "jpg");
        assertEquals(3, jpg.getWidth(null));
        assertEquals(2, jpg.getHeight(null));
    }

    @Test
    public void cloneKeepsSizeAndFormat() throws Exception {
        ImageWithSuffix image = new ImageWithSuffix(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg");
        ImageWithSuffix clone = (ImageWithSuffix) image.clone();
        assertEquals(4, clone.getWidth(null));
        assertEquals(3, clone.getHeight(null));
        assertEquals("jpg", clone.getFormat());
        // The clone must also serialize, and its height must survive reading back.
        assertEquals(3, readBack(toXML(clone), "jpg").getHeight(null));
    }
}
