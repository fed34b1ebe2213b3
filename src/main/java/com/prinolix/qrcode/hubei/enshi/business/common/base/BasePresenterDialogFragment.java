package com.prinolix.qrcode.hubei.enshi.business.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A dialog with a presenter: inflates the layout, binds the views (the class's _ViewBinding), then
 * makes the presenter (the arguments are set by then) and calls init.
 */
public abstract class BasePresenterDialogFragment<P extends BasePresenter> extends DialogFragment {
    protected P presenter;
    protected Context mContext;
    private Unbinder unbinder;

    protected abstract P getPresenter();

    public abstract int getLayoutResId();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = getContext();
        presenter = getPresenter();
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
