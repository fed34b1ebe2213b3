/*
 * Request body for finding stations near a GPS point, with distance defaulting to 500.
 */
package com.valteren.whpe.qrcode.bean.request

class StationByDistanceRequestBody {

    var longitude = "" //用户当前gps坐标值
    var latitude = ""
    var distance = "500"

}
