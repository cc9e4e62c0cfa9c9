package com.fensarel.lbsguard.mvp.presenter;

import com.app.lib.di.component.AppComponent;
import com.app.lib.mvp.BasePresenter;
import com.fensarel.lbsguard.mvp.model.GlobalRepository;

/**
 * Only builds a GlobalRepository from the app component and passes it to BasePresenter; it adds no
 * behaviour of its own.
 */
public class GuidePermissionPresenter extends BasePresenter<GlobalRepository> {

    public GuidePermissionPresenter(AppComponent appComponent) {
        super(appComponent.repositoryManager().createRepository(GlobalRepository.class));
    }
}
