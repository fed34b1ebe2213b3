/*
 * Request body for a unified payment order. payPurpose defaults to "00" and rechargeAmount to 0,
 * bluetoothInfo starts as a new BluetoothInfoItem, and every other field starts empty.
 */
package com.valteren.whpe.qrcode.bean.request

class UnifiedOrderRequestBody {

    var rechargeAmount: Int = 0
    var payPurpose = "00"
    var cardNo: String = ""
    var payWay: String = ""
    var phoneNum: String = ""
    var tradeType: String = ""
    var cardArea: String = ""
    var readWay: String = ""
    var balance: String = ""    //卡内钱包余额
    var goodsOrderNum: String = ""
    var bluetoothInfo = BluetoothInfoItem()

    var plateOrderId: String = ""

    var name = "" // 姓名
    var IDCard: String = ""
    var type: String = ""  // 证件类别


}
