// Replacement for the search-engine library (org.enhydra.snapper.*), over Lucene and Tika: see README, "Stand-ins".
package org.enhydra.snapper.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class RequestResolver {

    private RequestResolver() {
    }

    /**
     * Encodes a part of a URL path: a space becomes %20. Null stays null.
     */
    public static String encode(String text, String encoding) throws UnsupportedEncodingException {
        return text == null ? null : URLEncoder.encode(text, encoding).replace("+", "%20");
    }

    public static String decode(String text, String encoding) throws UnsupportedEncodingException {
        return text == null ? null : URLDecoder.decode(text, encoding);
    }
}
