/*
 * Request body with routeName and contentId strings, both empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsContentRequestBody {
    var routeName :String =""
    var contentId = ""
}
