/*
 * Mutable holder of a select type and its parameter, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QuerySupplementListRequestBody {
    var selectType = ""
    var selectParam = ""
}
