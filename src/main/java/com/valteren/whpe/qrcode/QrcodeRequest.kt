/*
 * Builds signed request envelopes and sends each one through QrcodeService.qrcodeService, the only
 * endpoint called here. json() writes the operation name into head.cmdType, serializes the body
 * into data, signs it and assembles the envelope. ack() returns the raw Ack stream, string()
 * re-emits it as JSON text through AckOnNext and AckOnError, and a few operations hand the
 * envelope to their own Subscriber. The companion caches instances, and every HTTP call passes
 * through ServerSetting.interceptor.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import com.valteren.whpe.qrcode.bean.request.*
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * One instance per base URL. Calls run on the subscribing thread. Each operation puts its own
 * name into head.cmdType, which is what the server dispatches on.
 */
class QrcodeRequest private constructor(baseUrl: String) {

    /**
     * Retrofit uses the first converter that accepts a type, so Scalars handles plain strings and
     * Gson handles JsonObject and Ack. The interceptor rewrites every request's host when
     * qrcode.server is set.
     */
    val service: QrcodeService = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(QrcodeService::class.java)

    // {head, data, sign}: sign covers data and head exactly as they are sent
    private fun json(cmdType: String, head: Head, body: Any): JsonObject {
        // This changes the caller's Head, so a Head reused for another operation has its cmdType
        // overwritten each time.
        head.cmdType = cmdType
        val request = Request()
        request.head = head
        // asJsonObject throws IllegalStateException when the body serializes to something other
        // than an object, such as a String or a list.
        request.data = request.mGson.toJsonTree(body).asJsonObject
        request.sign = request.generateSign(null)
        return JsonObject().apply {
            // head is serialized after cmdType was set, so the head that is sent carries the
            // operation name.
            add("head", request.mGson.toJsonTree(head))
            add("data", request.data)
            addProperty("sign", request.sign)
        }
    }

    /**
     * The envelope is built and signed as soon as this is called, but nothing is sent until
     * something subscribes.
     */
    private fun ack(cmdType: String, head: Head, body: Any): Observable<Ack> = service.qrcodeService(json(cmdType, head, body))

    private fun string(cmdType: String, head: Head, body: Any): Observable<String> {
        val json = json(cmdType, head, body)
        // The envelope is built once, outside create, so every subscription sends a new HTTP call
        // with the same signed JSON.
        return Observable.create { emitter -> service.qrcodeService(json).subscribe(AckOnNext(emitter), AckOnError(emitter)) }
    }

    /**
     * These return Observable<Ack>, leaving the respCode check to the caller.
     */
    fun queryCardTypeList(head: Head, body: Any) = ack("queryCardTypeList", head, body)
    fun applyRefund(head: Head, body: ApplyRefundBody) = ack("applyRefund", head, body)
    fun queryCardNewApply(head: Head, body: queryCardNewApplyBody) = ack("queryCardNewApply", head, body)
    fun getRefundRecord(head: Head, body: GetRefundRecordBody) = ack("getRefundRecord", head, body)

    /**
     * These emit the Ack as JSON text and never fail because of a respCode.
     */
    fun applySupplement(head: Head, body: ApplySupplementRequestBody) = string("applySupplement", head, body)
    fun cardCareful(head: Head, body: CardCarefulRequestBody) = string("cardCareful", head, body)
    fun queryCardCareful(head: Head, body: QueryCardCarefulRequestBody) = string("queryCardCareful", head, body)
    fun chargeHistory(head: Head, body: QueryChargeRecordBody) = string("chargeHistory", head, body)
    fun querySupplementList(head: Head, body: QuerySupplementListRequestBody) = string("querySupplementList", head, body)
    fun supplementResultConfirm(head: Head, body: SupplementResultConfirmRequestBody) = string("supplementResultConfirm", head, body)
    fun meiTuanHtml(head: Head, body: MTHtmlRequestBody) = string("meiTuanHtml", head, body)
    fun getVerifyCode(head: Head, body: GetVerifyCodeBody) = string("getVerifyCode", head, body)
    fun login(head: Head, body: LoginBody) = string("login", head, body)
    fun queryCityQrParam(head: Head, body: Any) = string("queryCityQrParam", head, body)

    /**
     * These pass the prebuilt envelope and this instance to an ObservableOnSubscribe of their own,
     * which runs when the Observable is subscribed.
     */
    fun realNameapplyInfo(head: Head, body: RealNameApplyInfoBody): Observable<String> =
        Observable.create(RealNameApplyInfoSubscriber(this, json("realNameapplyInfo", head, body)))

    fun realNamecheckStatus(head: Head, body: RealNamecheckStatusBody): Observable<String> =
        Observable.create(RealNamecheckStatusSubscriber(this, json("realNamecheckStatus", head, body)))

    // concession-card annual review: state of a paid order
    fun queryOrderPay(head: Head, body: OrderQueryRequestBody) = string("queryOrderPay", head, body)

    // QR purse and unified pay order
    fun queryQrUserInfo(head: Head, body: QueryQrUserInfoBody) = string("queryQrUserInfo", head, body)
    fun payUnify(head: Head, body: UnifiedOrderRequestBody) = string("payUnify", head, body)

    // home: news and carousel lists, one content item
    fun queryNewsList(head: Head, body: QueryNewsListRequestBody): Observable<String> =
        Observable.create(QueryNewsListSubscriber(this, json("queryNewsList", head, body)))
    fun queryNewsContent(head: Head, body: QueryNewsContentRequestBody) = string("queryNewsContent", head, body)

    companion object {
        private val instances = HashMap<String, QrcodeRequest>()

        // @Synchronized guards the HashMap, which is not thread-safe, so two threads asking for
        // the same URL get the same instance.
        @Synchronized
        fun getInstance(baseUrl: String): QrcodeRequest = instances.getOrPut(baseUrl) { QrcodeRequest(baseUrl) }
    }

    // card applications: lost-card replacement and new card
    fun checkCard(head: Head, body: CheckCardBody) = string("checkCard", head, body)
    fun getMailAddress(head: Head, body: Any) = string("getMailAddress", head, body)
    fun getCardAmount(head: Head, body: GetCardAmountBody) = string("getCardAmount", head, body)
    fun newCardApply(head: Head, body: CardNewApplyRequstBody) = string("newCardApply", head, body)
    /**
     * Unlike its neighbours, this one returns the raw Ack.
     */
    fun newApplyRefund(head: Head, body: NewApplyRefundBody) = ack("newApplyRefund", head, body)
}
