/*
 * Each subscription sends the stored JSON through unbindPaytype and routes the reply to
 * paytype-order value and error handlers.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

class ChangePaytypeOrderSubscriber(internal val request: QrcodeRequest,
                                   internal val jsonObject: JsonObject) : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        // Passing this lets the value handler reach request and jsonObject, which are visible
        // module-wide.
        request.service.unbindPaytype(jsonObject)
               .subscribe(ChangePaytypeOrderOnNext(this, emitter), ChangePaytypeOrderOnError(emitter))
    }
}
