/*
 * Drives the time-selection dialog. It lists the coming weekdays and fetches the slots for the
 * date the user checks. It then posts the chosen date and slot on the event bus, where
 * BusinessAppointmentPresenter.onMessageEvent receives them. The constructor restores the previous
 * choice from the view's argument Bundle. checkedDateStr is shared between checkedDate and its
 * reply callback so that stale replies can be dropped.
 */
package com.prinolix.qrcode.hubei.enshi.business.presetner;

import android.os.Bundle;

import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.hubei.enshi.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.hubei.enshi.business.common.http.HttpClient;
import com.prinolix.qrcode.hubei.enshi.business.contract.SelectAppointmentTimeDialogContract;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.DateAndDayOfWeekBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.event.AppointmentDateTimeEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class SelectAppointmentTimeDialogPresenter extends BasePresenterImp<SelectAppointmentTimeDialogContract.View> implements SelectAppointmentTimeDialogContract.Presenter {
    private List<DateAndDayOfWeekBean> dateAndDayOfWeekBeans;
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, so Sunday is 0 and Saturday is 6.
     */
    private String[] dayOfWeekStrList = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Seeded from the argument Bundle, which BusinessAppointmentPresenter fills with empty strings
     * before a choice is made. Both are null if a key is absent.
     */
    private String checkedDateStr, checkedSubscribeTime;

    public SelectAppointmentTimeDialogPresenter(SelectAppointmentTimeDialogContract.View view) {
        super(view);

        // Runs inside the constructor, so the view must already return its argument Bundle at that
        // point.
        getPutData();
    }

    @Override
    public void onDestroy() {
        HttpClient.getInstance().cancel(HttpClient.BASE_URL);
        this.view = null;
    }

    private void getPutData() {
        Bundle bundle = this.view.getViewArgument();
        this.checkedDateStr = bundle.getString("subscribeDate");
        this.checkedSubscribeTime = bundle.getString("subscribeTime");
    }

    @Override
    public void initDateOfWeek() {
        // The list is built once. Later calls show the same dates without recomputing them.
        if (this.dateAndDayOfWeekBeans == null) {
            this.dateAndDayOfWeekBeans = new ArrayList<>();

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(new Date());

            // Seven consecutive days always hold exactly one Saturday and one Sunday, so the list
            // ends with five weekday entries starting from today.
            for (int i = 0; i < 7; i++) {
                int dayOfWeekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                String dateStr = sdf.format(calendar.getTime());

                DateAndDayOfWeekBean dayOfWeekBean = new DateAndDayOfWeekBean();
                dayOfWeekBean.dateStr = dateStr;
                // substring(5) drops the "yyyy-" prefix and leaves "MM-dd". Only the first day (i
                // == 0) is labelled as today, and it is dropped if today falls on a weekend.
                dayOfWeekBean.dateAndDayOfWeekStr = dateStr.substring(5, dateStr.length()) + " （" + (i == 0 ? "今日" : dayOfWeekStrList[dayOfWeekIndex]) + "）";

                //0为周日，依次往后+1，6位周六
                if (dayOfWeekIndex != 0 && dayOfWeekIndex != 6) {
                    this.dateAndDayOfWeekBeans.add(dayOfWeekBean);
                }

                //日期+1
                calendar.add(Calendar.DAY_OF_YEAR, 1);
            }
        }

        this.view.showDateAndDayOfWeekText(this.dateAndDayOfWeekBeans);
    }

    @Override
    public void checkedDate(int position) {
        this.view.showProgressView();
        // position indexes the filtered weekday list, not a day offset from today.
        final String dateStr = this.dateAndDayOfWeekBeans.get(position).dateStr;
        // Set before the request so the reply can check that this date is still the one checked.
        this.checkedDateStr = dateStr;
        HttpClient.getInstance().appointmentTimeList(dateStr, new CommonCallbackAuthToken<AppointmentTimeListBean>() {
            @Override
            public void onTokenFail(String errorMsg) {
                // A token failure shows both a dialog and the error view.
                view.showDialogMessage(errorMsg);
                view.showErrorView(errorMsg);
            }

            @Override
            public void onSuccess(AppointmentTimeListBean appointmentTimeListBean, String desc) {
                // A late reply for a date that is no longer checked is dropped. Each slot is stamped
                // with the date it was fetched for. For a null or empty list the empty view is
                // shown, and showTimeListData still receives that list.
                if (!dateStr.equals(checkedDateStr)) return;
                if (appointmentTimeListBean.list != null && appointmentTimeListBean.list.size() > 0) {
                    for (AppointmentTimeListBean.ListBean item : appointmentTimeListBean.list) {
                        item.dateStr = checkedDateStr;
                    }
                } else {

                    view.showEmptyView();
                }

                view.showTimeListData(appointmentTimeListBean.list);
            }

            @Override
            public void onFailed(String errorMsg) {
                view.showErrorView(errorMsg);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void clickTimeItem(AppointmentTimeListBean.ListBean item) {
        // A full slot is refused with a message, and the current choice stays unchanged.
        if (!item.fullFlag) {
            //未满员才可以选
            this.checkedSubscribeTime = item.subscribeTime;
            // The date sent is the last checked date, or the one restored from the Bundle if no
            // date was checked in this dialog.
            EventBus.getDefault().post(new AppointmentDateTimeEvent(this.checkedDateStr, this.checkedSubscribeTime));
        } else {
            this.view.showDialogMessage("该时段已约满");
        }
    }

    @Override
    public String getSelectedData() {
        // Returns the checked date string in yyyy-MM-dd form.
        return this.checkedDateStr;
    }

    @Override
    public String getSelectedTime() {
        // Returns the last slot time picked here, or the one restored from the Bundle.
        return this.checkedSubscribeTime;
    }
}
