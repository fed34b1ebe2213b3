/*
 * Each subscription calls news with the stored JSON and routes replies to paging handlers,
 * emitting QueryNewsListAckBody2 objects rather than strings.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.QueryNewsListAckBody2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class QueryNewsListByPageSubscriber(internal val request: QrcodeRequest,
                                    internal val jsonObject: JsonObject) : ObservableOnSubscribe<QueryNewsListAckBody2> {
    /**
     * Because the emitter is typed to QueryNewsListAckBody2, the value handler must accept that
     * typed emitter.
     */
    override fun subscribe(emitter: ObservableEmitter<QueryNewsListAckBody2>) {
        request.service.news(jsonObject)
               .subscribe(QueryNewsListByPageOnNext(this, emitter), QueryNewsListByPageOnError(emitter))
    }
}
