/*
 * Adapts a Retrofit callback for ackBean-wrapped replies into two outcomes. onSuccess receives the
 * unwrapped retContent only when the HTTP call succeeded, the body and its common block are
 * present, and the return code is "S0000". The other paths reach onError with a message.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackCommonBean;
import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class requestCallback<T> implements Callback<ackBean<T>> {
    public abstract void onSuccess(T result,boolean fromCache);
    public abstract void onError(String msg);
    @Override
    public void onResponse(Call<ackBean<T>> call, Response<ackBean<T>> response) {
        try {
            if (response == null) {
                onError("服务器出错！");
            }
            if (response.isSuccessful()) {//请求成功
                ackBean<T> ack = response.body();
                if(ack ==null){
                    onError("获取信息错误！");
                }else{
                    ackCommonBean common =ack.getCommon();
                    T retContent = ack.getRetContent();
                    if(common==null){
                        onError("获取信息错误！");
                    }else{
                        LogUtils.e(this.getClass().getName(),"---> code  = "+common.toString());
                        // Any other return code passes the server's own message text to onError. A
                        // null return code throws and lands in the outer catch.
                        if(common.getRetCode().equals("S0000")){
                            try {
                                // Logging has its own try so that a null retContent does not stop
                                // delivery, which means onSuccess can receive null.
                                LogUtils.e(this.getClass().getName(),"---> ack data  = "+retContent.toString());
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            onSuccess(retContent,false);
                        }else{
                            onError(common.getRetMsg());
                        }
                    }

                }
            }else{
                onError("服务器错误！");
            }
        }catch (Exception e){
            // onSuccess and onError run inside this try, so an exception thrown by a subclass's
            // handler is also reported through onError.
            e.printStackTrace();
            System.out.println("----> exception = " + e.getMessage());
            onError("获取信息错误！");
        }

    }

    @Override
    public void onFailure(Call<ackBean<T>> call,Throwable t) {
        onError("获取信息有误 ： "+t.getMessage());
    }
}
