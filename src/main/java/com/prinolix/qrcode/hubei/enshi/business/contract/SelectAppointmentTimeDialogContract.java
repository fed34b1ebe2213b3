/*
 * Couples the date and time picker dialog to its presenter. initDateOfWeek prepares the dates to
 * offer, and checkedDate and clickTimeItem bring the user's taps in. The view renders the date
 * labels and slot list, or a progress, empty or error state. getViewArgument gives the presenter
 * the dialog's Bundle, and getSelectedData and getSelectedTime expose the current choice.
 */
package com.prinolix.qrcode.hubei.enshi.business.contract;

import android.os.Bundle;

import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenter;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.DateAndDayOfWeekBean;

import java.util.List;

/**
 * 选择预约时间: the date/time dialog and its presenter.
 */
public interface SelectAppointmentTimeDialogContract {
    interface View {
        void showTimeListData(List<AppointmentTimeListBean.ListBean> data);

        void showDateAndDayOfWeekText(List<DateAndDayOfWeekBean> data);

        void showProgressView();

        void showEmptyView();

        void showErrorView(String errorMessage);

        void showDialogMessage(String errorMessage);

        /**
         * Passes the chosen date together with the time, not the time alone.
         */
        void changeTimeListCheckedStatus(String selectedDateStr, String selectedSubscribeTime);

        Bundle getViewArgument();
    }

    interface Presenter extends BasePresenter {
        void initDateOfWeek();

        void checkedDate(int position);

        void clickTimeItem(AppointmentTimeListBean.ListBean item);

        String getSelectedData();

        String getSelectedTime();
    }
}
