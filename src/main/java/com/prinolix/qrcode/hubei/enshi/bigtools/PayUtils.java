package com.prinolix.qrcode.hubei.enshi.bigtools;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayListener;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.toolbean.WechatPayEvent;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import org.greenrobot.eventbus.EventBus;

/**
 * Starts the payment SDKs with the unified order's parameters.
 */
public class PayUtils {

    /** 银联: the result comes to activity.onActivityResult with the extra "pay_result" (success/fail/cancel) */
    public static void unionPay(Activity activity, String tn) {
        UPPayAssistEx.startPay(activity, tn);
    }

    /** 支付宝: handler gets a Message whose obj is the SDK's Map with "resultStatus" ("9000" = paid) */
    public static void aliPay(final Activity activity, final String orderStr, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.obj = new PayTask(activity).payV2(orderStr, true);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /** 微信: the result is posted on EventBus as a WechatPayEvent */
    public static void weichatPay(Activity activity, WeichatBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        WXAPIFactory.createWXAPI(activity, bean.getAppid()).sendReq(req, new IWXAPIEventHandler() {
            @Override
            public void onResp(BaseResp resp) {
                EventBus.getDefault().post(new WechatPayEvent(resp.errCode, resp.errStr));
            }
        });
    }

    /** 银联商务 (支付宝): the result goes to listener */
    public static void unionAliPay(Activity activity, String json, UnifyPayListener listener) {
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(activity);
        plugin.setListener(listener);
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = UnifyPayRequest.CHANNEL_ALIPAY;
        request.payData = json;
        plugin.sendPayRequest(request);
    }
}
