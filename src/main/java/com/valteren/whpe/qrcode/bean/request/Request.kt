/*
 * Wraps a head and a JSON data object into a request envelope and makes RSA signatures for it.
 * generateSign serializes data and head with the inherited mGson into one string and signs it with
 * the given key, or with priKey when that key is null or blank. generateSign1 and sign sign other
 * strings with priKey.
 */
package com.valteren.whpe.qrcode.bean.request

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.Base
import com.valteren.whpe.qrcode.utils.RSACLS
import com.valteren.whpe.qrcode.utils.RSASecurityServerUtil

class Request : Base() {

    var head: Head = Head()
    var data: JsonObject = JsonObject()
    var sign = ""

    fun generateSign(thePriKey: String?): String {
        // Order matters: data comes before head, so any verifier must rebuild exactly the same
        // data={...}&head={...} string.
        val stringOrigin = "data=" + mGson.toJson(data) + "&head=" + mGson.toJson(head)

        // 未传入私钥时使用默认私钥
        return RSASecurityServerUtil.sign(
            stringOrigin,
            if (thePriKey.isNullOrBlank()) priKey else thePriKey
        )
    }

    fun generateSign1(fileName: String): String {
        return RSASecurityServerUtil.sign("fileName=" + fileName, priKey)
    }


    fun sign(content: String?, encode: String?): String? {
        return RSACLS.sign(content, priKey, "UTF-8")
    }


    companion object {
        @JvmStatic
        val instance: Request by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Request()
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val str = "data={\"selectType\":\"withhold\",\"selectPram\":\"1052150034340069452\",\"selectPramType\":\"merchantOrderNo\"}&head={\"cmdType\":\"queryOrder\",\"cityCode\":\"57\",\"merchantName\":\"MTDP\",\"currentTime\":\"20181016190300\"}"
            val sign = RSASecurityServerUtil.sign(str, Request().priKey)
        }

    }
}
