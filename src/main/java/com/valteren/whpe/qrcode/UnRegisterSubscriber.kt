/*
 * Each subscription sends the stored JSON to baseService and routes the reply to unregister value
 * and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class UnRegisterSubscriber(internal val request: QrcodeRequest,
                           internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // This shares baseService with OneClickLoginSubscriber; the JSON body selects the
        // operation.
        request.service.baseService(jsonObject)
               .subscribe(UnRegisterOnNext(this, emitter), UnRegisterOnError(emitter))
    }
}
