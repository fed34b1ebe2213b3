package com.valteren.whpe.qrcode.bean.request

/**
 * The lost-card check sends only cardType and idNo; the new-card check adds businessType "01" and
 * the card's name.
 */
class CheckCardBody(var cardType: String, var idNo: String, var businessType: String?, var cardName: String?)
