/*
 * Each subscription posts the stored JSON to suggest and passes the outcome to message value and
 * error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class MessageNewSubscriber(internal val request: QrcodeRequest, internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // A fresh call is made for every downstream subscription.
        request.service.suggest(jsonObject)
               .subscribe(MessageNewOnNext(this, emitter), MessageNewOnError(emitter))
    }
}
