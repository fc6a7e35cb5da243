/*
 * Sends an HTTP GET with the given parameters added as a UTF-8 URL-encoded query and returns the
 * whole response body decoded as UTF-8.
 */
package com.fr.general.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpToolbox {

    public static String get(String url, Map<String, String> params) throws IOException {
        StringBuilder address = new StringBuilder(url);
        // A URL that already has a query, such as ".../auth?realm=test", gets "&name=value"
        // appended, never a second '?'.
        String separator = url.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> param : params.entrySet()) {
            // URLEncoder.encode throws NullPointerException on a null key or value.
            address.append(separator).append(URLEncoder.encode(param.getKey(), "UTF-8"))
                    .append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
            separator = "&";
        }
        // try-with-resources closes the stream. Connection failures come out as IOException.
        try (InputStream in = new URL(address.toString()).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4096-byte chunks until read returns -1 at end of stream.
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        }
    }
}
