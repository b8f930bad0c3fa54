// Stand-in for Facebook's SDK: an error that the sign-in screen answered.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
