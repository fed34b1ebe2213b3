/*
 * Each subscription posts the stored JSON to bindPaytype and hands the reply to dedicated value
 * and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class BindLaterPaytypeSubscriber(internal val request: QrcodeRequest,
                                 internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Nothing is sent until a downstream subscribes, and each new subscription repeats the
        // call.
        request.service.bindPaytype(jsonObject)
               .subscribe(BindLaterPaytypeOnNext(this, emitter), BindLaterPaytypeOnError(emitter))
    }
}
