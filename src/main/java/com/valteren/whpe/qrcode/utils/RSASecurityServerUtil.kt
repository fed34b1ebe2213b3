package com.valteren.whpe.qrcode.utils

object RSASecurityServerUtil {
    // SHA256withRSA over the UTF-8 bytes, Base64
    @JvmStatic
    fun sign(content: String, priKey: String): String = RSACLS.sign(content, priKey, "UTF-8")!!
}
