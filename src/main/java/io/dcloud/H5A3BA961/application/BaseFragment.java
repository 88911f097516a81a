package io.dcloud.H5A3BA961.application;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages. onCreateView takes the subclass's view from initView and binds the
 * ButterKnife fields to it; initLister runs in onViewCreated, when the view is bound and already
 * added to its container.
 */
public abstract class BaseFragment extends Fragment {

    protected View view;
    private Unbinder unbinder;

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * Wires the page's listeners. Runs after binding, before any posted callback.
     */
    public abstract void initLister();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = initView(inflater, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLister();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
