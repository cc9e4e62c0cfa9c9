// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback; onError keeps the obfuscated name a(Response) the app calls.
package com.lzy.okgo.callback;

import com.lzy.okgo.i.d_2;

public interface Callback {
    /** HTTP 2xx, with the body read as text. */
    void onSuccess(d_2 response);

    /** onError: a failed call (code -1), an HTTP error status, or null when no request was made. */
    void a(d_2 response);
}
