/*
 * Encodes an AWT image as bytes in a named ImageIO format, then as Base64 text inside an <IM>
 * element. It also decodes such element text back into an image.
 */
package com.fr.general.xml;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;

import javax.imageio.ImageIO;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

public class GeneralXMLTools {

    public static void writeImage(XMLPrintWriter writer, Image image, String format) {
        // Width and height -1 grab the whole image. forceRGB true makes getPixels return
        // default-RGB ints, which is what the cast to int[] relies on.
        PixelGrabber grabber = new PixelGrabber(image, 0, 0, -1, -1, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            grabber.grabPixels();
            int width = grabber.getWidth();
            int height = grabber.getHeight();
            // "jpg", "jpeg" and "bmp", in any case, get an RGB image without alpha; every other
            // format keeps ARGB.
            boolean alpha = !format.matches("(?i)jpe?g|bmp");
            BufferedImage buffered = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
            buffered.setRGB(0, 0, width, height, (int[]) grabber.getPixels(), 0, width);
            ImageIO.write(buffered, format, out);
        } catch (Exception e) {
            // Every failure is rethrown unchecked, including interruption of grabPixels and an
            // unknown format.
            throw new IllegalStateException(e);
        }
        // The Base64 alphabet holds no XML special characters, so textNode's escaping leaves it
        // unchanged.
        writer.startTAG("IM").textNode(Base64.getEncoder().encodeToString(out.toByteArray())).end();
    }

    public static Image readImage(XMLableReader reader) {
        try {
            // trim drops whitespace around the element text. Invalid Base64 throws
            // IllegalArgumentException, which is not caught here.
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(reader.getElementValue().trim())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
