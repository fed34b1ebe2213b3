/*
 * Declares the Retrofit calls to the backend. Every method POSTs one form-encoded field named
 * content to interface.do, relative to the Retrofit base URL, so the HTTP requests differ only in
 * the content value. The methods differ in the payload type parsed from the reply. Each reply is
 * decoded as an ackBean of that payload, which is the shape requestCallback unwraps, so a caller
 * pairs a call with a requestCallback of the same payload type.
 */
package com.prinolix.qrcode.hubei.enshi.nfc.utils;

import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackApplyMallPayBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackApplyPayBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackApplyRecharge;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackCommitBusOrderBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackCommitOrderBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackQueryCitzenCardnoItemBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.ackQueryTourYearCardBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.ack.busOrderBean;
import com.prinolix.qrcode.hubei.enshi.nfc.bean.getConsumrecordBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface requestService {
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackCommitOrderBean>> commitOrder(@Field("content") String content);

    /**
     * Confirmation calls such as this one and rechargeConfirm expect a plain String payload rather
     * than a bean.
     */
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<String>> payConfirm(@Field("content") String content);
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackApplyPayBean>> applyPay(@Field("content") String content);

    /**
     * The payload is a list of the nested RetContentBean from getConsumrecordBean, not the outer
     * bean.
     */
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ArrayList<getConsumrecordBean.RetContentBean>>> queryConsumorder(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackApplyRecharge>> applyRecharge(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<String>> rechargeConfirm(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackApplyMallPayBean>> applyMallPay(@Field("content") String content);
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<String>> feedback(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<String>> updateSysPeople(@Field("content") String content);


    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackCommitBusOrderBean>> commitBusOrder(@Field("content") String content);

    /**
     * Returns a list of busOrderBean, while queryBusOrderDetail decodes a single one.
     */
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<List<busOrderBean>>> queryBusOrder(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<busOrderBean>> queryBusOrderDetail(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<List<ackQueryCitzenCardnoItemBean>>> queryCitzenCardInfo(@Field("content") String content);

    /**
     * Decodes the same ackCommitOrderBean payload as commitOrder.
     */
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackCommitOrderBean>> generateOrderNo(@Field("content") String content);

    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<ackQueryTourYearCardBean>> queryTourYearCardByCardNo(@Field("content") String content);

    /**
     * Like feedback and updateSysPeople, this returns only a String payload.
     */
    @FormUrlEncoded
    @POST("interface.do")
    Call<ackBean<String>> bindCard(@Field("content") String content);
}
