/*
 * Each subscription issues the stored JSON through qrcodeService and routes replies to
 * consume-record value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ConsumeRecordSubscriber(internal val request: QrcodeRequest, internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Several subscribers call qrcodeService; only the JSON body and the handlers differ
        // between them.
        request.service.qrcodeService(jsonObject)
               .subscribe(ConsumeRecordOnNext(this, emitter), ConsumeRecordOnError(emitter))
    }
}
