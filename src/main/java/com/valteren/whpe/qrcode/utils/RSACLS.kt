/*
 * Signs text with an RSA private key. The key arrives as Base64 of PKCS#8 bytes, the text is
 * encoded in the named charset, and the SHA256withRSA signature is returned as Base64.
 */
package com.valteren.whpe.qrcode.utils

import java.security.KeyFactory
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.util.Base64

object RSACLS {
    @JvmStatic
    fun sign(content: String?, priKey: String, charset: String): String? {
        // Null content yields null rather than a signature. A key that is not valid Base64 or
        // PKCS#8, or an unknown charset, throws instead.
        if (content == null) return null
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(priKey)))
        val signature = Signature.getInstance("SHA256withRSA")
        signature.initSign(key)
        signature.update(content.toByteArray(charset(charset)))
        return Base64.getEncoder().encodeToString(signature.sign())
    }
}
