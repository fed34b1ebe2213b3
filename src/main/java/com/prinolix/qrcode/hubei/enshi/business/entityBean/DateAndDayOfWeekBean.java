package com.prinolix.qrcode.hubei.enshi.business.entityBean;

/**
 * A date to book: "yyyy-MM-dd" and its label "MM-dd （今日|周x）".
 */
public class DateAndDayOfWeekBean {
    public String dateStr;
    public String dateAndDayOfWeekStr;
}
