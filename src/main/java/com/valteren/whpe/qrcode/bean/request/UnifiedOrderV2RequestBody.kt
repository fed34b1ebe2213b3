package com.valteren.whpe.qrcode.bean.request

/**
 * Every field is nullable, and amount is a string here.
 */
class UnifiedOrderV2RequestBody {
    var amount: String? = ""
    var payPurpose: String? = ""
    var cardNo: String? = ""

    var payWay // YF-银联扫码
            : String? = ""
    var phoneNum: String? = ""

    var tradeType // APP 支付宝APP支付 H5 微信扫码支付  JSAPI 微信支付
            : String? = ""
    var deposit: String? = ""
    var qrcardCode //二维码雇用卡内码
            : String? = ""
}
