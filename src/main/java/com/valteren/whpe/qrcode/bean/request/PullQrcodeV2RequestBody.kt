/*
 * Request body carrying only a qrcardCode string, which is empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class PullQrcodeV2RequestBody {

    var qrcardCode = ""
}
