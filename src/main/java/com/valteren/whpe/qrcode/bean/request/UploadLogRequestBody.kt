/*
 * Request body that carries exception log text for upload, empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class UploadLogRequestBody {

    var exceptionLog : String = ""
}
