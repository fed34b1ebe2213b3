/*
 * Mutable holder of one request's fields. Every string starts empty except termianlType, which is
 * preset to "02". reciveMoney starts at 0.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplySupplementRequestBody {
    var appFile = ""
    var baseFile = ""
    var cardArea = ""
    var cardHome = ""
    var ccount = ""
    var csn = ""
    var encryType = ""
    var isam = ""
    var plateOrderId = ""
    var qcInit = ""
    var reciveMoney = 0
    var termianlType = "02"
    var terminalOrderNo = ""
}
