package com.valteren.whpe.qrcode

import okhttp3.HttpUrl
import okhttp3.Interceptor

/**
 * The one place that reads the JVM property qrcode.server (e.g. http://127.0.0.1:8123): every
 * HTTP client of the app sends to its scheme, host and port, keeping its own path. Unset, URLs stand.
 */
object ServerSetting {
    @JvmStatic
    fun rewrite(url: String): String {
        val server = System.getProperty("qrcode.server")?.let { HttpUrl.parse(it) } ?: return url
        val parsedUrl = HttpUrl.parse(url) ?: return url
        return parsedUrl.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString()
    }

    @JvmField
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(rewrite(request.url().toString())).build())
    }
}
