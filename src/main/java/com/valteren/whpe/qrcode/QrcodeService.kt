/*
 * Declares Retrofit POST endpoints. Each takes a JSON envelope as the request body and returns an
 * Observable of the Ack reply, with the path resolved against the base URL given to QrcodeRequest.
 */
package com.valteren.whpe.qrcode

import com.google.gson.JsonObject
import com.valteren.whpe.qrcode.bean.ack.Ack
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The server dispatches on head.cmdType; the path only names the service.
 */
interface QrcodeService {
    /**
     * Retrofit.Builder.baseUrl rejects a URL that does not end in '/', so this relative path is
     * always appended after the full base path.
     */
    @POST("qrcodeService") fun qrcodeService(@Body body: JsonObject): Observable<Ack>
    @POST("baseService") fun baseService(@Body body: JsonObject): Observable<Ack>
    @POST("realNamecheckStatus") fun realNamecheckStatus(@Body body: JsonObject): Observable<Ack>
    @POST("news") fun news(@Body body: JsonObject): Observable<Ack>
    @POST("pay") fun pay(@Body body: JsonObject): Observable<Ack>
    @POST("suggest") fun suggest(@Body body: JsonObject): Observable<Ack>
    @POST("bindPaytype") fun bindPaytype(@Body body: JsonObject): Observable<Ack>
    @POST("unbindPaytype") fun unbindPaytype(@Body body: JsonObject): Observable<Ack>
    @POST("checkFaceWithPic") fun checkFaceWithPic(@Body body: JsonObject): Observable<Ack>
    @POST("faceCardInfo") fun faceCardInfo(@Body body: JsonObject): Observable<Ack>
}
