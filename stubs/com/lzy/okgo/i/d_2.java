// Stand-in for OkGo 3's com.lzy.okgo.model.Response (obfuscated as i.d_2): the HTTP code and the body text.
package com.lzy.okgo.i;

public class d_2 {
    private final int code;
    private final String body;

    public d_2(int code, String body) {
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
