/*
 * Carries one chosen appointment date and time slot from SelectAppointmentTimeDialogPresenter to
 * BusinessAppointmentPresenter over the event bus.
 */
package com.prinolix.qrcode.hubei.enshi.business.entityBean.event;

public class AppointmentDateTimeEvent {
    public String selectedDate,selectedTime;

    public AppointmentDateTimeEvent(String selectedDate, String selectedTime) {
        this.selectedDate = selectedDate;
        this.selectedTime = selectedTime;
    }
}
