/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to
 * card-application value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ApplyQrCardV2Subscriber(internal val request: QrcodeRequest,
                              internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The value handler gets this instance and the emitter; the error handler gets only the
        // emitter.
        request.service.qrcodeService(jsonObject)
               .subscribe(ApplyQrCardV2OnNext(this, emitter), ApplyQrCardV2OnError(emitter))
    }
}
