/*
 * Each subscription sends the stored JSON to faceCardInfo and routes the reply to dedicated value
 * and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class GetInitAliParamSubscriber(internal val request: QrcodeRequest, internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The error handler receives only the emitter, not this instance.
        request.service.faceCardInfo(jsonObject)
               .subscribe(GetInitAliParamOnNext(this, emitter), GetInitAliParamOnError(emitter))
    }
}
