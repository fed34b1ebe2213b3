/*
 * Shows a bottom-anchored dialog where the user picks one of the date buttons and then a time slot
 * from a list. init builds the list and its placeholder views, attaches the date listener, asks
 * the presenter for the date labels and then checks the first date, which starts the first load
 * through onCheckedChanged. The presenter answers through the View methods: slot data, progress,
 * empty and error placeholders, and message dialogs. Tapping a slot passes the item to the
 * presenter and closes the dialog. The adapter's selectedDateStr and selectedSubscribeTime fields
 * are shared state that decides which row shows as chosen.
 */
package com.prinolix.qrcode.hubei.enshi.business.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenterDialogFragment;
import com.prinolix.qrcode.hubei.enshi.business.common.util.DialogUtil;
import com.prinolix.qrcode.hubei.enshi.business.contract.SelectAppointmentTimeDialogContract;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.AppointmentTimeListBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.DateAndDayOfWeekBean;
import com.prinolix.qrcode.hubei.enshi.business.presetner.SelectAppointmentTimeDialogPresenter;
import com.prinolix.qrcode.hubei.enshi.business.view.adapter.BusinessAppointTimeSelectAdapter;

import java.util.List;

/**
 * 业务预约 选择预约日期 当前页面
 */

public class SelectAppointmentTimeDialogFragment extends BasePresenterDialogFragment<SelectAppointmentTimeDialogContract.Presenter>
        implements SelectAppointmentTimeDialogContract.View
        , BaseQuickAdapter.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The seven date buttons map to presenter indices 0 to 6 in onCheckedChanged, in the same
     * order as their ids.
     */
    @BindView(R.id.rb_date_1)
    RadioButton rbDate1;
    @BindView(R.id.rb_date_2)
    RadioButton rbDate2;
    @BindView(R.id.rb_date_3)
    RadioButton rbDate3;
    @BindView(R.id.rb_date_4)
    RadioButton rbDate4;
    @BindView(R.id.rb_date_5)
    RadioButton rbDate5;
    @BindView(R.id.rb_date_6)
    RadioButton rbDate6;
    @BindView(R.id.rb_date_7)
    RadioButton rbDate7;
    @BindView(R.id.rg_date)
    RadioGroup rgDate;
    @BindView(R.id.rv_time)
    RecyclerView rvTime;

    /**
     * The three placeholders are inflated once in init and swapped in as the adapter's empty view
     * as the load state changes.
     */
    private View progressView;//加载 等待View
    private View emptyView;//空数据view
    private View errorView;//错误view

    /**
     * Created in initTimeList; every show method below writes to it, so it must exist before the
     * presenter reports anything.
     */
    private BusinessAppointTimeSelectAdapter timeSelectAdapter;//可预约时间段


    @Override
    protected SelectAppointmentTimeDialogContract.Presenter getPresenter() {
        return new SelectAppointmentTimeDialogPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_dialog_select_appointment_time;
    }

    @Override
    public void init() {
        initProgressEmptyErrorView();//进度，空数据，错误view实例化

        // Runs before the presenter call and the first check, because those can lead to show
        // methods that use timeSelectAdapter.
        initTimeList();

        initEvent();

        presenter.initDateOfWeek();

        // Comes after initEvent so the listener is attached; checking rb_date_1 fires
        // onCheckedChanged and calls presenter.checkedDate(0).
        rbDate1.setChecked(true);
    }

    private void initProgressEmptyErrorView() {
        // The parent is passed only so the inflated layout gets matching layout params;
        // attachToRoot is false, so the adapter, not the parent, later holds the view.
        progressView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_progress, (ViewGroup) rvTime.getParent(), false);
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_empty, (ViewGroup) rvTime.getParent(), false);
        errorView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_error, (ViewGroup) rvTime.getParent(), false);
    }

    /**
     * 初始化 时间列表
     */
    private void initTimeList() {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvTime.setLayoutManager(manager);

        // Starts with no data; rows arrive later through showTimeListData.
        timeSelectAdapter = new BusinessAppointTimeSelectAdapter(R.layout.item_select_appointment_time, null);
        // Seeds the selection from the presenter before any rows exist, so convert can mark the
        // already chosen slot on the first bind.
        timeSelectAdapter.selectedSubscribeTime = presenter.getSelectedTime();
        timeSelectAdapter.selectedDateStr = presenter.getSelectedData();
        timeSelectAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        timeSelectAdapter.setOnItemClickListener(this);
        rvTime.setAdapter(timeSelectAdapter);
    }

    private void initEvent() {
        rgDate.setOnCheckedChangeListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its size and position are set here rather than
        // in init.
        fullWidthAndBottom();
    }

    /**
     * 全屏宽度 和 底部
     */
    private void fullWidthAndBottom() {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // With no layout params there is nothing to change, so the default window look stays.
        if (attributes == null)
            return;
        // A fully transparent colour replaces the default dialog background.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full screen width plus bottom gravity makes the dialog a sheet along the bottom edge.
        attributes.width = ScreenUtils.getScreenWidth();
        attributes.gravity = Gravity.BOTTOM;
        attributes.windowAnimations = R.style.BottomDialogWindowAnimation;
        // Changes to the params object take effect only once they are set back on the window.
        getDialog().getWindow().setAttributes(attributes);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is handed over before dismiss, so the presenter gets the chosen slot even as
        // the dialog closes.
        presenter.clickTimeItem(timeSelectAdapter.getItem(position));
        dismiss();
    }

    @Override
    public void showTimeListData(List<AppointmentTimeListBean.ListBean> data) {
        timeSelectAdapter.setNewData(data);
        // Jumps back to the first slot so a new date's list does not keep the previous list's
        // scroll offset.
        rvTime.scrollToPosition(0);
    }

    @Override
    public void showDateAndDayOfWeekText(List<DateAndDayOfWeekBean> data) {
        // Reads entries 0 to 4 only, so the list must hold at least five items; a shorter list
        // throws IndexOutOfBoundsException.
        rbDate1.setText(data.get(0).dateAndDayOfWeekStr);
        rbDate2.setText(data.get(1).dateAndDayOfWeekStr);
        rbDate3.setText(data.get(2).dateAndDayOfWeekStr);
        rbDate4.setText(data.get(3).dateAndDayOfWeekStr);
        rbDate5.setText(data.get(4).dateAndDayOfWeekStr);

    }

    @Override
    public void showProgressView() {
        // Clearing the data first lets the adapter show its empty view, here the progress view,
        // instead of the old rows.
        timeSelectAdapter.setNewData(null);
        timeSelectAdapter.setEmptyView(progressView);
    }

    @Override
    public void showEmptyView() {
        // Unlike the progress and error cases, the current data is not cleared here.
        timeSelectAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showErrorView(String errorMessage) {
        timeSelectAdapter.setNewData(null);
        timeSelectAdapter.setEmptyView(errorView);
    }

    @Override
    public void showDialogMessage(String errorMessage) {
        DialogUtil.showMessageDialog(mContext, errorMessage);
    }

    @Override
    public void changeTimeListCheckedStatus(String selectedDateStr, String selectedSubscribeTime) {
        // The adapter fields change only when the date or the time differs, ignoring case; a null
        // argument throws NullPointerException, while a null adapter field just counts as
        // different.
        if (!selectedDateStr.equalsIgnoreCase(timeSelectAdapter.selectedDateStr) || !selectedSubscribeTime.equalsIgnoreCase(timeSelectAdapter.selectedSubscribeTime)) {
            timeSelectAdapter.selectedDateStr = selectedDateStr;
            timeSelectAdapter.selectedSubscribeTime = selectedSubscribeTime;
        }

        // Closes the dialog whether or not the selection changed.
        dismiss();
    }

    @Override
    public Bundle getViewArgument() {
        // Gives the presenter the Bundle passed when the dialog was created.
        return getArguments();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 after the group is cleared, matches no case and loads nothing.
        switch (checkedId) {
            case R.id.rb_date_1:
                presenter.checkedDate(0);
                break;
            case R.id.rb_date_2:
                presenter.checkedDate(1);
                break;
            case R.id.rb_date_3:
                presenter.checkedDate(2);
                break;
            case R.id.rb_date_4:
                presenter.checkedDate(3);
                break;
            case R.id.rb_date_5:
                presenter.checkedDate(4);
                break;
            case R.id.rb_date_6:
                presenter.checkedDate(5);
                break;
            case R.id.rb_date_7:
                presenter.checkedDate(6);
                break;
        }
    }
}
