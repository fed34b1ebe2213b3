/*
 * String fields default to empty, while both images, agreeStopCard and schoolLevel stay null until
 * set.
 */
package com.valteren.whpe.qrcode.bean.request

class ApplyQrcodeV2RequestBody {
    var phoneNum = ""
    var qrcardCode = ""
    var name = ""
    var idNo = ""
    var idFrontImage : String? = null
    var credentialsImage : String? = null
    var agreeStopCard : Boolean? = null
    var schoolLevel :String? = null
}
