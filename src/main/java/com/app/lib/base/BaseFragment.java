/*
 * Builds a page across the fragment callbacks. onCreateView gets the view from createView and
 * binds it, then onViewCreated creates the presenter once and calls initView before initData.
 * Bindings are dropped in onDestroyView, since the view can be rebuilt while the fragment lives,
 * and the presenter is torn down only in onDestroy.
 */
package com.app.lib.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.lib.mvp.IPresenter;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates the view, binds it, creates the presenter and runs the init hooks.
 */
public abstract class BaseFragment<P extends IPresenter> extends Fragment {
    protected Activity mActivity;
    protected P presenter;
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Taken at attach time, so subclasses hold the host Activity before any view exists.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = createView(inflater, container, savedInstanceState);
        // The default createView returns null. Then nothing is bound and the framework skips
        // onViewCreated, so no presenter is created either.
        if (view != null) {
            unbinder = ButterKnife.bind(this, view);
        }
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fragment coming back from the back stack runs onViewCreated again, and this check
        // keeps its existing presenter.
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
