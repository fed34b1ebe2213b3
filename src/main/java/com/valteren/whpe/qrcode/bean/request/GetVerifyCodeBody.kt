/*
 * Mutable holder of a single phone number, starting as an empty string.
 */
package com.valteren.whpe.qrcode.bean.request

class GetVerifyCodeBody {
    var phoneNum = ""
}
