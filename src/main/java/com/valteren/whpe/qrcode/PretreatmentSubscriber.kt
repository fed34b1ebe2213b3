/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to
 * pretreatment value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PretreatmentSubscriber(internal val request: QrcodeRequest,
                             internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Handlers are built anew per subscription, each bound to that subscription's emitter.
        request.service.qrcodeService(jsonObject)
               .subscribe(PretreatmentOnNext(this, emitter), PretreatmentOnError(emitter))
    }
}
