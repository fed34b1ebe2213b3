/*
 * Shows the user's appointments in a list. Setup attaches an adapter with no data and an
 * empty-state view, then creates the presenter and asks it to load. Results arrive through
 * showRecordsListData, and failures appear in a message dialog.
 */
package com.prinolix.qrcode.hubei.enshi.business.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.common.util.DialogUtil;
import com.prinolix.qrcode.hubei.enshi.business.contract.BusinessAppointmentRecordsContract;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentRecordResultBean;
import com.prinolix.qrcode.hubei.enshi.business.presetner.BusinessAppointmentRecordsPresenter;
import com.prinolix.qrcode.hubei.enshi.business.view.adapter.BusinessAppointmentRecordsListAdapter;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

import java.util.List;

/**
 * 预约记录: the user's appointments (opened from the booking screen).
 */
public class BusinessAppointmentRecordsActivity extends NormalTitleActivity implements BusinessAppointmentRecordsContract.View {

    RecyclerView rvRecords;
    private BusinessAppointmentRecordsContract.Presenter presenter;
    private BusinessAppointmentRecordsListAdapter adapter;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_business_appointment_records);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        rvRecords = findViewById(R.id.rv_records);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("预约记录");
        rvRecords.setLayoutManager(new LinearLayoutManager(this));
        // The presenter hands over only a non-empty list, so the empty view stays until then.
        adapter = new BusinessAppointmentRecordsListAdapter(R.layout.item_business_appointment_record, null);
        adapter.setEmptyView(View.inflate(this, R.layout.layout_list_empty, null));
        rvRecords.setAdapter(adapter);
        // The presenter is created only after the adapter is attached, because loadData may answer
        // through showRecordsListData, which writes into that adapter.
        presenter = new BusinessAppointmentRecordsPresenter(this);
        presenter.loadData();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void hideProgress() {
        dissmissProgress();
    }

    @Override
    public void showDialogMessage(String message) {
        DialogUtil.showMessageDialog(this, message);
    }

    @Override
    public void showRecordsListData(List<BusinessAppointmentRecordResultBean.ListBean> data) {
        adapter.setNewData(data);
    }
}
