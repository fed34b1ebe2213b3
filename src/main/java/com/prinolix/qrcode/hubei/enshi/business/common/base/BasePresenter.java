package com.prinolix.qrcode.hubei.enshi.business.common.base;

/**
 * What every presenter does when its screen goes away.
 */
public interface BasePresenter {
    void onDestroy();
}
