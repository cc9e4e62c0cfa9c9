/*
 * Builds the repository manager and the RxErrorHandler that presenters share, both from the
 * application context. Its error handler only logs each throwable as a warning. RepositoryManager
 * keeps one model per class, created by reflection on first request.
 */
package com.app.lib.di.component;

import android.content.Context;
import android.util.Log;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

import java.util.HashMap;
import java.util.Map;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The process-wide services presenters are built from; obtained through AppHelper.
 */
public final class AppComponent {
    private final IRepositoryManager repositoryManager;
    private final RxErrorHandler rxErrorHandler;

    public AppComponent(Context context) {
        // Holding the application context instead of the caller's keeps a passed-in screen from
        // being retained.
        Context appContext = context.getApplicationContext();
        repositoryManager = new RepositoryManager(appContext);
        rxErrorHandler = new RxErrorHandler(appContext, (ctx, t) -> Log.w("RxErrorHandler", t));
    }

    public IRepositoryManager repositoryManager() {
        return repositoryManager;
    }

    public RxErrorHandler rxErrorHandler() {
        return rxErrorHandler;
    }

    private static final class RepositoryManager implements IRepositoryManager {
        private final Context context;
        private final Map<Class<?>, IModel> repositories = new HashMap<>();

        RepositoryManager(Context context) {
            this.context = context;
        }

        @Override
        public synchronized <T extends IModel> T createRepository(Class<T> repository) {
            IModel model = repositories.get(repository);
            if (model == null) {
                try {
                    // Needs a public constructor taking IRepositoryManager. A missing or throwing
                    // constructor becomes a RuntimeException and nothing is cached, so the next
                    // call tries again.
                    model = repository.getConstructor(IRepositoryManager.class).newInstance(this);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create " + repository.getName(), e);
                }
                repositories.put(repository, model);
            }
            // A repeat request for the same class returns the cached instance. The map and this
            // lookup are guarded by the method's lock.
            return repository.cast(model);
        }

        @Override
        public Context getContext() {
            return context;
        }
    }
}
