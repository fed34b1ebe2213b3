/*
 * General request body that carries a business type, a route id and a free-form JSON param.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject

class TransparentRequestBody {

    var businessType = "" //业务类型

    var param = JsonObject() //请求参数，内容因接口而异

    var routeId =""  //路由id
}
