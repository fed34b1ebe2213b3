/*
 * Runs a form for applying for a new card. It takes the applicant's name, ID number, phone and
 * card type code from the launching Intent, shows only the photo slots and fields that card type
 * needs, and lets the user pick pickup or mail delivery, a grade, a card style and a recharge
 * amount. The address fetch in afterLayout leads into the fee fetch, and each change of delivery
 * clears the amounts and fetches the fees again. On submit the required photos are checked and
 * uploaded together, and the returned name-to-path map fills the application request. A successful
 * application either ends with a confirmation when nothing is owed or starts a unified pay order,
 * whose result arrives through the Alipay handler, a WeChat EventBus event or onActivityResult.
 */
package com.prinolix.qrcode.hubei.enshi.activity.applynewcard;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.valteren.whpe.qrcode.bean.request.CardNewApplyRequstBody;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.bigtools.PayUtils;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.JsonComomUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.FileUploadAction;
import com.prinolix.qrcode.hubei.enshi.net.action.GetCardAmountAction;
import com.prinolix.qrcode.hubei.enshi.net.action.GetMailAddressAction;
import com.prinolix.qrcode.hubei.enshi.net.action.NewCardApplyAction;
import com.prinolix.qrcode.hubei.enshi.net.action.PayUnifyAction;
import com.prinolix.qrcode.hubei.enshi.net.getbean.LoadQrcodeParamBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardAmountInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardAmountListInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardApplyInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.MailAddressInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.MailAdress;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypeRechargeCardBean;
import com.prinolix.qrcode.hubei.enshi.toolbean.WechatPayEvent;
import com.prinolix.qrcode.hubei.enshi.utils.MyFileUtils;
import com.prinolix.qrcode.hubei.enshi.view.adapter.MoneyGridRechargeCardApplyNewCardAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.RechargeCardPaytypeLvAdapter;
import com.prinolix.qrcode.hubei.enshi.view.deal_scroll.MyGridView;
import com.prinolix.qrcode.hubei.enshi.view.deal_scroll.MyListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The four callback interfaces let every network action here be built with this as its listener.
 * The upload reports to onFileUploadSucces, which calls toApplyNewCard; the application reports to
 * newCardApplySuccess, which may call requestForPayUnity; that reports to onPayUnifySuccess. The
 * fee lookup reports to onAmountSuccess.
 */
public class ActivityApplyNewCardPutInfo extends NormalTitleActivity implements PayUnifyAction.Inter_PayUnify,
        GetCardAmountAction.Inter_AmountCallBack, NewCardApplyAction.NewCardAppluCallBack, FileUploadAction.Inter_fileupload {
    /**
     * beforeLayout replaces this with the stored parameters. initPaytype reads the pay ways from
     * its city config, and initRechargeMoney reads the recharge amount list from it.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    private Button btn_submit;
    private MyListView lv_paytype;
    private MyGridView gv_money;
    private GridView gvmoney;
    private RechargeCardPaytypeLvAdapter rechargeCardPaytypeLvAdapter;
    /**
     * initPaytype fills this with the prepay pay ways. The adapter's selected code is sent as the
     * pay way and chooses the payment SDK in startToPay.
     */
    private ArrayList<PaytypeRechargeCardBean> paytypeRechargeCardBeans = new ArrayList<>();
    private MoneyGridRechargeCardApplyNewCardAdapter moneyGridAdapter;
    /**
     * These sections are shown or hidden by initTitleAndmoreLayoutForCardtype for the card type
     * and by changeLayout for the delivery mode.
     */
    private LinearLayout ll_cardstyle, ll_address, ll_sendmail, ll_student, ll_youdai, ll_student_2, ll_youdai_2, ll_oldcard, ll_school, ll_grade;
    private TextView tv_paymoney, tv_paytype;
    private TextView tv_prompt;
    private ImageView iv_idcard, iv_idcard_youdai, iv_zm_youdai, iv_headcard_youdai, iv_idcard_student, iv_zm_student, iv_headcard_student,
            iv_idcard_oldcard, iv_zm_oldcard, iv_headcard_oldcard, iv_hk_oldcard;
    private TextView tv_name, tv_idcard, tv_phone, tv_makecardcost;
    private EditText et_name, et_mail_phone, et_address, et_school;
    /**
     * Each bitmap holds the latest image for its slot. It is kept only to be drawn and saved in
     * showImage.
     */
    private Bitmap bitmap_headcard, bitmap_idcard, bitmap_zm, bitmap_hk;
    /**
     * showImage sets each of these from the path saveImage returns, or to null when saving failed.
     * Submit treats null as a missing photo. A file's name later serves as its key in the upload
     * response.
     */
    private File headFile, idCardFile, zmFile, hkFile;
    /**
     * Delivery mode, set only by the delivery picker: index 0 gives "01" and index 1 gives "02".
     * It is sent with the fee lookup and with the application, and it decides which submit checks
     * and layout apply.
     */
    String takeType = "01";
    private String url_headFile, url_idCardFile, url_zmFile, url_hkFile;
    /**
     * A new instance is created on every upload.
     */
    private FileUploadAction fileUploadAction;
    /**
     * Filled from Intent extras in beforeLayout. cardType is dereferenced with equals throughout,
     * so the launching Intent must supply it.
     */
    private String name, idCard, phone, cardType;
    /**
     * Only CAMERA_REQUEST_CODE and ALBUM_REQUEST_CODE are passed to startActivityForResult. The
     * PHOTO_TYPE values are stored in photo_type and pick which slot the returned image fills.
     */
    private static final int CAMERA_REQUEST_CODE = 10;
    private static final int PHOTO_TYPE_idcard = 11;
    private static final int PHOTO_TYPE_headcard = 15;
    private static final int PHOTO_TYPE_zm = 19;
    private static final int PHOTO_TYPE_hk = 18;
    private static final int ALBUM_REQUEST_CODE = 20;
    /**
     * Set just before the camera or album is opened and read in onActivityResult, so the returned
     * image lands in the slot whose view was tapped.
     */
    private int photo_type = PHOTO_TYPE_idcard;
    /**
     * The camera writes into this file. onActivityResult deletes it once the image has been
     * decoded and copied by showImage.
     */
    private File tempFile;
    TextView tv_grade, tv_cardstyle, tv_get_way, tv_address;

    /**
     * The address request is the first network step. Its success handler starts the fee request,
     * so fees are fetched only after the addresses have loaded.
     */
    @Override
    protected void afterLayout() {
        super.afterLayout();
        // This notice appears whenever camera permission is still not granted at this point in the
        // lifecycle; the form stays open, and a refusal is handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            showExceptionAlertDialogNotFinish(getString(R.string.app_no_camerapermission));
        }
        getAddress();
    }

    /**
     * Shows progress and requests the pickup addresses. A "01" response code is parsed from the
     * JSON at index 2; the first address becomes the default, and a picker is wired to the address
     * view. Any other code goes to checkAllUpadate. On a failed request only the progress is
     * dismissed, and no fee lookup follows.
     */
    private void getAddress() {
        showProgress();
        new GetMailAddressAction(this, new GetMailAddressAction.Inter_MailAddressCallBack() {
            @Override
            public void onSuccess(ArrayList<String> data) {
                // Index 0 is the response code and index 2 the JSON payload, the same layout every
                // response handler here reads.
                if (data.get(0).equals("01")) {
                    List<MailAddressInfo> addressArr = new Gson().fromJson(data.get(2), MailAdress.class).getData();
                    final List<String> addressNames = new ArrayList<>();
                    for (int x = 0; x < addressArr.size(); x++) {
                        addressNames.add(addressArr.get(x).getTake_address());
                    }
                    // With no addresses, addressName and addressCode keep their empty initial
                    // values, so a pickup application then sends an empty take address code.
                    if (!addressArr.isEmpty()) {
                        final MailAddressInfo mailAddressInfo = addressArr.get(0);
                        addressName = mailAddressInfo.getTake_address();
                        addressCode = mailAddressInfo.getAddress_code();
                    }
                    if (addressNames.isEmpty()) {
                        tv_address.setText("暂无可选领取地址");
                    } else {
                        tv_address.setText(addressName);
                    }
                    // addressNames and addressArr are built in the same loop, so the picker's
                    // options1 is a valid index into both lists.
                    tv_address.setOnClickListener((view) -> {
                        OptionsPickerView pvOptions = new OptionsPickerBuilder(ActivityApplyNewCardPutInfo.this, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                tv_address.setText(addressNames.get(options1));
                                // Only the code changes here. The request sends the code, while
                                // addressName only supplies the first label.
                                addressCode = addressArr.get(options1).getAddress_code();
                            }
                        }).build();
                        pvOptions.setPicker(addressNames, null, null);
                        pvOptions.show();
                    });
                    // The fee lookup dismisses the progress that getAddress showed, because
                    // getApplyNewCardInfo shows it again and onAmountSuccess or onAmountFaild
                    // dismisses it.
                    getApplyNewCardInfo();
                } else {
                    checkAllUpadate(data.get(0), data);
                }
            }

            @Override
            public void onFailed(String errormsg) {
                dissmissProgress();
            }
        }).sendAction();
    }
    /**
     * Parses the stored parameters, which initPaytype and initRechargeMoney later read, and takes
     * the applicant data from the Intent. It asks for camera permission with request code 1, which
     * onRequestPermissionsResult matches. It also builds the picker lists and registers for
     * EventBus so that onWechatPayCallback can receive events until onDestroy unregisters.
     */
    @Override
    protected void beforeLayout() {
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(), loadQrcodeParamBean);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        phone = intent.getStringExtra("phone");
        cardType = intent.getStringExtra("cardType");
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请CAMERA权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        }
        // A grade's list index is stored as grade_num. Indexes 0 to 8 are grades one to nine, and
        // 9 to 11 are the three senior high years. For example, picking the tenth entry gives
        // grade_num 9, which is above 8, so the student card then requires zmFile.
        gradelist = new ArrayList<>();
        gradelist.add("一年级");
        gradelist.add("二年级");
        gradelist.add("三年级");
        gradelist.add("四年级");
        gradelist.add("五年级");
        gradelist.add("六年级");
        gradelist.add("七年级");
        gradelist.add("八年级");
        gradelist.add("九年级");
        gradelist.add("高一(普通高中)");
        gradelist.add("高二(普通高中)");
        gradelist.add("高三(普通高中)");
        // The index picked here decides takeType: 0 gives "01" and 1 gives "02".
        cardgetmodelist = new ArrayList<>();
        cardgetmodelist.add("自取");
        cardgetmodelist.add("邮寄");
        // The chosen text is sent as the card style, and only for card type "99".
        cardstylelist = new ArrayList<>();
        cardstylelist.add("普通卡");
        cardstylelist.add("异形卡");
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_applynewcard);
    }
    /**
     * Builds the recharge grid and the pay type list, then lays out the card type sections. That
     * step also calls changeLayout with the default takeType "01". It fills the fixed fields and
     * wires the three pickers and the submit button.
     */
    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        //cardtype
        // ”01“老年卡
        // ”99“普通卡
        // ”06“优待卡
        // ”03“学生卡
        //初始化钱的网格视图
        initGridMoney();
        initListViewPaytype();
        initTitleAndmoreLayoutForCardtype();
        initLayout();
        tv_get_way.setOnClickListener((view -> {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(ActivityApplyNewCardPutInfo.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // A new delivery mode makes the old fees stale, so all four amounts are
                    // zeroed. initGridMoney installs a fresh adapter, which drops the highlighted
                    // recharge, so the user must pick an amount again. Fees are then fetched for
                    // the new takeType.
                    mailAmount = 0;
                    makecardAmount = 0;
                    totleAmount = 0;
                    rechargeAmount = 0;
                    initGridMoney();
                    tv_get_way.setText(cardgetmodelist.get(options1));
                    if (options1 == 0) {
                        takeType = "01";
                        changeLayout(takeType);
                    } else {
                        takeType = "02";
                        changeLayout(takeType);
                    }
                    getApplyNewCardInfo();
                }
            }).build();
            pvOptions.setPicker(cardgetmodelist, null, null);
            pvOptions.show();
        }));
        tv_grade.setOnClickListener((view -> {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(ActivityApplyNewCardPutInfo.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv_grade.setText(gradelist.get(options1));
                    // Stored for the student-card rule in initSumbit, which compares it against 8.
                    grade_num = options1;
                }
            }).build();
            pvOptions.setPicker(gradelist, null, null);
            pvOptions.show();
        }));
        tv_cardstyle.setOnClickListener((view -> {
            OptionsPickerView pvOptions = new OptionsPickerBuilder(ActivityApplyNewCardPutInfo.this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // Only the label changes. toApplyNewCard reads this text when it builds the
                    // request.
                    tv_cardstyle.setText(cardstylelist.get(options1));
                }
            }).build();
            pvOptions.setPicker(cardstylelist, null, null);
            pvOptions.show();
        }));
        initSumbit();
    }

    /**
     * Submit checks what the chosen delivery and card type require. Each failed check shows a
     * toast and returns before anything is uploaded. The card type codes are distinct, so at most
     * one branch runs and toUploadFile is called at most once per tap. A cardType outside the four
     * codes does nothing. Mail delivery first checks the recipient name, address and phone; after
     * that, both delivery branches apply the same photo rules.
     */
    private void initSumbit() {
        btn_submit.setOnClickListener((view -> {
            if (takeType.equals("02")) {
                //邮寄地址姓名手机号信息校验
                if (TextUtils.isEmpty(et_name.getText().toString())
                        || TextUtils.isEmpty(et_address.getText().toString())
                        || TextUtils.isEmpty(et_mail_phone.getText().toString())
                ) {
                    ToastUtils.showToast(getString(R.string.applynewcard_toast_mailinfo_ng));
                    return;
                }

                //普通卡要求必须上传身份证
                if (cardType.equals("99")) {
                    if (idCardFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    toUploadFile();
                }
                //优待卡要求必须上传身份证,残疾证,头像,
                if (cardType.equals("06")) {
                    if (idCardFile == null || headFile == null || zmFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    toUploadFile();
                }
                //学生卡要求必须上传身份证,在校证明（为9年级以下的不需要),头像,填写学校名称
                if (cardType.equals("03")) {
                    if (idCardFile == null || headFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    // The residence proof is required only above index 8. For example, grade_num 8
                    // (ninth grade) may leave zmFile null, and toUploadFile and toApplyNewCard
                    // then skip it.
                    if (grade_num > 8) {
                        if (zmFile == null) {
                            ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                            return;
                        }
                    }
                    // The grade counts as filled only if its text view has text, which the grade
                    // picker sets.
                    if (TextUtils.isEmpty(et_school.getText().toString())
                            || TextUtils.isEmpty(tv_grade.getText().toString())
                    ) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_school));
                        return;
                    }
                    toUploadFile();
                }
                //老年卡要求必须上传身份证,户口本，居住证明，头像
                if (cardType.equals("01")) {
                    if (idCardFile == null || headFile == null || hkFile == null || zmFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    toUploadFile();
                }
            } else {
                //selfget
                //普通卡要求必须上传身份证
                if (cardType.equals("99")) {
                    if (idCardFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    toUploadFile();
                }
                //优待卡要求必须上传身份证,残疾证,头像,
                if (cardType.equals("06")) {
                    if (idCardFile == null || headFile == null || zmFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    toUploadFile();
                }
                //学生卡要求必须上传身份证,在校证明（为9年级以下的不需要),头像,
                if (cardType.equals("03")) {
                    if (idCardFile == null || headFile == null) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                        return;
                    }
                    if (grade_num > 8) {
                        if (zmFile == null) {
                            ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                            return;
                        }
                    }
                    if (TextUtils.isEmpty(et_school.getText().toString())
                            || TextUtils.isEmpty(tv_grade.getText().toString())
                    ) {
                        ToastUtils.showToast(getString(R.string.applynewcard_toast_school));
                        return;
                    }

                    toUploadFile();
                }
                //老年卡要求必须上传身份证,户口本，居住证明，头像
                if (cardType.equals("01")) {
                    // Inverted form of the other branches: it uploads and returns when all four
                    // photos exist, and otherwise falls through to the toast.
                    if (idCardFile != null && headFile != null && hkFile != null && zmFile != null) {
                        toUploadFile();
                        return;
                    }
                    ToastUtils.showToast(getString(R.string.applynewcard_toast_photoinfo_ng));
                }
            }

        }));
    }

    /**
     * Gathers the photos in a per-type order. For card type "03", zmFile is added only if present.
     * The submit checks guarantee idCardFile is non-null for every type, so its getName call here
     * cannot hit null. The progress shown here stays up until onFileUploadFaild, a failure in
     * onFileUploadSucces, or the application callbacks dismiss it.
     */
    private void toUploadFile() {
        showProgress();
        fileUploadAction = new FileUploadAction(this, this);
        List<File> fileList = new ArrayList<>();

        if (cardType.equals("99")) {
            fileList.add(idCardFile);
        }
        //老年卡要求必须上传身份证,户口本，居住证明，头像
        if (cardType.equals("01")) {
            fileList.add(idCardFile);
            fileList.add(hkFile);
            fileList.add(zmFile);
            fileList.add(headFile);
        }
        //优待卡要求必须上传身份证,残疾证,头像,
        if (cardType.equals("06")) {
            fileList.add(idCardFile);
            fileList.add(zmFile);
            fileList.add(headFile);
        }
        //学生卡要求必须上传身份证,在校证明（为9年级以下的不需要),头像,
        if (cardType.equals("03")) {
            fileList.add(idCardFile);
            if (zmFile != null) {
                fileList.add(zmFile);
            }
            fileList.add(headFile);
        }
        fileUploadAction.sendAction(idCardFile.getName(), fileList);
    }

    /**
     * Builds the application from the form state and from data, the upload response's object that
     * maps each uploaded file's name to a stored path. The result goes to newCardApplySuccess or
     * newCardApplyFailed.
     */
    private void toApplyNewCard(JSONObject data) {
        NewCardApplyAction cardApplyAction = new NewCardApplyAction(this, this);
        CardNewApplyRequstBody cardNewApplyRequstBody = new CardNewApplyRequstBody();
        cardNewApplyRequstBody.setBusinessType("01");
        cardNewApplyRequstBody.setCardType(cardType);
        if (cardType.equals("99")) {//卡类型99需选择卡片样式
            cardNewApplyRequstBody.setCardStyle(tv_cardstyle.getText().toString());
        }
        cardNewApplyRequstBody.setIDCard(idCard);
        cardNewApplyRequstBody.setExpressType("0");
        cardNewApplyRequstBody.setTakeType(takeType);
        // For mail, the fee from the lookup is sent with an empty take address code. For pickup,
        // the mail fee is forced to 0 and the picked address code is sent. Both branches send the
        // mail edit texts, even when they are empty.
        if (takeType.equals("02")) {//邮寄
            cardNewApplyRequstBody.setMailAddress(et_address.getText().toString());
            cardNewApplyRequstBody.setMailName(et_name.getText().toString());
            cardNewApplyRequstBody.setMailPhone(et_mail_phone.getText().toString());
            cardNewApplyRequstBody.setMailAmount(mailAmount);
            cardNewApplyRequstBody.setTakeAddressCode("");
        } else {
            cardNewApplyRequstBody.setMailAddress(et_address.getText().toString());
            cardNewApplyRequstBody.setMailName(et_name.getText().toString());
            cardNewApplyRequstBody.setMailPhone(et_mail_phone.getText().toString());
            cardNewApplyRequstBody.setMailAmount(0);
            cardNewApplyRequstBody.setTakeAddressCode(addressCode);
        }
        cardNewApplyRequstBody.setName(name);
        cardNewApplyRequstBody.setPhone(phone);
        // Pickup for card types "06" and "01" sends an empty pay way, matching changeLayout, which
        // hides the pay list in that case. Every other combination sends the adapter's selected
        // code.
        if (takeType.equals("01")) {
            if (cardType.equals("06") || cardType.equals("01")) {
                cardNewApplyRequstBody.setPayWay("");
            } else {
                cardNewApplyRequstBody.setPayWay(rechargeCardPaytypeLvAdapter.getPaytypeCode());
            }
        } else {
            cardNewApplyRequstBody.setPayWay(rechargeCardPaytypeLvAdapter.getPaytypeCode());
        }
        // makecardAmount holds the value onAmountSuccess takes from getDeposit. The amount below
        // uses totleAmount, which comes from getNewLossCardAmount.
        cardNewApplyRequstBody.setCostAmount(makecardAmount);
        cardNewApplyRequstBody.setRechargeAmount(rechargeAmount);
        // The fee plus the recharge; requestForPayUnity and newCardApplySuccess add them the same
        // way, so a second submit sends the same sum. Both values are integer hundredths, so a fee
        // of 2000 and a recharge of 5000 send 7000, which is 70.00.
        cardNewApplyRequstBody.setAmount(totleAmount + rechargeAmount);
        // Each lookup uses the file name that the upload used as its key. A missing key throws
        // JSONException, which is caught here, and then nothing is sent.
        try {
            //普通卡要求必须上传身份证
            if (cardType.equals("99")) {
                cardNewApplyRequstBody.setIdFrontImage(data.getString(idCardFile.getName()));
            }
            //老年卡要求必须上传身份证,户口本，居住证明，头像
            if (cardType.equals("01")) {
                cardNewApplyRequstBody.setIdFrontImage(data.getString(idCardFile.getName()));
                cardNewApplyRequstBody.setCredentialsImage(data.getString(zmFile.getName()));
                cardNewApplyRequstBody.setPhoto(data.getString(headFile.getName()));
                cardNewApplyRequstBody.setFamilyRegisterImage(data.getString(hkFile.getName()));
            }
            //优待卡要求必须上传身份证,残疾证,头像,
            if (cardType.equals("06")) {
                cardNewApplyRequstBody.setIdFrontImage(data.getString(idCardFile.getName()));
                cardNewApplyRequstBody.setCredentialsImage(data.getString(zmFile.getName()));
                cardNewApplyRequstBody.setPhoto(data.getString(headFile.getName()));
            }
            //学生卡要求必须上传身份证,在校证明（为9年级以下的不需要),头像,
            if (cardType.equals("03")) {
                cardNewApplyRequstBody.setIdFrontImage(data.getString(idCardFile.getName()));
                // Only student cards may lack zmFile. Skipping the lookup then avoids a null
                // dereference and a lookup with no key.
                if (zmFile != null) {
                    cardNewApplyRequstBody.setCredentialsImage(data.getString(zmFile.getName()));
                }
                cardNewApplyRequstBody.setPhoto(data.getString(headFile.getName()));
                cardNewApplyRequstBody.setSchoolLevel(tv_grade.getText().toString());
                cardNewApplyRequstBody.setSchoolName(et_school.getText().toString());
            }
        } catch (Exception e) {
            dissmissProgress();
            showExceptionAlertDialog(getString(R.string.app_alertdialog_exception_msg));
            return;
        }
        // The progress from toUploadFile is still shown and is dismissed in the application
        // callbacks.
        cardApplyAction.sendNewCardApply(cardNewApplyRequstBody);
    }

    /**
     * Shows the Intent values. It sets the delivery and style labels to the first picker entries,
     * which match the initial takeType "01". Each card type has its own image views, but the same
     * photo kind always passes the same PHOTO_TYPE, and showImage picks the view from cardType.
     */
    private void initLayout() {
        tv_name.setText(name);
        tv_idcard.setText(idCard);
        tv_phone.setText(phone);
        tv_get_way.setText("自取");
        tv_cardstyle.setText("普通卡");

        iv_idcard.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_idcard));
        iv_idcard_youdai.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_idcard));
        iv_idcard_student.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_idcard));
        iv_idcard_oldcard.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_idcard));


        iv_hk_oldcard.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_hk));

        iv_headcard_youdai.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_headcard));
        iv_headcard_student.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_headcard));
        iv_headcard_oldcard.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_headcard));


        iv_zm_youdai.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_zm));
        iv_zm_student.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_zm));
        iv_zm_oldcard.setOnClickListener(view -> takePhotoOrSelectPicture(PHOTO_TYPE_zm));
    }

    /**
     * Shows the prompt and the photo sections for the card type and sets the title. An unknown
     * code keeps the plain default title and shows no extra section. It ends with changeLayout so
     * the delivery widgets match the current takeType.
     */
    private void initTitleAndmoreLayoutForCardtype() {
        String title = "普通卡新办";
        switch (cardType) {
            //cardType
            // ”01“老年卡
            // ”99“普通卡
            // ”06“优待卡
            // ”03“学生卡
            case "01":
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(getString(R.string.applynewcard_promt_oldcard));
                iv_idcard.setVisibility(View.GONE);
                ll_oldcard.setVisibility(View.VISIBLE);
                title = "老年卡新办";
                break;
            case "03":
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(getString(R.string.applynewcard_promt_studentcard));

                iv_idcard.setVisibility(View.GONE);
                ll_student.setVisibility(View.VISIBLE);
                ll_student_2.setVisibility(View.VISIBLE);
                ll_school.setVisibility(View.VISIBLE);
                ll_grade.setVisibility(View.VISIBLE);
                title = "学生卡新办";
                break;
            case "06":
                tv_prompt.setVisibility(View.VISIBLE);
                tv_prompt.setText(getString(R.string.applynewcard_promt_youdaicard));

                iv_idcard.setVisibility(View.GONE);
                ll_youdai.setVisibility(View.VISIBLE);
                ll_youdai_2.setVisibility(View.VISIBLE);
                title = "优待卡新办";
                break;
            case "99":
                tv_prompt.setVisibility(View.GONE);
                ll_cardstyle.setVisibility(View.VISIBLE);
                title = "普通卡新办";
            default:
        }
        setTitle(title);
        changeLayout(takeType);
    }

    /**
     * Switches between the pickup address row and the mail form. Card types "99" and "03" keep
     * their pay widgets as laid out. For "01" and "06", the amount label and recharge grid stay
     * hidden in both modes, so no recharge can be picked and rechargeAmount stays 0. The pay type
     * widgets appear only when mailing.
     */
    final void changeLayout(String type) {
        if (type.equals("01")) {//自取
            ll_address.setVisibility(View.VISIBLE);
            ll_sendmail.setVisibility(View.GONE);
            switch (cardType) {
                //cardtype
                // ”01“老年卡
                // ”99“普通卡
                // ”06“优待卡
                // ”03“学生卡
                case "99":
                case "03":
                    break;
                case "01":
                    tv_paytype.setVisibility(View.GONE);
                    tv_paymoney.setVisibility(View.GONE);
                    gv_money.setVisibility(View.GONE);
                    lv_paytype.setVisibility(View.GONE);
                    break;
                case "06":
                    tv_paytype.setVisibility(View.GONE);
                    tv_paymoney.setVisibility(View.GONE);
                    gv_money.setVisibility(View.GONE);
                    lv_paytype.setVisibility(View.GONE);
                    break;
                default:
            }
        }
        if (type.equals("02")) {//邮寄
            ll_address.setVisibility(View.GONE);
            ll_sendmail.setVisibility(View.VISIBLE);
            switch (cardType) {
                //cardtype
                // ”01“老年卡
                // ”99“普通卡
                // ”06“优待卡
                // ”03“学生卡
                case "03":
                    break;
                case "99":
                    break;
                case "01"://老年卡剩余金额不显示
                    tv_paytype.setVisibility(View.VISIBLE);
                    tv_paymoney.setVisibility(View.GONE);
                    gv_money.setVisibility(View.GONE);
                    lv_paytype.setVisibility(View.VISIBLE);
                    break;
                case "06":
                    tv_paytype.setVisibility(View.VISIBLE);
                    tv_paymoney.setVisibility(View.GONE);
                    gv_money.setVisibility(View.GONE);
                    lv_paytype.setVisibility(View.VISIBLE);
                default:
            }
        }
    }

    /**
     * Binds every view field. Anything that touches these views before this runs would throw a
     * NullPointerException.
     */
    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        btn_submit = findViewById(R.id.btn_submit);
        lv_paytype = findViewById(R.id.lv_paytype);
        gv_money = findViewById(R.id.gvmoney);
        iv_idcard = findViewById(R.id.iv_idcard);
        iv_headcard_oldcard = findViewById(R.id.iv_headcard_oldcard);
        iv_headcard_student = findViewById(R.id.iv_headcard_student);
        iv_headcard_youdai = findViewById(R.id.iv_headcard_youdai);
        iv_hk_oldcard = findViewById(R.id.iv_hk_oldcard);
        iv_idcard_oldcard = findViewById(R.id.iv_idcard_oldcard);
        iv_idcard_student = findViewById(R.id.iv_idcard_student);
        iv_idcard_youdai = findViewById(R.id.iv_idcard_youdai);
        iv_zm_oldcard = findViewById(R.id.iv_zm_oldcard);
        iv_zm_student = findViewById(R.id.iv_zm_student);
        iv_zm_youdai = findViewById(R.id.iv_zm_youdai);
        tv_prompt = findViewById(R.id.tv_prompt);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_idcard = findViewById(R.id.tv_idcard);
        tv_grade = findViewById(R.id.tv_grade);
        tv_makecardcost = findViewById(R.id.tv_makecardcost);
        tv_cardstyle = findViewById(R.id.tv_cardstyle);
        tv_address = findViewById(R.id.tv_address);
        tv_get_way = findViewById(R.id.tv_get_way);
        tv_paymoney = findViewById(R.id.tv_paymoney);
        tv_paytype = findViewById(R.id.tv_paytype);
        et_name = findViewById(R.id.et_name);
        et_mail_phone = findViewById(R.id.et_mail_phone);
        et_address = findViewById(R.id.et_address);
        et_school = findViewById(R.id.et_school);
        ll_cardstyle = findViewById(R.id.ll_cardstyle);
        ll_student = findViewById(R.id.ll_student);
        ll_student_2 = findViewById(R.id.ll_student_2);
        ll_youdai_2 = findViewById(R.id.ll_youdai_2);
        ll_youdai = findViewById(R.id.ll_youdai);
        ll_oldcard = findViewById(R.id.ll_oldcard);
        ll_address = findViewById(R.id.ll_address);
        ll_sendmail = findViewById(R.id.ll_sendmail);
        ll_school = findViewById(R.id.ll_school);
        ll_grade = findViewById(R.id.ll_grade);
    }

    /**
     * Built in beforeLayout. Their indexes are what the picker callbacks receive.
     */
    List<String> gradelist, cardgetmodelist, cardstylelist;
    /**
     * Empty until getAddress finds at least one address.
     */
    String addressName = "", addressCode = "";

    /**
     * Undoes the EventBus registration made in beforeLayout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns the hundredths into display text. Dividing by 100 always ends in a finite decimal, so
     * BigDecimal.divide cannot throw here. For example, makecardAmount 2000 gives "20", then
     * "¥20.00", then "¥20.00元". The mail fee is shown inside the delivery label only when mailing,
     * so pickup keeps the picker's plain label.
     */
    private void refreshAmountAndAdsress() {
        //重绘界面
        //新办费用转成人民币字符串
        String costAmountStr = new BigDecimal(makecardAmount).divide(new BigDecimal(100)).toString();
        costAmountStr = String.format("¥%.2f", Double.parseDouble(costAmountStr));
        costAmountStr = costAmountStr + "元";
        //邮寄费用转成人民币字符串
        String mailAmountStr = new BigDecimal(mailAmount).divide(new BigDecimal(100)).toString();
        mailAmountStr = String.format("¥%.2f", Double.parseDouble(mailAmountStr));
        mailAmountStr = mailAmountStr + "元";
        tv_makecardcost.setText(costAmountStr);
        if (takeType.equals("01")) {
            return;
        }
        tv_get_way.setText("邮寄（" + mailAmountStr + ")");
    }

    /**
     * Tapping a row records its position in the adapter. The submit, pay order and startToPay
     * later read the selected code through getPaytypeCode.
     */
    private void initListViewPaytype() {
        initPaytype();
        rechargeCardPaytypeLvAdapter = new RechargeCardPaytypeLvAdapter(this, paytypeRechargeCardBeans);
        lv_paytype.setAdapter(rechargeCardPaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                rechargeCardPaytypeLvAdapter.setPaytypePosition(position);
                rechargeCardPaytypeLvAdapter.notifyDataSetChanged();


            }
        });

    }

    /**
     * Keeps only the pay ways whose type is "prepay". It appends without clearing, so a second
     * call would list each pay way twice.
     */
    private void initPaytype() {
        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWay = loadQrcodeParamBean.getCityQrParamConfig().getPayWay();
        for (int x = 0; x < payWay.size(); x++) {
            if (payWay.get(x).getPayWayType().equals("prepay")) {
                PaytypeRechargeCardBean paytypeRechargeCardBean = new PaytypeRechargeCardBean();
                paytypeRechargeCardBean.setPayWayCode(payWay.get(x).getPayWayCode());
                paytypeRechargeCardBean.setPayWayName(payWay.get(x).getPayWayName());
                paytypeRechargeCardBeans.add(paytypeRechargeCardBean);
            }
        }
    }

    /**
     * Amounts in hundredths of the currency unit, as refreshAmountAndAdsress shows by dividing by
     * 100. onAmountSuccess sets the first three, a grid tap sets rechargeAmount, and a change of
     * delivery mode resets all four to 0.
     */
    int mailAmount = 0, makecardAmount = 0, totleAmount = 0, rechargeAmount = 0;
    private boolean isselectmoney = false;
    /**
     * Index into gradelist. It stays 0 until the grade picker is used.
     */
    int grade_num = 0;

    /**
     * Every call installs a new adapter, which clears the highlighted recharge. A tap sets
     * rechargeAmount from the tapped position.
     */
    final void initGridMoney() {
        moneyGridAdapter = new MoneyGridRechargeCardApplyNewCardAdapter(this);
        gv_money.setAdapter(moneyGridAdapter);
        gv_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.setSelected(true);
                isselectmoney = true;
                moneyGridAdapter.notifyDataSetChanged();
                initRechargeMoney(position);
            }
        });
    }

    /**
     * The configured amounts are split on "&", with the resource array as the fallback when that
     * string is empty. The position indexes this array, so it lines up only when the grid adapter
     * lists the same entries in the same order. For example, "5000&10000" with position 1 gives
     * 10000. A non-numeric entry makes parseInt throw NumberFormatException.
     */
    private void initRechargeMoney(int position) {
        String payMoney = loadQrcodeParamBean.getCityQrParamConfig().getCardAmount();
        String[] rechargeMoneyArr = !TextUtils.isEmpty(payMoney) ? payMoney.split("&")
                : getResources().getStringArray(R.array.rechargecard_payunity_money);
        rechargeAmount = Integer.parseInt(rechargeMoneyArr[position]);
    }

    /*------------------相机-------------------*/
    private void takePhotoOrSelectPicture(final int phototype) {
        // Dialog index 0 opens the camera and 1 the album. Both carry phototype so the result
        // fills the tapped slot.
        final CharSequence[] str = {"拍照", "图库"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(str, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        getPicFromCamera(phototype);
                        break;
                    case 1:
                        getPicFromAlbm(phototype);
                        break;
                }
            }
        });
        builder.show();
    }

    //相册
    private void getPicFromAlbm(int photo_type) {
        // photo_type is assigned after startActivityForResult, but the result only arrives in a
        // later onActivityResult call, so the slot is still set in time.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
        this.photo_type = photo_type;
    }

    //相机
    private void getPicFromCamera(int photo_type) {
        // The camera writes into a new file named by the current millis. From Android N a content
        // URI from FileProvider is required. Its authority must match the one in onActivityResult,
        // and the write grant lets the camera app fill the file. Older versions pass a plain file
        // URI.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(),
                System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this,
                    "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        this.photo_type = photo_type;
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    /**
     * Decodes the image from the URI and shrinks it with compressImage before showImage stores it.
     * An IOException is only printed, so the slot keeps its previous photo.
     */
    private void getBitmap(Uri uri, int photo_type) {
        try {
            Bitmap bitmap = MyFileUtils.getBitmapFormUri(this, uri);
            bitmap = MyFileUtils.compressImage(bitmap, 300);
            showImage(bitmap, photo_type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the slot from cardType first and photo_type second. For "99" every image goes to the
     * ID card slot. Each save uses a new millis-based name such as "<millis>idcard.jpg", so a
     * retake leaves the field pointing at the newest file. That file's name becomes its key in the
     * upload response. Card types "03" and "06" have no household register slot.
     */
    private void showImage(Bitmap bitmap, int photo_type) {
        //普通卡要求必须上传身份证
        if (cardType.equals("99")) {
            bitmap_idcard = bitmap;
            iv_idcard.setImageBitmap(bitmap_idcard);
            String imagepath_idCardFile = saveImage(System.currentTimeMillis() + "idcard", bitmap_idcard);
            idCardFile = imagepath_idCardFile == null ? null : new File(imagepath_idCardFile);
        }
        //优待卡要求必须上传身份证,残疾证,头像,
        if (cardType.equals("06")) {
            if (photo_type == PHOTO_TYPE_idcard) {
                bitmap_idcard = bitmap;
                iv_idcard_youdai.setImageBitmap(bitmap_idcard);
                String imagepath_idCardFile = saveImage(System.currentTimeMillis() + "idcard", bitmap_idcard);
                idCardFile = imagepath_idCardFile == null ? null : new File(imagepath_idCardFile);
            }
            if (photo_type == PHOTO_TYPE_headcard) {
                bitmap_headcard = bitmap;
                iv_headcard_youdai.setImageBitmap(bitmap_headcard);
                String imagepath_headFile = saveImage(System.currentTimeMillis() + "headcard", bitmap_headcard);
                headFile = imagepath_headFile == null ? null : new File(imagepath_headFile);
            }
            if (photo_type == PHOTO_TYPE_zm) {
                bitmap_zm = bitmap;
                iv_zm_youdai.setImageBitmap(bitmap_zm);
                String imagepath_zmFile = saveImage(System.currentTimeMillis() + "zm", bitmap_zm);
                zmFile = imagepath_zmFile == null ? null : new File(imagepath_zmFile);
            }
        }
        //老年卡要求必须上传身份证,户口本，居住证明，头像
        if (cardType.equals("01")) {
            if (photo_type == PHOTO_TYPE_idcard) {
                bitmap_idcard = bitmap;
                iv_idcard_oldcard.setImageBitmap(bitmap_idcard);
                String imagepath_idCardFile = saveImage(System.currentTimeMillis() + "idcard", bitmap_idcard);
                idCardFile = imagepath_idCardFile == null ? null : new File(imagepath_idCardFile);
            }
            if (photo_type == PHOTO_TYPE_headcard) {
                bitmap_headcard = bitmap;
                iv_headcard_oldcard.setImageBitmap(bitmap_headcard);
                String imagepath_headFile = saveImage(System.currentTimeMillis() + "headcard", bitmap_headcard);
                headFile = imagepath_headFile == null ? null : new File(imagepath_headFile);
            }
            if (photo_type == PHOTO_TYPE_zm) {
                bitmap_zm = bitmap;
                iv_zm_oldcard.setImageBitmap(bitmap_zm);
                String imagepath_zmFile = saveImage(System.currentTimeMillis() + "zm", bitmap_zm);
                zmFile = imagepath_zmFile == null ? null : new File(imagepath_zmFile);
            }
            if (photo_type == PHOTO_TYPE_hk) {
                bitmap_hk = bitmap;
                iv_hk_oldcard.setImageBitmap(bitmap_hk);
                String imagepath_hkFile = saveImage(System.currentTimeMillis() + "hk", bitmap_hk);
                hkFile = imagepath_hkFile == null ? null : new File(imagepath_hkFile);
            }
        }
        //学生卡要求必须上传身份证,在校证明（为9年级以下的不需要),头像,
        if (cardType.equals("03")) {
            if (photo_type == PHOTO_TYPE_idcard) {
                bitmap_idcard = bitmap;
                iv_idcard_student.setImageBitmap(bitmap_idcard);
                String imagepath_idCardFile = saveImage(System.currentTimeMillis() + "idcard", bitmap_idcard);
                idCardFile = imagepath_idCardFile == null ? null : new File(imagepath_idCardFile);
            }
            if (photo_type == PHOTO_TYPE_headcard) {
                bitmap_headcard = bitmap;
                iv_headcard_student.setImageBitmap(bitmap_headcard);
                String imagepath_headFile = saveImage(System.currentTimeMillis() + "headcard", bitmap_headcard);
                headFile = imagepath_headFile == null ? null : new File(imagepath_headFile);
            }
            if (photo_type == PHOTO_TYPE_zm) {
                bitmap_zm = bitmap;
                iv_zm_student.setImageBitmap(bitmap_zm);
                String imagepath_zmFile = saveImage(System.currentTimeMillis() + "zm", bitmap_zm);
                zmFile = imagepath_zmFile == null ? null : new File(imagepath_zmFile);
            }

        }

    }

    //保存图片
    public String saveImage(String imagename, Bitmap bitmap) {
        // Writes the bitmap as a full-quality JPEG in the app's internal files directory and
        // returns its absolute path. If writing throws IOException it returns null, which
        // showImage turns into a null File so the photo counts as missing.
        File filesDir = getFilesDir();
        //判断文件是否存在没有就创建
        if (!filesDir.exists()) {
            filesDir.mkdir();//创建文件夹
        }
        //创建文件
        String fileName = imagename + ".jpg";
        File file = new File(filesDir, fileName);
        try {
            //把bitmap图片添加的文件中
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*------------------相机-------------------*/
    final void getApplyNewCardInfo() {
        // Asks for the fees of the current takeType together with two fixed arguments.
        // onAmountSuccess or onAmountFaild dismisses the progress.
        showProgress();
        new GetCardAmountAction(this, this).sendAction(takeType, "01", "0");
    }

    /**
     * 统一下单支付请求
     */
    private void requestForPayUnity(String orderNum) {
        // Nothing is owed when the fee plus recharge is 0, and no order is created without a
        // phone. The order number is the plate order id from the application response, and the
        // result goes to onPayUnifySuccess.
        if (totleAmount + rechargeAmount == 0 || TextUtils.isEmpty(phone)) {
            return;
        }
        showProgress();
        new PayUnifyAction(this, this).sendAction(totleAmount + rechargeAmount, "08", phone,
                rechargeCardPaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "", "", "", cardType, orderNum);
    }

    /**
     * Response code "01" starts the payment SDK. "31" shows the server message at index 1, and
     * other codes go to checkAllUpadate. Any exception, such as a list too short for the index
     * read, shows the generic dialog.
     */
    private void solveGWPayCallback(ArrayList<String> data) {
        try {
            String response_code = data.get(0);
            if (response_code.equals("01")) {
                startToPay(data);
            } else if (response_code.equals("31")) {
                showExceptionAlertDialog(data.get(1));
            } else {
                checkAllUpadate(response_code, data);
            }
        } catch (Exception e) {
            showExceptionAlertDialog();
        }
    }

    /**
     * 具体支付请求
     *
     * @param data
     */
    private void startToPay(ArrayList<String> data) {
        // Picks the SDK by pay code: "21" passes the parsed tn to the union pay, "22" passes the
        // order string to Alipay with aliHandler for the result, and "20" passes the parsed bean
        // to WeChat. Any other code shows the not-open message. WeChat results come back as a
        // WechatPayEvent to onWechatPayCallback.
        if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("21")) {
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(data.get(2), unionBean);
            String tn = unionBean.getPayParam().getTn();
            PayUtils.unionPay(this, tn);
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("22")) {
            AlipayBean alipayBean = new AlipayBean();
            alipayBean = JsonComomUtils.parseAllInfo(data.get(2), alipayBean);
            String orderinfo = alipayBean.getPayParam().getOrderStr();
            PayUtils.aliPay(this, orderinfo, aliHandler);
        } else if (rechargeCardPaytypeLvAdapter.getPaytypeCode().equals("20")) {
            WeichatBean weichatBean = new WeichatBean();
            weichatBean = JsonComomUtils.parseAllInfo(data.get(2), weichatBean);
            PayUtils.weichatPay(this, weichatBean);
        } else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    /**
     * 支付宝异步回调
     */
    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        // msg.obj is cast to a string map. Only the status "9000" counts as success. Both outcomes
        // show a dialog whose button finishes the activity.
        @Override
        public void handleMessage(Message msg) {

            @SuppressWarnings("unchecked")
            Map<String, String> result = (Map<String, String>) msg.obj;
            String resultStatus = result.get("resultStatus");
            if (resultStatus.equals("9000")) {
                resultStatus = "支付成功";
            } else {
                resultStatus = "支付失败";
            }
            showAlertDialog(resultStatus, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    };

    /**
     * 统一下单回调
     *
     * @param data
     */
    @Override
    public void onPayUnifySuccess(ArrayList<String> data) {
        // Dismisses the progress shown by requestForPayUnity before the response is handled.
        dissmissProgress();
        solveGWPayCallback(data);
    }

    @Override
    public void onPayUnifyFailed(String errormsg) {
        dissmissProgress();
    }

    /**
     * The camera case rebuilds the same URI from tempFile, which needs the same authority as in
     * getPicFromCamera. Decoding and saving happen before tempFile is deleted, and the deletion
     * runs even when the capture was cancelled. The album case reads the picked URI from data. Any
     * other request code is treated as a payment result: a missing pay_result extra counts as
     * "failed", success finishes silently, and anything else shows a failure dialog that finishes.
     * Non-OK payment results do nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri uri = FileProvider.getUriForFile(this,
                                "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile);
                        getBitmap(uri, photo_type);
                    } else {
                        getBitmap(Uri.fromFile(tempFile), photo_type);
                    }
                }
                if (tempFile != null && tempFile.exists()) {
                    tempFile.delete();
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    getBitmap(data.getData(), photo_type);
                }
                break;
            default:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String payResut = bundle.getString("pay_result", "failed");
                    //成功
                    if (payResut.equalsIgnoreCase("success")) {
                        finish();
                    } else {
                        showAlertDialog("支付失败", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }

        }
    }

    /**
     * Delivered on the main thread because dialogs are shown. Either outcome finishes the activity
     * once the dialog's button is tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayCallback(WechatPayEvent event) {
        if (event.isSuccess()) {
            showAlertDialog("支付成功", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else {
            showAlertDialog("支付失败", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * Request code 1 is the camera request made in beforeLayout. Only CAMERA is requested, so at
     * most one denied result can trigger the dialog. The extra check limits it to Android M and
     * later, where checkSelfPermission exists on the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CAMERA)
                                    != PackageManager.PERMISSION_GRANTED
                            ) {
                                showExceptionAlertDialog(getString(R.string.app_no_permission));
                            }
                        }
                    }
                }
                break;
        }
    }

    /*------------------新办费用-------------------*/
    @Override
    public void onAmountSuccess(ArrayList<String> response) {
        // Keeps the entry whose card type matches; if several match, the last one wins. With no
        // match the amounts stay as they were, either zero after a delivery change or the initial
        // zeros. The label shows makecardAmount, while the payment uses totleAmount, so the two
        // can differ. The labels are refreshed in both cases.
        dissmissProgress();
        if (!response.get(0).equals("01")) {
            checkAllUpadate(response.get(0), response);
            return;
        }
        NewCardAmountInfo newCardAmountInfo = new Gson().fromJson(response.get(2), NewCardAmountInfo.class);
        for (NewCardAmountListInfo child : newCardAmountInfo.getData()) {
            if (cardType.equals(child.getCardType())) {
                //Deposit押金
                //NewLossCardAmount挂失费用
                totleAmount = child.getNewLossCardAmount();
                makecardAmount = child.getDeposit();
                mailAmount = child.getMailAmount();
            }
        }
        refreshAmountAndAdsress();
    }

    /**
     * Only the fees failed. The form stays as it is and the amounts keep their previous values.
     */
    @Override
    public void onAmountFaild(String errormsg) {
        dissmissProgress();
        showExceptionAlertDialog(errormsg);
    }

    /*------------------新办费用------------------*/

    /*------------------申请新办-------------------*/
    @Override
    public void newCardApplySuccess(ArrayList<String> response) {
        // A "01" code parses the plate order id from index 2. Any parsing exception shows the
        // generic dialog. Other codes go to checkAllUpadate. The progress is dismissed here, and
        // requestForPayUnity shows it again if a payment follows.
        dissmissProgress();
        if (response.get(0).equals("01")) {
            try {
                NewCardApplyInfo newCardApplyInfo = new Gson().fromJson(response.get(2), NewCardApplyInfo.class);
                String plateOrderId = newCardApplyInfo.getPlateOrderId();
                // A zero total, with the recharge, skips payment and just confirms the application.
                // Any other amount starts the unified pay order with the returned plate order id.
                if (totleAmount + rechargeAmount == 0) {
                    showAlertDialog("新办申请成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
                } else {
                    requestForPayUnity(plateOrderId);
                }
            } catch (Exception e) {
                showExceptionAlertDialog();
            }
        } else {
            checkAllUpadate(response.get(0), response);
        }
    }

    /**
     * Ends the progress chain begun in toUploadFile and shows the server's message.
     */
    @Override
    public void newCardApplyFailed(String errormsg) {
        dissmissProgress();
        showExceptionAlertDialog(errormsg);
    }

    /*------------------申请新办-------------------*/
    /*------------------上传图片-------------------*/
    @Override
    public void onFileUploadSucces(String response) {
        // Parses the upload response and passes its "pathList" object on as the name-to-path map.
        // If the text is not JSON or has no "pathList", the progress is dismissed and a toast is
        // shown. On success the progress stays up through the application request.
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject data = jsonObject.getJSONObject("pathList");
            toApplyNewCard(data);
        } catch (Exception e) {
            dissmissProgress();
            ToastUtils.showToast(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    /**
     * Ends the progress begun in toUploadFile. The chosen photos stay in their fields, so
     * submitting again uploads them again.
     */
    @Override
    public void onFileUploadFaild(String errormsg) {
        dissmissProgress();
        ToastUtils.showToast(this, errormsg);
    }
/*------------------上传图片-------------------*/
}
