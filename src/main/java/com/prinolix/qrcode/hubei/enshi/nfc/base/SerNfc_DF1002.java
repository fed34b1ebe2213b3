/*
 * NFC service variant on top of SerNFCBase that receives commands through a ServiceHandler wrapped
 * in a Messenger, created on each start. A select command starts the circle thread with the
 * received data and the shared state. After a money circle payment it replies with an error when
 * the card's public information cannot be read. A pause status is answered with a message carrying
 * this service's messenger, and every other status goes to the base reply.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

public class SerNfc_DF1002 extends SerNFCBase implements SerNFCBase.Handler2Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreated on every start command; ReplyCompleteStatus needs it set before a pause status
        // is sent.
        toSer = new Messenger(new ServiceHandler(this));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void moneyCircleAfterPay() {
        // 读不到公共区信息时回复失败
        if (NFCManager.GetPublicInfo(mIsoDep) == null) {
            ReplyCompleteStatus(NFC_DO_ERROR);
        }
    }

    @Override
    protected void yearCircleAfterPay() {

    }

    @Override
    public void DoSelect(String data) {
        System.out.println("========>service got msg = "+data);
        // Passes the chosen order and share on to the circle thread.
        DoCircleThread(data,share);
    }

    @Override
    public void DoNothing(String data) {
    }

    @Override
    protected void ReplyCompleteStatus(int status) {
        // Only NFC_DO_PAUSE gets its own reply; every other status goes to the base class.
        if(NFC_DO_PAUSE==status){
            if (toSer != null) {
                // The message's what field carries the status.
                Message inBoxMsg = Message.obtain(null, status);
                Bundle bundle=new Bundle();
                bundle.putParcelable("com.prinolix.qrcode.hubei.enshi.nfc.KEY_INPUT_MESSENGER", toSer);
                inBoxMsg.setData(bundle);
                try {
                    outbox.send(inBoxMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e(getClass().getName(),"error:"+e.getMessage());
                }
            } else {
                // Reached only when a pause reply comes before any start command has created
                // toSer.
                throw new NullPointerException("inbox can not be null here!");
            }
        }else {
            super.ReplyCompleteStatus(status);
        }
    }

}
