/*
 * Collects a business type, the applicant's name, ID number and mobile number, and an appointment
 * date and time, then validates them and submits the appointment. The type comes from a list built
 * by getTypeData and picked through clickTypeItem. The date and time arrive only through
 * onMessageEvent, which receives the event posted by the time-selection dialog. The presenter
 * registers with the event bus in its constructor and unregisters in onDestroy. The fields it sets
 * are read again when the submit reply arrives, which builds the success message.
 */
package com.prinolix.qrcode.hubei.enshi.business.presetner;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.prinolix.qrcode.hubei.enshi.business.common.base.BasePresenterImp;
import com.prinolix.qrcode.hubei.enshi.business.common.http.CommonCallbackAuthToken;
import com.prinolix.qrcode.hubei.enshi.business.common.http.HttpClient;
import com.prinolix.qrcode.hubei.enshi.business.contract.BusinessAppointmentContract;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.BusinessAppointmentResultBean;
import com.prinolix.qrcode.hubei.enshi.business.entityBean.event.AppointmentDateTimeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessAppointmentPresenter extends BasePresenterImp<BusinessAppointmentContract.View> implements BusinessAppointmentContract.Presenter {
    /**
     * Built lazily by getTypeData; index 0 is a prompt entry, not a real type.
     */
    private List<String> typeData;
    /**
     * Date and time start as empty strings, so clickSubmit rejects the form until onMessageEvent
     * has set both. businessType stays null until position 1 or 2 is picked.
     */
    private String subscribeDate = "",subscribeTime="",businessType,businessTypeStr;

    public BusinessAppointmentPresenter(BusinessAppointmentContract.View view) {
        super(view);
        // From here on, onMessageEvent receives every AppointmentDateTimeEvent posted until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregister and cancel the requests before clearing the view, so no later event or reply
        // reaches it as null.
        EventBus.getDefault().unregister(this);
        HttpClient.getInstance().cancel(HttpClient.BASE_URL);
        this.view = null;
    }

    @Override
    public List<String> getTypeData() {
        // The same list instance is returned on every call, and clickTypeItem indexes into it.
        if (this.typeData == null){
            this.typeData = new ArrayList<>();
            this.typeData.add("请选择业务类型");
            this.typeData.add("学生卡业务");
            this.typeData.add("老年卡业务");
        }
        return this.typeData;
    }

    @Override
    public void clickTypeItem(int position) {
        // Position 1 maps to code "01" and 2 to "02". Position 0, the prompt, clears the code so
        // clickSubmit stops at its first check. Any other position leaves the code unchanged.
        switch (position){
            case 1:
                this.businessType = "01";
                break;
            case 2:
                this.businessType = "02";
                break;
            case 0:
                this.businessType = null;
                break;
        }

        // typeData is only filled by getTypeData, so that method must have run before any item is
        // clicked.
        this.businessTypeStr = this.typeData.get(position);
        this.view.showTypeName(this.businessTypeStr);
    }

    @Override
    public void clickAppointTime() {
        // The keys "subscribeDate" and "subscribeTime" are read back by
        // SelectAppointmentTimeDialogPresenter.getPutData to restore the current choice. Both
        // sides must use the same names.
        Bundle bundle = new Bundle();
        bundle.putString("subscribeDate", this.subscribeDate);
        bundle.putString("subscribeTime", this.subscribeTime);
        this.view.showSelectTimeDialog(bundle);
    }

    @Override
    public void clickSubmit(String name, String idCode, String mobile) {
        // Checks run in a fixed order, and the first one that fails shows its message and returns.
        // Example: with a type chosen but an empty name, only the name prompt appears and no
        // request is sent.
        if (TextUtils.isEmpty(this.businessType)){
            this.view.showDialogMessage("请选择业务类型");
            return;
        }

        if (TextUtils.isEmpty(name)){
            this.view.showDialogMessage("请输入姓名");
            return;
        }

        if (TextUtils.isEmpty(idCode)){
            this.view.showDialogMessage("请输入身份证号码");
            return;
        }

        // An ID number passes if it matches either the 15-character or the 18-character pattern.
        if (!RegexUtils.isIDCard15(idCode) && !RegexUtils.isIDCard18(idCode)){
            this.view.showDialogMessage("请输入正确的身份证号码");
            return;
        }

        if (TextUtils.isEmpty(mobile)){
            this.view.showDialogMessage("请输入手机号码");
            return;
        }

        if (!RegexUtils.isMobileSimple(mobile)){
            this.view.showDialogMessage("请输入正确的手机号码");
            return;
        }

        // Both values are set only by onMessageEvent, so this fails until a slot has been picked
        // in the dialog.
        if (TextUtils.isEmpty(this.subscribeDate) || TextUtils.isEmpty(subscribeTime)){
            this.view.showDialogMessage("请选择预约时间");
            return;
        }

        // Paired with hideProgress in onFinished.
        this.view.showProgress();

        // Sends the type code ("01" or "02"), not the display text.
        HttpClient.getInstance().submitBusinessAppointment(this.businessType, this.subscribeDate, subscribeTime, name,
                idCode, mobile, new CommonCallbackAuthToken<BusinessAppointmentResultBean>() {

            @Override
            public void onTokenFail(String errorMsg) {
                view.showDialogMessage(errorMsg);
            }

            @Override
            public void onSuccess(BusinessAppointmentResultBean businessAppointmentResultBean, String desc) {
                String message;

                // The fields are read when the reply arrives, not when the request was sent. Code
                // "01" gets the student-card text, and any other code gets the senior-card text.
                if (businessType.equals("01")){
                    message = "您已成功预约" + subscribeDate + "  " + subscribeTime + "的" + businessTypeStr + "，序号"
                        + businessAppointmentResultBean.subscribeNo + "，小学生、初中生请携带学生公交卡;" +
                            "高中生请携带学生公交卡和学生证，学生卡年审家长可代办。请提前15分钟到达恩施市福星城一期恩施公交IC卡服务大厅办理该业务," +
                            "谢谢合作!";
                }else{
                    message = "您已成功预约" + subscribeDate + "  " + subscribeTime + "的" + businessTypeStr + "，序号" +
                            businessAppointmentResultBean.subscribeNo + "，请持卡本人携带老年公交卡和身份证或老年优待证," +
                            "提前15分钟到达恩施市福星城一期恩施公交IC卡服务大厅办理该业务,谢谢合作!";
                }

                view.showBusinessAppointmentSuccessDialog(message);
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

    /**
     * MAIN mode runs this on the Android main thread whatever thread posted the event. The view
     * receives the date and the time joined by two spaces.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppointmentDateTimeEvent event){
        this.subscribeDate = event.selectedDate;
        this.subscribeTime = event.selectedTime;
        this.view.showSubscribeDateTime(this.subscribeDate+"  "+this.subscribeTime);
    }
}
