package com.prinolix.qrcode.hubei.enshi.nfc.bean.ack;

/** Reply content of an interface.do call that the app declares but does not make yet. */
public class ackQueryCitzenCardnoItemBean {
}
