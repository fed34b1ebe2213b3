/*
 * Holds a pageChoose string and a list of ContentList groups, both empty initially.
 */
package com.valteren.whpe.qrcode.bean.ack

import java.util.ArrayList

class QueryNewsListAckBody2 {
    var pageChoose = ""
    var contentList = ArrayList<ContentList>()
}
