package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

/**
 * The items of one space (carousel or news); the list starts empty, never null.
 */
class QueryNewsListAckBody {
    var contentList = ArrayList<QueryNewsListItem>()
}
