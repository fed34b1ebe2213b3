/*
 * Annual card variant of the NFC service: a select command starts the annual recircle whatever
 * data arrives, and both after-payment hooks do nothing. Incoming commands reach it through a
 * ServiceHandler messenger made on each start. A pause status is answered with a message carrying
 * that messenger, and other statuses use the base reply.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.prinolix.qrcode.hubei.enshi.utils.LogUtils;

public class SerNfc_DF1004 extends SerNFCBase implements SerNFCBase.Handler2Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Replaced on every start command; the pause reply below sends this messenger back to the
        // receiver.
        toSer = new Messenger(new ServiceHandler(this));
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void DoSelect(String data) {
        LogUtils.e(getClass().getName(), " do select in annual card");
        // The data is ignored; selection always starts the annual recircle.
        DoAnnualRecircle();
    }


    @Override
    public void DoNothing(String data) {

    }

    @Override
    protected void moneyCircleAfterPay() {

    }

    @Override
    protected void yearCircleAfterPay() {

    }

    @Override
    protected void ReplyCompleteStatus(int status) {
        // NFC_DO_PAUSE replies with this service's messenger so the receiver can answer; other
        // statuses use the base reply.
        if (NFC_DO_PAUSE == status) {
            if (toSer != null) {
                Message inBoxMsg = Message.obtain(null, status);
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.prinolix.qrcode.hubei.enshi.nfc.KEY_INPUT_MESSENGER", toSer);
                inBoxMsg.setData(bundle);
                try {
                    outbox.send(inBoxMsg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    LogUtils.e(getClass().getName(), "error:" + e.getMessage());
                }
            } else {
                // Thrown when a pause status is replied before any start command has set toSer.
                throw new NullPointerException("inbox can not be null here!");
            }
        } else {
            super.ReplyCompleteStatus(status);
        }
        return;
    }

}
