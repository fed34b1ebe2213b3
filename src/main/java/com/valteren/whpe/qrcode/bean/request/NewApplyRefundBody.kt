/*
 * Carries one order id, which is given at construction and can be changed later.
 */
package com.valteren.whpe.qrcode.bean.request

class NewApplyRefundBody(var orderId: String)
