/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to news-list
 * value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryNewsListSubscriber(internal val request: QrcodeRequest,
                              internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // This uses qrcodeService, whereas the paged variant calls news and emits typed objects.
        request.service.qrcodeService(jsonObject)
               .subscribe(QueryNewsListOnNext(this, emitter), QueryNewsListOnError(emitter))
    }
}
