// Stand-in for Facebook's SDK: the answer of a Graph request, with its error or null.
package com.facebook;

public class GraphResponse {
    private final FacebookRequestError error;

    public GraphResponse(FacebookRequestError error) {
        this.error = error;
    }
    public FacebookRequestError getError() {
        return error;
    }
}
