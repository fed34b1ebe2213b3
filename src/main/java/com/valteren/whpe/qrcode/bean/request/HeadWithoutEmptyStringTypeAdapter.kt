/*
 * Gson adapter that writes a Head as one JSON object, adding each optional field only when it is
 * non-empty. cmdType, cityCode and appId are always written, and interfaceType is never written.
 * Reading returns a fresh default Head.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

// 写出 Head, 可选字段为空字符串时不写出
class HeadWithoutEmptyStringTypeAdapter : TypeAdapter<Head>() {
    override fun write(out: JsonWriter?, value: Head?) {
        try {
        out?.beginObject()
        // Each optional field is written only when its length is above zero, and a null Head or
        // null field falls back to empty, so it is skipped.
        val appVersion = value?.appVersion?:""
        if (appVersion.length > 0) {
            out?.name("appVersion")!!.value(value?.appVersion)
        }


        val protocolVersion = value?.protocolVersion?:""
        if (protocolVersion.length > 0) {
            out?.name("protocolVersion")!!.value(value?.protocolVersion)
        }

        val currentTime = value?.currentTime?:""
        if (currentTime.length > 0) {
            out?.name("currentTime")!!.value(value?.currentTime)
        }

        val token = value?.token?:""
        if (token.length > 0) {
            out?.name("token")!!.value(value?.token)
        }

        val uid = value?.uid?:""
        if (uid.length > 0) {
            out?.name("uid")!!.value(value?.uid)
        }

        val systemInfo = value?.systemInfo?:""
        if (systemInfo.length > 0) {
            out?.name("systemInfo")!!.value(value?.systemInfo)
        }

        // These three are written unconditionally, so an empty default cmdType still appears as
        // "".
        out?.name("cmdType")!!.value(value?.cmdType)
        out?.name("cityCode")!!.value(value?.cityCode)
        out?.name("appId")!!.value(value?.appId)

        val deviceType = value?.deviceType?:""
        if (deviceType.length > 0) {
            out?.name("deviceType")!!.value(value?.deviceType)
        }

        val cityQrParamVersion = value?.cityQrParamVersion?:""
        if (cityQrParamVersion.length > 0) {
            out?.name("cityQrParamVersion")!!.value(value?.cityQrParamVersion)

        }
        out?.endObject()
        } catch (ex : Exception) {
            ex.printStackTrace()
        }
    }

    override fun read(`in`: JsonReader?): Head {
        // 不解析输入, 直接返回默认的 Head
        return Head()
    }
}
