// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public interface Callback {
    /** HTTP 2xx, with the body read as text. */
    void onSuccess(Response response);

    /** A failed call (code -1), an HTTP error status, or null when no request was made. */
    void onError(Response response);
}
