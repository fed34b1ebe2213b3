/*
 * Each subscription sends the stored JSON to pay and passes the result to arrearage-payment value
 * and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PayForFaceArrearageSubscriber(internal val request: QrcodeRequest,
                                    internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // QueryFaceArrearageSubscriber uses this same pay call; only the JSON and handlers differ.
        request.service.pay(jsonObject)
               .subscribe(PayForFaceArrearageOnNext(this, emitter), PayForFaceArrearageOnError(emitter))
    }
}
