/*
 * Fetches the user's appointment records and passes them to the view. A progress indicator is
 * shown for the length of the request. Token and request failures appear as dialog messages.
 * onDestroy cancels requests before it clears the view.
 */
package com.prinolix.qrcode.hubei.enshi.business.presetner;

import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.hubei.enshi.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.hubei.enshi.business.common.http.HttpClient;
import com.prinolix.qrcode.hubei.enshi.business.contract.BusinessAppointmentRecordsContract;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentRecordResultBean;

public class BusinessAppointmentRecordsPresenter extends BasePresenterImp<BusinessAppointmentRecordsContract.View> implements BusinessAppointmentRecordsContract.Presenter {
    public BusinessAppointmentRecordsPresenter(BusinessAppointmentRecordsContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        HttpClient.getInstance().cancel(HttpClient.BASE_URL);
        this.view = null;
    }

    @Override
    public void loadData() {
        // Hidden again in onFinished, whatever the outcome.
        this.view.showProgress();

        HttpClient.getInstance().businessAppointmentRecords(new CommonCallbackAuthToken<BusinessAppointmentRecordResultBean>() {
            @Override
            public void onTokenFail(String errorMsg) {
                view.showDialogMessage(errorMsg);
            }

            @Override
            public void onSuccess(BusinessAppointmentRecordResultBean businessAppointmentRecordResultBean, String desc) {

                // For a null or empty list the view is not called, so it keeps what it already
                // showed. Progress is still hidden by onFinished.
                if (businessAppointmentRecordResultBean.list != null && businessAppointmentRecordResultBean.list.size() > 0) {
                    view.showRecordsListData(businessAppointmentRecordResultBean.list);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                view.showDialogMessage(errorMsg);
            }

            @Override
            public void onFinished() {
                view.hideProgress();
            }
        });
    }
}
