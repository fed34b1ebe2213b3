/*
 * Mutable holder of a single business type, starting as an empty string.
 */
package com.valteren.whpe.qrcode.bean.request

class queryCardNewApplyBody {
    var businessType = ""
}
