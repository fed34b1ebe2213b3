package com.valteren.whpe.qrcode.bean.request

/**
 * QueryRefundRecordAction passes the login phone.
 */
class GetRefundRecordBody(var phoneNum: String)
