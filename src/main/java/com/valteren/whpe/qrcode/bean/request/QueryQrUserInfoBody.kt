/*
 * Carries a phone number and a pay type, both given at construction.
 */
package com.valteren.whpe.qrcode.bean.request

class QueryQrUserInfoBody(var phoneNum: String, var qrPayType: String)
