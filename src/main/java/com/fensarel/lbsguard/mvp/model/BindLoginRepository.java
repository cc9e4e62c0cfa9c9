/*
 * Model for a bind-login screen that holds the injected repository manager and nothing else.
 * onDestroy is empty.
 */
package com.fensarel.lbsguard.mvp.model;

import com.app.lib.mvp.IModel;
import com.app.lib.mvp.IRepositoryManager;

public class BindLoginRepository implements IModel {
    private IRepositoryManager mManager;

    public BindLoginRepository(IRepositoryManager iRepositoryManager) {
        this.mManager = iRepositoryManager;
    }

    @Override
    public void onDestroy() {
        
    }
}
