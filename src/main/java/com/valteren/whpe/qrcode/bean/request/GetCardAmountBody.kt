package com.valteren.whpe.qrcode.bean.request

/**
 * takeType "01" pick-up / "02" mail; businessType "01" new card / "02" replacement; rechargeAmount in fen.
 */
class GetCardAmountBody(var takeType: String, var businessType: String, var rechargeAmount: String)
