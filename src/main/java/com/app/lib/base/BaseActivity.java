/*
 * Drives a screen's setup in a fixed order inside onCreate: the layout from getLayoutId, view
 * binding, the presenter from createPresenter, then initData and initListeners, so each hook can
 * use what the step before it prepared. AppHelper.init gets the screen first, so the process
 * helpers know both the application and this Activity. onDestroy undoes the steps in turn:
 * EventBus unregistration, presenter teardown, then unbinding.
 */
package com.app.lib.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.app.lib.mvp.IPresenter;
import com.app.lib.utils.AppHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: sets the layout, binds the views, creates the presenter, runs the init hooks and
 * registers with EventBus when the screen has @Subscribe methods.
 */
public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected P presenter;
    private Unbinder unbinder;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.init(this);
        // A result of 0, the default, skips setContentView, yet binding still runs against
        // whatever content exists.
        int layoutId = getLayoutId(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        unbinder = ButterKnife.bind(this);
        presenter = (P) createPresenter();
        initData(savedInstanceState);
        initListeners();
        // EventBus refuses to register a class with no @Subscribe methods, so this check keeps
        // plain screens from throwing. isRegistered prevents a second registration.
        if (hasSubscriber() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public int getLayoutId(Bundle savedInstanceState) {
        return 0;
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void initListeners() {
    }

    public IPresenter createPresenter() {
        return null;
    }

    private boolean hasSubscriber() {
        // Walks from the runtime class up to, but not including, BaseActivity. getDeclaredMethods
        // also finds private handlers.
        for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
