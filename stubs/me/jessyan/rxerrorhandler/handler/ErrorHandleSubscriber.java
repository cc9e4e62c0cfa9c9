// Stand-in for RxErrorHandler's ErrorHandleSubscriber (me.jessyan:rxerrorhandler), on RxJava 3:
// an Observer whose errors go to the RxErrorHandler's listener.
package me.jessyan.rxerrorhandler.handler;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public abstract class ErrorHandleSubscriber<T> implements Observer<T> {
    private final RxErrorHandler errorHandler;

    /**
     * A null handler (a presenter already destroyed) drops the error.
     */
    public ErrorHandleSubscriber(RxErrorHandler errorHandler) {
        // Null is kept here, while the library's constructor dereferences the handler and so fails
        // on null.
        this.errorHandler = errorHandler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        if (errorHandler != null) {
            errorHandler.handleError(e);
        }
    }
}
