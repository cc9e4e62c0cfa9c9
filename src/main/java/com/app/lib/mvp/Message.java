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

    public static Message of(BaseView target) {
        return obtain(target);
    }

    public BaseView getTarget() {
        return target;
    }

    public BaseView getView() {
        return target;
    }

    public void handleMessageToTarget() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.handleMessage(this);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> target.handleMessage(this));
        }
    }

    public void send() {
        handleMessageToTarget();
    }

    public void sendResult() {
        handleMessageToTarget();
    }

    public void sendState() {
        handleMessageToTarget();
    }

    public void sendData() {
        handleMessageToTarget();
    }

    @Override
    public String toString() {
        return "Message{what=" + what + ", arg1=" + arg1 + ", obj=" + obj + ", target=" + target + "}";
    }
}
