/*
 * Gives NFC screens a shared Fragment base: onAttach keeps the host context, onCreateView asks the
 * subclass for its layout through inflaterView, and every onResume runs findView then initView on
 * that stored view. Subclasses share one cached thread pool for background work. That pool is shut
 * down in onDestroyView and onDetach, and it is rebuilt when a view is created again. A spinner
 * dialog and a toast helper give feedback, and showToastNotice posts to the UI thread so pool
 * threads can call it.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class frgNfcBase  extends Fragment {
    /**
     * String keys, prefixed with the package name, for values handed between components; this
     * class reads none of them.
     */
    public final static String KEY_PUBLIC_INFO = "com.prinolix.qrcode.hubei.enshi.KEY_PUBLIC_INFO";
    public static final String KEY_TOSER_MESSENGER = "com.prinolix.qrcode.hubei.enshi.toser.messenger";
    public static final String KEY_BASECARDINFO = "com.prinolix.qrcode.hubei.enshi.basecardinfo";

    protected View mView = null;
    protected Context mContext = null;

    //<editor-fold desc="线程池≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠ */
    protected ExecutorService mCachedThreadPool = Executors.newCachedThreadPool();//创建一个线程池
    //</editor-fold>

    //<editor-fold desc="progressDialog≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠≠ */
    private ProgressDialog mProgressDialog = null;
    /**
     * Reuses the dialog while it exists and builds one only when it is null, which is the case
     * after onDestroyView. The settings are applied on every call: back can cancel the spinner,
     * but a touch outside cannot. Needs mContext from onAttach.
     */
    protected void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(getString(R.string.communicate));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
    }
    /**
     * Does nothing when no dialog exists, so either teardown callback can call it.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }


    //</editor-fold>

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflaterView(inflater, container, savedInstanceState);
        // onDestroyView shut the pool down: a view made again gets a new one.
        if (mCachedThreadPool.isShutdown()) mCachedThreadPool = Executors.newCachedThreadPool();
        // Replaces any earlier dialog with a new one tied to mContext, which onAttach has set by
        // this point.
        mProgressDialog = new ProgressDialog(mContext);
        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not once per created view, so subclass findView and initView run
        // again each time the fragment comes back.
        findView(mView);
        initView(mView);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // shutdown refuses new tasks but lets running ones finish; after onDestroyView has shut
        // the pool, calling it again has no further effect.
        mCachedThreadPool.shutdown();
        dismissProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mCachedThreadPool.shutdown();
        dismissProgressDialog();
        // With the field cleared, the next showProgressDialog builds a fresh dialog.
        mProgressDialog=null;
    }

    /**
     * 跳转到下一个Activity
     */
    protected void TranActivity(Class<?> cls) {
        // Uses the context stored in onAttach, so the fragment must have been attached.
        Intent intent = new Intent(mContext, cls);
        mContext.startActivity(intent);
    }

    /**
     * 跳转到下一个Activity（带数据）
     */
    protected void TranActivity(Class<?>cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 判断当前对象是否可用
     *
     * @return status
     */
    public boolean isAlive() {
        // Prints all the fragment state flags for tracing; only resumed and added together count
        // as alive.
        System.out.println("---> is alive = " + isVisible() + "," + isInLayout() +
                "," + isAdded() + "," + isDetached()  + "," + isHidden() +
                "," + isRemoving()  + "," + isResumed());
        return isResumed() && isAdded();
    }


    /**
     * The returned view becomes mView, which findView and initView receive later.
     */
    protected abstract View inflaterView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    protected abstract void findView(@NonNull View v);

    protected abstract void initView(@NonNull View v);


    /**
     * Casts mContext to Activity, so the host must be an Activity.
     */
    protected void showToastNotice(String str){
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(mContext,str);
            }
        });
    }

    /**
     * Callback with a single DoNext step for a host to implement; nothing in this class calls it.
     */
    public interface Fragment2AtyInteraction{
        void DoNext();
    }
}
