/*
 * Mutable holder of a phone number and a product type, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class MTHtmlRequestBody {
    var phoneNum = ""
    var productType = ""
}
