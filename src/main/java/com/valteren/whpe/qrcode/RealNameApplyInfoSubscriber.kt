/*
 * Each subscription sends the stored JSON to realNamecheckStatus and routes the reply to
 * apply-info value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class RealNameApplyInfoSubscriber(internal val request: QrcodeRequest,
                                  internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // This shares realNamecheckStatus with RealNamecheckStatusSubscriber; only the JSON and
        // handlers differ.
        request.service.realNamecheckStatus(jsonObject)
               .subscribe(RealNameApplyInfoOnNext(this, emitter), RealNameApplyInfoOnError(emitter))
    }
}
