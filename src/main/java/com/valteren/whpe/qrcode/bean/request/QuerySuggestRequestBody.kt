package com.valteren.whpe.qrcode.bean.request

/**
 * Non-null defaults mean every field is serialized, id as 0.
 */
class QuerySuggestRequestBody {
    var id = 0 // 反馈记录id
    var phoneNum = "" // 手机号
    var typeCode = "" // 问题类型
    var content = "" // 反馈内容
    var anonymousFlag = "" // 是否匿名反馈
}
