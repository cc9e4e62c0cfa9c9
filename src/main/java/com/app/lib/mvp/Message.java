/*
 * Addresses a result to one view. obtain always builds a new instance; nothing is pooled.
 */
package com.app.lib.mvp;

import android.os.Handler;
import android.os.Looper;

/**
 * Carries a presenter's result to its view: what, obj and arg1, delivered to
 * {@link BaseView#handleMessage(Message)} on the main thread.
 */
public final class Message {
    public int what;
    public Object obj;
    public int arg1;

    private final BaseView target;

    private Message(BaseView target) {
        this.target = target;
    }

    public static Message obtain(BaseView target) {
        return new Message(target);
    }

    public BaseView getTarget() {
        return target;
    }

    public void handleMessageToTarget() {
        // On the main thread, delivery happens before this returns. From any other thread it is
        // posted, so the fields are read later, and changes made after this call are still seen.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.handleMessage(this);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> target.handleMessage(this));
        }
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", obj=" + obj + ", target=" + target + "}";
    }
}
