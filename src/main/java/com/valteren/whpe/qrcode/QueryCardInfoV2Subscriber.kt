/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to card-info
 * value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryCardInfoV2Subscriber(internal val request: QrcodeRequest,
                                internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Only the JSON body and the handlers separate this from other qrcodeService callers.
        request.service.qrcodeService(jsonObject)
               .subscribe(QueryCardInfoV2OnNext(this, emitter), QueryCardInfoV2OnError(emitter))
    }
}
