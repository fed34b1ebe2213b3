/*
 * Pairs a spaceId with a mutable QueryNewsListItem list; both start empty.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class ContentList {
    var spaceId = ""
    var newsList = ArrayList<QueryNewsListItem>()
}
