package com.prinolix.qrcode.hubei.enshi.business.common.base;

/**
 * Holds the view a presenter talks to; subclasses drop it in onDestroy.
 */
public class BasePresenterImp<V> {
    protected V view;

    public BasePresenterImp(V view) {
        this.view = view;
    }
}
