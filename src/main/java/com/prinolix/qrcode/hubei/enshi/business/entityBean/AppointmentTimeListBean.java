package com.prinolix.qrcode.hubei.enshi.business.entityBean;

import java.util.List;

/**
 * The time slots of a date.
 */
public class AppointmentTimeListBean {
    public List<ListBean> list;

    public static class ListBean {
        public String subscribeTime;
        public boolean fullFlag;
        /** the date the slot was asked for (set by the app) */
        public String dateStr;
    }
}
