package com.prinolix.qrcode.hubei.enshi.net.getbean;

/**
 * A pick-up point: the same fields as NewCardAddressInfo, under the name the screens use.
 */
public class MailAddressInfo extends NewCardAddressInfo {
}
