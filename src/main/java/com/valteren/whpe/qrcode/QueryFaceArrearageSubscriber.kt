/*
 * Each subscription sends the stored JSON to pay and routes the reply to arrearage-query value and
 * error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryFaceArrearageSubscriber(internal val request: QrcodeRequest,
                                   internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // This shares the pay call with PayForFaceArrearageSubscriber; the JSON decides which
        // operation runs.
        request.service.pay(jsonObject)
               .subscribe(QueryFaceArrearageOnNext(this, emitter), QueryFaceArrearageOnError(emitter))
    }
}
