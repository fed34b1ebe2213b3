/*
 * Request body that confirms a supplement order's result using its signature and tac.
 */
package com.valteren.whpe.qrcode.bean.request

class SupplementResultConfirmRequestBody {

    var supplementOrderId = "" //补充订单的orderNo
    var resultSign =""  //指令签名
    var tac = ""    //mac
}
