/*
 * One content entry of a news-list reply; every field defaults to an empty string.
 */
package com.valteren.whpe.qrcode.bean.ack

class QueryNewsListItem {
    var contentId = ""
    var contentName = ""
    var contentDesc = ""
    var contentImage = ""
}
