/*
 * Pairs the records screen with its presenter: the screen calls loadData, and the presenter
 * reports back through the progress, error-message and list-data calls.
 */
package com.prinolix.qrcode.hubei.enshi.business.contract;

import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenter;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentRecordResultBean;

import java.util.List;

/**
 * 预约记录: the records screen and its presenter.
 */
public interface BusinessAppointmentRecordsContract {
    interface View {
        void showProgress();

        void hideProgress();

        void showDialogMessage(String message);

        void showRecordsListData(List<BusinessAppointmentRecordResultBean.ListBean> data);
    }

    interface Presenter extends BasePresenter {
        void loadData();
    }
}
