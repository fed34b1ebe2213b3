/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to card-type
 * list value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryQrcardTypeListSubscriber(internal val request: QrcodeRequest,
                                    internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The value handler receives this instance and the emitter; the error handler only the
        // emitter.
        request.service.qrcodeService(jsonObject)
               .subscribe(QueryQrcardTypeListOnNext(this, emitter), QueryQrcardTypeListOnError(emitter))
    }
}
