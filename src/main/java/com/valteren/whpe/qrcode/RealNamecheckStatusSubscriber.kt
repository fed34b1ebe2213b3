/*
 * Each subscription sends the stored JSON to realNamecheckStatus and routes the reply to status
 * value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RealNamecheckStatusSubscriber(internal val request: QrcodeRequest,
                                    internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // A new request goes out for every downstream subscription.
        request.service.realNamecheckStatus(jsonObject)
               .subscribe(RealNamecheckStatusOnNext(this, emitter), RealNamecheckStatusOnError(emitter))
    }
}
