/*
 * pageChoose defaults to homePage, while phoneNum, startWord and spaceId start empty.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsListRequestBody {
    var pageChoose = "homePage"
    var phoneNum: String = ""
    var startWord: String = ""
    var spaceId = ""
}
