package com.prinolix.qrcode.hubei.enshi.business.entityBean;

/**
 * A booking made: its number.
 */
public class BusinessAppointmentResultBean {
    public String subscribeNo;
}
