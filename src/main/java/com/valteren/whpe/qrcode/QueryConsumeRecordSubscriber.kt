/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to
 * consume-record query value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryConsumeRecordSubscriber(internal val request: QrcodeRequest,
                                   internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // No call is made until subscription; resubscribing repeats it with the same JSON.
        request.service.qrcodeService(jsonObject)
               .subscribe(QueryConsumeRecordOnNext(this, emitter), QueryConsumeRecordOnError(emitter))
    }
}
