/*
 * Mutable holder of a phone number and its verification code, both starting empty.
 */
package com.valteren.whpe.qrcode.bean.request

class LoginBody {
    var phoneNum = ""
    var verifyCode = ""
}
