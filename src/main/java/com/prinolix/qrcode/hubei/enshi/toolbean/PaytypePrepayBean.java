package com.prinolix.qrcode.hubei.enshi.toolbean;

/**
 * A pay way of type "prepay"; the same as the recharge-card one.
 */
public class PaytypePrepayBean extends PaytypeRechargeCardBean {
}
