/*
 * Request header values: each new instance gets its own random uid and a timestamp taken at
 * construction, and deviceType defaults to Android.
 */
package com.valteren.whpe.qrcode.bean.request

import com.valteren.whpe.qrcode.utils.DateUtils
import java.util.UUID

class Head {
    var appVersion = "";
    var protocolVersion = ""
    var currentTime : String? = DateUtils.getYYYYMMddHHmmss() //精确到yyyyMMddHHmmss

    var token =""
    var uid = UUID.randomUUID().toString()
    var systemInfo = ""
    var cmdType = "" //具体业务时对应的指令类型

    var interfaceType = ""
    var cityCode = ""
    var appId = ""
    var deviceType ="Android"
    var cityQrParamVersion = ""
}
