/*
 * Mutable holder of a new-card application's fields. Every string starts empty and all four
 * amounts start at zero, so a caller sets only what applies.
 */
package com.valteren.whpe.qrcode.bean.request

/**
 * Amounts are in fen.
 */
class CardNewApplyRequstBody {
    var businessType = ""
    var cardType = ""
    var cardStyle = ""
    var name = ""
    var IDCard = ""
    var phone = ""
    var oldCardNo = ""
    var payWay = ""
    /**
     * The Int fields hold whole fen, so 12.50 yuan is passed as 1250.
     */
    var amount = 0
    var costAmount = 0
    var mailAmount = 0
    var rechargeAmount = 0
    var takeType = ""
    var takeAddressCode = ""
    var expressType = ""
    var mailName = ""
    var mailPhone = ""
    var mailAddress = ""
    var idFrontImage = ""
    var credentialsImage = ""
    var photo = ""
    var familyRegisterImage = ""
    var schoolLevel = ""
    var schoolName = ""
}
