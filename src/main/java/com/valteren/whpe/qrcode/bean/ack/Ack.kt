/*
 * A generic server reply holding a response code, a message and an optional JSON payload.
 */
package com.valteren.whpe.qrcode.bean.ack

import com.google.gson.JsonObject

class Ack {
    var respCode = ""
    var respMsg = ""
    /**
     * Null when the reply has no data.
     */
    var data: JsonObject? = null
}
