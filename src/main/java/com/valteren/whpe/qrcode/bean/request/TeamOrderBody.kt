package com.valteren.whpe.qrcode.bean.request

class TeamOrderBody {


    var id = 0
    var startStation = "" //启程站点
    var endStation = "" //目的地站点
    var ticketType = "" // 票种
    /**
     * Counts travel as text, e.g. three tickets become "3".
     */
    var ticketNum = "" // 购票数量
    var phone = "" // 乘车人电话
    var name = "" // 乘车人姓名
    var idCardNo = "" // 乘车人证件号
    var carType = "" // 车辆类型
    var interfaceVersion = "" // 接口版本号
    /**
     * runDay and runTime follow the formats noted, e.g. 2-digit hours.
     */
    var runDay = "" // 营运日 yyyy-MM-dd
    var runTime = "" // 运营时间 08:00
    var remark = "" // 班次
    var validTimeStr = ""
    var carNumId = ""
}
