/*
 * selectType defaults to gateway and selectPramType to uid, while the remaining fields start
 * empty.
 */
package com.valteren.whpe.qrcode.bean.request

class OrderQueryRequestBody {
    var selectType = "gateway"
    var selectPramType = "uid"
    var selectPram = ""
    var payPurpose = ""
    var pageNo = ""
    var pageSize = ""
}
