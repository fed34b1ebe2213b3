/*
 * Holds a single qrcardCode string, empty until the caller sets it.
 */
package com.valteren.whpe.qrcode.bean.request

class QrcodeStatusQueryV2RequestBody {
    var qrcardCode =""
}
