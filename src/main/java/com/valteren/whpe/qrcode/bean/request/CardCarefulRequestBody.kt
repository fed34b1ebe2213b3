/*
 * Mutable holder of four text fields, each starting as an empty string.
 */
package com.valteren.whpe.qrcode.bean.request

class CardCarefulRequestBody {
    var type = ""
    var name = ""
    var IDCard = ""
    var cardNo = ""
}
