/*
 * Holds the records reply; each ListBean is one appointment with its type, number, date and time,
 * all as strings.
 */
package com.prinolix.qrcode.hubei.enshi.business.entityBean;

import java.util.List;

/**
 * The user's appointments.
 */
public class BusinessAppointmentRecordResultBean {
    public List<ListBean> list;

    public static class ListBean {
        public String businessType;
        public String subscribeNo;
        public String subscribeDate;
        public String subscribeTime;
    }
}
