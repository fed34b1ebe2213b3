/*
 * Each subscription sends the stored JSON to baseService and routes the reply to login handlers;
 * the instance also carries a Gson.
 */
package com.valteren.whpe.qrcode

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

/**
 * gson is internal, so same-module code holding this instance can reach it.
 */
class OneClickLoginSubscriber(internal val request: QrcodeRequest,
                              internal val jsonObject: JsonObject,
                              internal val gson: Gson) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        request.service.baseService(jsonObject)
               .subscribe(OneClickLoginOnNext(this, emitter), OneClickLoginOnError(emitter))
    }
}
