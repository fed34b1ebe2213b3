package com.valteren.whpe.qrcode.bean.request

/**
 * ApplyRefundAction passes (amount in fen, reason, login phone) in this order.
 */
class ApplyRefundBody(var refundAmount: String, var refundReason: String, var phoneNum: String)
