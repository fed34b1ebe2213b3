/*
 * Wraps a single loginToken string, which is empty by default.
 */
package com.valteren.whpe.qrcode.bean.request

class LoginTokenBody {
    var loginToken: String = ""
}
