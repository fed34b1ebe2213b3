/*
 * Each subscription submits the stored JSON to checkFaceWithPic and routes the response to its
 * paired value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class CheckFaceWithPicSubscriber(internal val request: QrcodeRequest,
                                 internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Both handlers hold the emitter; only the value handler also receives this subscriber
        // instance.
        request.service.checkFaceWithPic(jsonObject)
               .subscribe(CheckFaceWithPicOnNext(this, emitter), CheckFaceWithPicOnError(emitter))
    }
}
