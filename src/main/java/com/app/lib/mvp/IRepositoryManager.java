package com.app.lib.mvp;

import android.content.Context;

/**
 * Hands out one repository per class, built through its (IRepositoryManager) constructor.
 */
public interface IRepositoryManager {

    <T extends IModel> T createRepository(Class<T> repository);

    default <T extends IModel> T obtainRepository(Class<T> repository) {
        return createRepository(repository);
    }

    Context getContext();
}
