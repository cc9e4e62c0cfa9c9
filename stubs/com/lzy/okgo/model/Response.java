// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the HTTP code and the body text.
package com.lzy.okgo.model;

public class Response {
    private final int code;
    private final String body;

    public Response(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** The HTTP status, or -1 when the call failed before a response came. */
    public int code() {
        return code;
    }

    public String body() {
        return body;
    }
}
