package com.prinolix.qrcode.hubei.enshi.business.common.http;

/**
 * The answer to one HttpClient request, on the main thread: onSuccess, onFailed or onTokenFail
 * (the login's uid/token refused), then onFinished.
 */
public abstract class CommonCallbackAuthToken<T> {
    public abstract void onSuccess(T bean, String desc);

    public abstract void onFailed(String errorMsg);

    public abstract void onTokenFail(String errorMsg);

    public abstract void onFinished();
}
