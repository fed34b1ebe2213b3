/*
 * Each subscription sends the stored JSON through qrcodeService and routes the reply to QR-code
 * pull value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class PullQrCodeV2Subscriber(internal val request: QrcodeRequest,
                             internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // The value handler gets this instance, so it can read request and jsonObject.
        request.service.qrcodeService(jsonObject)
               .subscribe(PullQrCodeV2OnNext(this, emitter), PullQrCodeV2OnError(emitter))
    }
}
