/*
 * Defines the calls between the booking screen and its presenter: the view forwards taps on the
 * type list, the time field and submit, and the presenter answers through the View methods,
 * including opening the time dialog with a Bundle of arguments.
 */
package com.prinolix.qrcode.hubei.enshi.business.contract;

import android.os.Bundle;

import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenter;

import java.util.List;

/**
 * 业务预约: the booking screen and its presenter.
 */
public interface BusinessAppointmentContract {
    interface View {
        void showTypeName(String typeName);

        void showSelectTimeDialog(Bundle bundle);

        void showDialogMessage(String message);

        void showProgress();

        void hideProgress();

        void showBusinessAppointmentSuccessDialog(String message);

        void showSubscribeDateTime(String dateTime);
    }

    interface Presenter extends BasePresenter {
        List<String> getTypeData();

        void clickTypeItem(int position);

        void clickAppointTime();

        void clickSubmit(String name, String idCode, String mobile);
    }
}
