package com.obravan.laserdreams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodingUtil {
    // Gives what JavaScript's encodeURIComponent gives: URLEncoder's UTF-8 percent-encoding with
    // a space as %20 and ! ' ( ) ~ left as they are.
    public static String encodeURIComponent(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("%21", "!")
                .replace("%27", "'").replace("%28", "(").replace("%29", ")").replace("%7E", "~");
        }
        catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
