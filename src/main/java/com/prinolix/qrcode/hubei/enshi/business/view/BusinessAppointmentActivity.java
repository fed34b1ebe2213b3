/*
 * Runs the booking screen as the view half of a presenter pair. Setup binds the widgets, creates
 * the presenter, fills a hidden type list from it and wires the taps. Type picks, the time field
 * and submit go to the presenter. The presenter calls back to show the chosen type, open the time
 * dialog, show the chosen date and time, and show messages or the success dialog. The records
 * button opens the records screen, and the presenter is released in onDestroy.
 */
package com.prinolix.qrcode.hubei.enshi.business.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.common.util.DialogUtil;
import com.prinolix.qrcode.hubei.enshi.business.contract.BusinessAppointmentContract;
import com.prinolix.qrcode.hubei.enshi.business.presetner.BusinessAppointmentPresenter;
import com.prinolix.qrcode.hubei.enshi.business.view.adapter.BusinessAppointTypeChooseAdapter;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;

/**
 * 业务预约: pick the business type, a date and time, enter name, ID number and mobile, submit.
 */
public class BusinessAppointmentActivity extends NormalTitleActivity implements BusinessAppointmentContract.View {

    TextView tvType;
    RecyclerView rvType;
    TextView tvTime;
    EditText etName;
    EditText etIdCode;
    EditText etMobile;
    Button btnSubmit;
    Button btnRecords;
    private BusinessAppointmentContract.Presenter presenter;
    private BusinessAppointTypeChooseAdapter typeAdapter;

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_business_appointment);
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        // These lookups need the layout from setActivityLayout to be in place already, or
        // findViewById returns null.
        tvType = findViewById(R.id.tv_type);
        rvType = findViewById(R.id.rv_type);
        tvTime = findViewById(R.id.tv_time);
        etName = findViewById(R.id.et_name);
        etIdCode = findViewById(R.id.et_id_code);
        etMobile = findViewById(R.id.et_mobile);
        btnSubmit = findViewById(R.id.btn_submit);
        btnRecords = findViewById(R.id.btn_records);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle("业务预约");
        // The presenter is created before the adapter because the adapter takes its rows from
        // presenter.getTypeData().
        presenter = new BusinessAppointmentPresenter(this);

        // The type list opens under tv_type; a pick closes it.
        typeAdapter = new BusinessAppointTypeChooseAdapter(presenter.getTypeData());
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Marks the picked row and redraws the list so the check mark moves. The list is then
            // hidden before the presenter handles the pick.
            typeAdapter.checkedPosition = position;
            typeAdapter.notifyDataSetChanged();
            rvType.setVisibility(View.GONE);
            presenter.clickTypeItem(position);
        });
        rvType.setLayoutManager(new LinearLayoutManager(this));
        rvType.setAdapter(typeAdapter);

        // Tapping the type field toggles the list: it is shown if hidden and hidden if shown.
        tvType.setOnClickListener(v -> rvType.setVisibility(rvType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        tvTime.setOnClickListener(v -> presenter.clickAppointTime());
        // Fields are trimmed before the presenter sees them, so " Li " arrives as "Li" and
        // whitespace-only input arrives as an empty string.
        btnSubmit.setOnClickListener(v -> presenter.clickSubmit(etName.getText().toString().trim(),
                etIdCode.getText().toString().trim(), etMobile.getText().toString().trim()));
        btnRecords.setOnClickListener(v -> transAty(BusinessAppointmentRecordsActivity.class));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showTypeName(String typeName) {
        tvType.setText(typeName);
    }

    @Override
    public void showSelectTimeDialog(Bundle bundle) {
        SelectAppointmentTimeDialogFragment dialog = new SelectAppointmentTimeDialogFragment();
        // The presenter's Bundle becomes the dialog's arguments, which the dialog's view exposes
        // through getViewArgument; fragment arguments also survive the dialog being recreated.
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "selectAppointmentTime");
    }

    @Override
    public void showDialogMessage(String message) {
        DialogUtil.showMessageDialog(this, message);
    }

    @Override
    public void hideProgress() {
        dissmissProgress();
    }

    @Override
    public void showBusinessAppointmentSuccessDialog(String message) {
        showTitleAlertDialog("预约成功", message, null);
    }

    @Override
    public void showSubscribeDateTime(String dateTime) {
        tvTime.setText(dateTime);
    }
}
