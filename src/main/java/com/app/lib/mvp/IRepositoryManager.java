/*
 * Gives models access to other repositories and to the context the manager was created with.
 */
package com.app.lib.mvp;

import android.content.Context;

/**
 * Hands out one repository per class, built through its (IRepositoryManager) constructor.
 */
public interface IRepositoryManager {

    <T extends IModel> T createRepository(Class<T> repository);

    Context getContext();
}
