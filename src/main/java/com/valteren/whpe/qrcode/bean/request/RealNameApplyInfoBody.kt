/*
 * Mutable holder of five text fields, including two images, each starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class RealNameApplyInfoBody {
    var faceImage = ""
    var phoneNum = ""
    var name = ""
    var idNo = ""
    var idFrontImage = ""
}
