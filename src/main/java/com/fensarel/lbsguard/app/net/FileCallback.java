/*
 * Adds only a distinct listener type for uploads; FileCallbackListener declares nothing beyond
 * ResponseListener.
 */
package com.fensarel.lbsguard.app.net;

/**
 * The callback of the multipart uploads; it reads the response like ResponseCallback.
 */
public class FileCallback extends ResponseCallback {

    public FileCallback(FileCallbackListener listener) {
        super(listener);
    }

    public interface FileCallbackListener extends ResponseListener {
    }
}
