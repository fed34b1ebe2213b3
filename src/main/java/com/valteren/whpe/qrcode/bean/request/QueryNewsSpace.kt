/*
 * Holds one pageId string, which stays empty until it is set.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryNewsSpace {
    var pageId = ""
}
