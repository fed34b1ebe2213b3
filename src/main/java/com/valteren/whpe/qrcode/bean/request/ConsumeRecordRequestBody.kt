/*
 * Holds a qrcardCode, a time range and paging values, all strings that start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class ConsumeRecordRequestBody {
    var qrcardCode = ""
    var startTime = ""
    var endTime = ""
    var pageNo = ""
    var pageSize = ""
}
