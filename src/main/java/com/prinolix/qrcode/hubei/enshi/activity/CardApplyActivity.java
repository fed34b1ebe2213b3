/*
 * Collects the applicant's photos, delivery choice and pay type for a card application, then
 * submits the application and starts payment. beforeLayout reads the intent extras and the stored
 * parameter config, which fill the pay-type list. onCreateInitView wires the pickers and starts
 * the fee and pickup-address requests. A photo from the camera or album passes through
 * onActivityResult, getBitmap and showImage, which saves a compressed copy for whichever image
 * imageSlot names. Submitting validates the form, refetches fees, uploads the photos after the
 * user confirms, sends the application built from the uploaded paths, and then pays unless the
 * total is zero; each pay route ends in a dialog.
 */
package com.prinolix.qrcode.hubei.enshi.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.prinolix.qrcode.hubei.enshi.net.getbean.MailAddressInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.MailAdress;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardAmountInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardAmountListInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.NewCardApplyInfo;
import com.prinolix.qrcode.hubei.enshi.net.getbean.QrcodeStatusBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.TypeEnty;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.AlipayBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.UnionBean;
import com.prinolix.qrcode.hubei.enshi.net.getbean.payunity.WeichatBean;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.toolbean.PaytypePrepayBean;
import com.prinolix.qrcode.hubei.enshi.toolbean.WechatPayEvent;
import com.prinolix.qrcode.hubei.enshi.utils.MyFileUtils;
import com.prinolix.qrcode.hubei.enshi.view.BottomPop;
import com.prinolix.qrcode.hubei.enshi.view.MyListView;
import com.prinolix.qrcode.hubei.enshi.view.adapter.PaypursePaytypeLvAdapter;
import com.prinolix.qrcode.hubei.enshi.view.adapter.SimpleTextAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the upload, application and unified-pay callbacks, so each network step of the submit
 * chain returns to a method of this activity: onFileUploadSucces, then newCardApplySuccess, then
 * onPayUnifySuccess.
 */
public class CardApplyActivity extends NormalTitleActivity implements View.OnClickListener,
        FileUploadAction.Inter_fileupload, NewCardApplyAction.NewCardAppluCallBack, PayUnifyAction.Inter_PayUnify {
    private ImageView ivImageA;
    private ImageView ivImageB;
    private Bitmap bitmapA;
    private Bitmap bitmapB;
    /**
     * Values that onClick writes to imageSlot, so the picture that arrives later in
     * onActivityResult can be routed to the image that was tapped.
     */
    private static final int IV_IDCARD_A = 0;
    private static final int IV_IDCARD_B = 1;
    private static final int IV_STUDENT_CARD = 2;
    private static final int IV_USER_PHOTO = 3;
    private Button btSubmit;
    private EditText etMailAddress, etMailName, etMailPhone;
    // 拍照临时图片
    private File tempFile;
    /**
     * Saved JPEG of the first image. It stays null until showImage stores a file, and submiteApply
     * will not go on while it is null.
     */
    private File idCardAFile;
    /**
     * Saved JPEG of the second image. It is required only when cardType is not "99", because that
     * card type hides the second image view.
     */
    private File idCardBFile;
    // 拍照回传
    private static final int CAMERA_REQUEST_CODE = 11;
    // 裁剪回传
    private static final int CROP_REQUEST_CODE = 12;
    /**
     * Request codes 11 to 13 route picture results in onActivityResult; a result with any other
     * request code is read there as a payment result.
     */
    private static final int ALBUM_REQUEST_CODE = 13;
    private FileUploadAction fileUploadAction;
    private LinearLayout llSelf, llMail, llAmountMail;
    private MyListView lv_paytype;

    /**
     * Applicant details copied from the launching intent in beforeLayout. cardType picks the fee
     * entry and decides whether the second photo and the card-style picker apply.
     */
    private String cardType, cardNo, name, idCard, phone;
    private TextView tvAmountMade, tvAmount, tv_amount_mail, tv_cardno;
    private TextView tv_get_way,tv_get_address,tv_cardstyle;
    private PaypursePaytypeLvAdapter paypursePaytypeLvAdapter;
    /**
     * Filled by initPrePaytype in beforeLayout, before initListViewPaytype hands this same list
     * instance to the adapter.
     */
    private ArrayList<PaytypePrepayBean> paytypePrepayBeans = new ArrayList<PaytypePrepayBean>();
    private QrcodeStatusBean qrcodeStatusBean = new QrcodeStatusBean();
    /**
     * Replaced in beforeLayout by the parsed stored parameters; initPrePaytype reads the pay ways
     * from it.
     */
    public LoadQrcodeParamBean loadQrcodeParamBean = new LoadQrcodeParamBean();
    /**
     * Delivery choice: the picker sets "02" for mail and "01" for self pickup. addressName and
     * addressCode hold the chosen pickup point, which defaults to the first one returned by the
     * address request.
     */
    private String mGetType="01",addressName="",addressCode="";
    /**
     * Popups are built anew on every open, and each selection listener dismisses the instance
     * built most recently.
     */
    BottomPop getWayPop,getAddressPop,cardStylePop;
    /**
     * adapter is built in onCreateInitView. addressAdapter exists only after the address request
     * succeeds, and cardStyleadapter only when cardType is "99".
     */
    SimpleTextAdapter adapter,addressAdapter,cardStyleadapter;
    private LinearLayout rootView,ll_cardstyle;
    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        lv_paytype = findViewById(R.id.lv_paytype);
        ivImageA = findViewById(R.id.iv_image_a);
        ivImageB = findViewById(R.id.iv_image_b);
        btSubmit = findViewById(R.id.btn_submit);
        etMailAddress = findViewById(R.id.tv_address);
        etMailName = findViewById(R.id.et_name);
        etMailPhone = findViewById(R.id.et_mail_phone);
        llSelf = findViewById(R.id.ll_self);
        llMail = findViewById(R.id.ll_email);
        llAmountMail = findViewById(R.id.ll_amount_mail);
        ll_cardstyle = findViewById(R.id.ll_cardstyle);
        tvAmountMade = findViewById(R.id.tv_amount_made);
        tvAmount = findViewById(R.id.tv_amount);
        tv_amount_mail = findViewById(R.id.tv_amount_mail);
        tv_cardno = findViewById(R.id.tv_cardno);
        tv_get_way = findViewById(R.id.tv_get_way);
        tv_get_address = findViewById(R.id.tv_get_address);
        tv_cardstyle = findViewById(R.id.tv_cardstyle);
        rootView = (LinearLayout) findViewById(R.id.ll_root_view);
    }

    @Override
    protected void onCreateInitView() {
        ivImageA.setOnClickListener(this);
        ivImageB.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        tv_get_address.setOnClickListener(this);
        tv_get_way.setOnClickListener(this);
        initListViewPaytype();

        // In each picker list built here, the first entry gets type 1 and the rest get 0; the card
        // styles and the pickup addresses below follow the same pattern.
        String []getTypes = {"邮寄","自取(3个工作日后领取)"};
        List<TypeEnty<String>> typeEntyList = new ArrayList<>();
        for(int i=0;i<getTypes.length;i++){
            int type = 0;
            if(i==0){
                type = 1;
            }
            typeEntyList.add(new TypeEnty(type,getTypes[i]));
        }
        // The screen opens on mail: mGetType becomes "02", and switchState shows the mail fields
        // and fetches the fees for that choice.
        tv_get_way.setText("邮寄");
        mGetType = "02";
        switchState(mGetType);
        adapter = new SimpleTextAdapter(typeEntyList);
        adapter.setListener(new SimpleTextAdapter.TextSelectedListener() {
            @Override
            public void onSelected(int position) {
                // The code is recovered from the label text. If the "邮寄" string in getTypes
                // changed, every selection would map to "01".
                mGetType = getTypes[position].equals("邮寄")?"02":"01";
                tv_get_way.setText(getTypes[position]);
                switchState(mGetType);
                getWayPop.dismiss();
            }
        });
        adapter.setShowCheckBox(true);
        // 卡类型99不需要再提交第二张图片
        if(cardType.equals("99")){
            ivImageB.setVisibility(View.GONE);
        }else {
            ivImageB.setVisibility(View.VISIBLE);
        }
        // The style picker exists only for type "99". For other types tv_cardstyle gets no click
        // listener, so showCardStyles, which needs cardStyleadapter, cannot be reached.
        if(cardType.equals("99")){
            ll_cardstyle.setVisibility(View.VISIBLE);
            tv_cardstyle.setText("卡片");
            tv_cardstyle.setOnClickListener(this);
            final String []cardStyles = {"卡片","异形卡"};
            List<TypeEnty<String>> cardStyleList = new ArrayList<>();
            for(int i=0;i<cardStyles.length;i++){
                int type = 0;
                if(i==0){
                    type = 1;
                }
                cardStyleList.add(new TypeEnty(type,cardStyles[i]));
            }
            cardStyleadapter = new SimpleTextAdapter(cardStyleList);
            cardStyleadapter.setListener(new SimpleTextAdapter.TextSelectedListener() {
                @Override
                public void onSelected(int position) {
                    tv_cardstyle.setText(cardStyles[position]);
                    cardStylePop.dismiss();
                }
            });
            cardStyleadapter.setShowCheckBox(true);
        }else {
            ll_cardstyle.setVisibility(View.GONE);
        }
        // Starts the pickup-address request and creates the upload action that requestCheck reuses
        // for every submit.
        getGetAddress();
        fileUploadAction = new FileUploadAction(this, this);
        tv_cardno.setText(cardNo);
    }

    /**
     * Builds a new bottom popup around the shared cardStyleadapter each time. The adapter's
     * listener dismisses cardStylePop, so that field must point to the popup shown here.
     */
    private void showCardStyles(){
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_student_card,null,false);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_student_card);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("选择卡片样式");
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(cardStyleadapter);
        cardStylePop = new BottomPop(new WeakReference<Context>(this),dialogView,"选择卡片样式");
        cardStylePop.showPop(rootView);
    }
    /**
     * Follows the same popup pattern as showCardStyles, with an alert and an early return when the
     * delivery list has no items.
     */
    private void showGetTypes() {
        if(adapter.getItemCount()==0){
            showAlertDialog("当前没有可选领取方式", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_student_card,null,false);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_student_card);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("选择领取方式");
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        getWayPop = new BottomPop(new WeakReference<Context>(this),dialogView,"选择领取方式");
        getWayPop.showPop(rootView);
    }
    /**
     * 邮寄时展示邮寄信息，自取时隐藏
     */
    private void switchState(String type){
        if(type.equals("01")){
            llMail.setVisibility(View.GONE);
            llSelf.setVisibility(View.VISIBLE);
            llAmountMail.setVisibility(View.GONE);

        }else {
            llSelf.setVisibility(View.GONE);
            llMail.setVisibility(View.VISIBLE);
            llAmountMail.setVisibility(View.VISIBLE);
        }
        // Each switch refetches fees for the new delivery type, because the fee response depends
        // on the type that is sent.
        getAmount(type);
    }
    /**
     * Fees in hundredths, divided by 100 for display. getAmount and initAmount set them, and
     * onFileUploadSucces and requestForPayUnity read them.
     */
    private int totleAmount,submit_mailAmount,submit_depositAmount;
    /**
     * Fetches the fee table for a delivery type and fills the labels from the entry whose card
     * type equals cardType. If no entry matches, the labels keep their old text, but totleAmount
     * is set only by a match.
     */
    private void getAmount(String type){
        GetCardAmountAction cardAmountAction = new GetCardAmountAction(this, new GetCardAmountAction.Inter_AmountCallBack() {
            @Override
            public void onAmountSuccess(ArrayList<String> arrayList) {
                // As this code reads the result list, index 0 holds a status code and index 2 the
                // JSON payload. Codes other than "01" go to checkAllUpadate.
                String code = arrayList.get(0);
                if(code.equals("01")){
                    Gson gson = new Gson();
                    NewCardAmountInfo amountInfo = gson.fromJson(arrayList.get(2), NewCardAmountInfo.class);
                    List<NewCardAmountListInfo> newCardAmounts = amountInfo.getData();
                    for (int i = 0; i <newCardAmounts.size(); i++) {
                        NewCardAmountListInfo listInfo = newCardAmounts.get(i);
                        if(cardType.equals(listInfo.getCardType())){
                            totleAmount = listInfo.getNewLossCardAmount();//合计金额
                            int deposit = listInfo.getDeposit();
                            // Example: a deposit of 1500 divided by 100 gives 15, which prints as
                            // "￥15.00元". Both deposit labels get the same text.
                            String amountStr = String.format("￥%.2f", Double.parseDouble(new BigDecimal(deposit).divide(new BigDecimal(100)).toString()))+"元";
                            tvAmount.setText(amountStr);
                            tvAmountMade.setText(amountStr);
                            int mailAmount = listInfo.getMailAmount();
                            String mailAmountStr = String.format("￥%.2f", Double.parseDouble(new BigDecimal(mailAmount).divide(new BigDecimal(100)).toString()))+"元";
                            tv_amount_mail.setText(mailAmountStr);
                        }
                    }
                }else {
                    checkAllUpadate(arrayList.get(0),arrayList);
                }
            }

            @Override
            public void onAmountFaild(String msg) {

            }
        });
        // Sends the delivery type followed by two fixed values, which initAmount also sends.
        cardAmountAction.sendAction(type,"02","0");
    }

    /**
     * Loads the pickup points, preselects the first into addressName and addressCode, and builds
     * addressAdapter, which showGetAddressPop needs before it can open.
     */
    private void getGetAddress(){
        GetMailAddressAction getMailAddressAction = new GetMailAddressAction(this, new GetMailAddressAction.Inter_MailAddressCallBack() {
            @Override
            public void onSuccess(ArrayList<String> arrayList) {
                String code = arrayList.get(0);
                if(code.equals("01")){
                    Gson gson = new Gson();
                    MailAdress mailAdress = gson.fromJson(arrayList.get(2), MailAdress.class);
                    final List<MailAddressInfo> data = mailAdress.getData();
                    final List<TypeEnty<String>> getAddress = new ArrayList<>();
                    for(int i=0;i<data.size();i++){
                        int type = 0;
                        if(i==0){
                            type = 1;
                        }
                        getAddress.add(new TypeEnty(type,data.get(i).getTake_address()));
                    }
                    // With an empty list, addressCode stays "", and submiteApply then blocks a
                    // self-pickup submit.
                    if(!data.isEmpty()) {
                        MailAddressInfo addressInfo = data.get(0);
                        addressName = addressInfo.getTake_address();
                        addressCode = addressInfo.getAddress_code();
                    }
                    addressAdapter = new SimpleTextAdapter(getAddress);
                    addressAdapter.setListener(new SimpleTextAdapter.TextSelectedListener() {
                        @Override
                        public void onSelected(int position) {
                            final String address = getAddress.get(position).getData();
                            tv_get_address.setText(address);
                            // The entry is found by its address text; if several entries share
                            // that text, the last match supplies the code.
                            for(MailAddressInfo addressInfo:data){
                                if(addressInfo.getTake_address().equals(address)){
                                      addressName = address;
                                      addressCode = addressInfo.getAddress_code();
                               }
                            }
                            getAddressPop.dismiss();
                        }
                    });
                    addressAdapter.setShowCheckBox(true);
                    // The label shows the first address, matching the default already stored in
                    // addressName and addressCode.
                    if(getAddress.isEmpty()){
                        tv_get_address.setText("暂无可选领取地址");
                    }else {
                        tv_get_address.setText(getAddress.get(0).getData());
                    }
                }else {
                    checkAllUpadate(arrayList.get(0),arrayList);
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failed address request shows the message; addressAdapter stays null, so the
                // address picker later reports that no address is available.
                showAlertDialog(msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
            }
        });
        getMailAddressAction.sendAction();
    }
    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void beforeLayout() {
        // Parses the stored parameter config and the intent extras, then builds the pay-type list.
        // The EventBus registration here is paired with the unregister call in onDestroy.
        super.beforeLayout();
        loadQrcodeParamBean = JsonComomUtils.parseAllInfo(sharePreferenceParam.getParamInfos(),
                loadQrcodeParamBean);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        phone = intent.getStringExtra("phone");
        cardType = intent.getStringExtra("cardType");
        cardNo = intent.getStringExtra("cardNo");
        initPrePaytype();
        EventBus.getDefault().register(this);
    }

    private void initPrePaytype() {
        // Clearing first prevents duplicate rows if this runs again on the same list the adapter
        // holds.
        paytypePrepayBeans.clear();

        List<LoadQrcodeParamBean.CityQrParamConfigBean.PayWayBean> payWay = loadQrcodeParamBean
                .getCityQrParamConfig().getPayWay();

        for (int i = 0; i < payWay.size(); i++) {
            // Keeps only pay ways whose type is "prepay" and copies their code and name in config
            // order.
            if (payWay.get(i).getPayWayType().equals("prepay")) {// 预付款
                PaytypePrepayBean paytypePrepayBean = new PaytypePrepayBean();
                paytypePrepayBean.setPayWayCode(payWay.get(i).getPayWayCode());
                paytypePrepayBean.setPayWayName(payWay.get(i).getPayWayName());
                paytypePrepayBeans.add(paytypePrepayBean);
            }
        }
    }

    @Override
    protected void setActivityLayout() {
        setContentView(R.layout.activity_card_apply);
    }

    // 附加 初始化控件
    /**
     * 初始化 显示 支付类型选项 controller
     */
    private void initListViewPaytype() {
        paypursePaytypeLvAdapter = new PaypursePaytypeLvAdapter(this, paytypePrepayBeans);
        lv_paytype.setAdapter(paypursePaytypeLvAdapter);
        lv_paytype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                paypursePaytypeLvAdapter.setPaytypePosition(position);
                paypursePaytypeLvAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set by onClick before the picture dialog opens and read by showImage when the result
     * returns; it starts at the first slot.
     */
    private int imageSlot = 0;

    /**
     * 获取需要上传的图片
     */
    private void takePhotoOrSelectPicture() {
        final CharSequence[] items = {"拍照", "图库"};
        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                if (ContextCompat.checkSelfPermission(CardApplyActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                    getPicFromCamera();
                                } else {
                                    ActivityCompat.requestPermissions(CardApplyActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                                }
                                break;
                            case 1:
                                getPicFromAlbm();
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * 调起相机拍照
     */
    private void getPicFromCamera() {
        // 用于保存调用相机拍照后所生成的文件
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        // 跳转到调用系统相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //如果在Android7.0以上,使用FileProvider获取Uri
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority must match the app's declared FileProvider; onActivityResult builds
            // the same Uri again from tempFile.
            Uri contentUri = FileProvider.getUriForFile(this, "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {    //否则使用Uri.fromFile(file)方法获取Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);

    }

    /**
     * 从相册获取
     */
    private void getPicFromAlbm() {
        // The result returns with ALBUM_REQUEST_CODE, and onActivityResult passes its data Uri to
        // getBitmap.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
    }

    /**
     * 裁剪图片
     */
    private void cropPhoto(Uri uri) {
        // Requests a 4:3 crop of 1024 by 768 that is returned inline ("return-data");
        // onActivityResult reads the bitmap from the "data" extra under CROP_REQUEST_CODE.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);//宽高比例,最好3:4或4:3
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 1024);
        intent.putExtra("outputY", 768);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_REQUEST_CODE);
    }

    /**
     * Writes the bitmap as a quality-100 JPEG in the app's private files directory and returns the
     * absolute path, or null on an IOException; showImage turns null into a null file field, which
     * submit rejects.
     */
    public String saveImage(final String picName, Bitmap bmp) {
        final String NativePath;
        final File appDir = getFilesDir();
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = picName + ".jpg";
        File file = new File(appDir, fileName);
        NativePath = file.getAbsolutePath();

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);//将Bitmap对象以jpg的形式写入文件指定路径中
            fos.flush();
            fos.close();
            return NativePath;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                // The camera returns no bitmap, so the photo is read back from tempFile. The file
                // is deleted only after getBitmap has saved its own copy through showImage.
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri contentUri = FileProvider.getUriForFile(this, "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile);
                        getBitmap(contentUri);
                    } else {
                        getBitmap(Uri.fromFile(tempFile));
                    }
                    tempFile.delete();
                }

                break;
            case CROP_REQUEST_CODE:
                // Crop results are used whenever data is present, without checking resultCode.
                if (data == null) {
                    return;
                }
                Bundle extras = data.getExtras();
                if (extras != null) {
                    Bitmap image = extras.getParcelable("data");
                    // Uses the same compression limit of 300 as getBitmap before the bitmap goes
                    // to the current slot.
                    image = MyFileUtils.compressImage(image,300);//压缩一个尺寸，不会影响太大了
                    showImage(image);
                    break;
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    getBitmap(uri);
                }

                break;
            default:
                // A result with any other request code is read as a payment result from the
                // "pay_result" extra. Anything other than "success" (case ignored), including a
                // missing extra that defaults to "failed", shows a failure dialog that closes the
                // screen.
                if (resultCode == RESULT_OK) {
                    String state = data.getExtras().getString("pay_result", "failed");
                    //银联支付控件返回字段：success、fail、cancel 分别代表支付成功，支付失败，支付取消
                    if (state.equalsIgnoreCase("success")) {
                        showSuccessDiaLog();
                    } else {
                        showAlertDialog("支付失败",new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Shared by the activity-result path and onWechatPayCallback; dismissing the dialog closes the
     * screen.
     */
    private void showSuccessDiaLog() {
        showAlertDialog("支付成功",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    /**
     * Decodes, compresses and shows the image. On an IOException nothing changes, so the slot
     * keeps any earlier image and file.
     */
    private void getBitmap(Uri uri) {

        try {
            Bitmap bitmap = MyFileUtils.getBitmapFormUri(this, uri);
            bitmap = MyFileUtils.compressImage(bitmap,300);
            showImage(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示图片逻辑
     */
    private void showImage(Bitmap bitmap) {
        // Only slots A and B keep an image; other values of imageSlot change nothing.
        switch (imageSlot) {
            case IV_IDCARD_A:// 身份证A面

                bitmapA = bitmap;
                ivImageA.setImageBitmap(bitmapA);
                String bitmapanme = saveImage(System.currentTimeMillis() + "idcarda", bitmapA);
                idCardAFile = bitmapanme == null ? null : new File(bitmapanme);
                break;
            case IV_IDCARD_B:
                // Slot B saves the file before it updates the view, and slot A does the reverse.
                // Both leave the file field null if saving failed.
                String bitmapbname = saveImage(System.currentTimeMillis() + "idcardb", bitmap);
                idCardBFile = bitmapbname == null ? null : new File(bitmapbname);
                bitmapB = bitmap;
                ivImageB.setImageBitmap(bitmapB);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only code 100 from takePhotoOrSelectPicture. If the permission is denied,
        // nothing further happens.
        if(requestCode == 100){
            // 请求被中断时结果数组可能为空
            if(permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)){
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    getPicFromCamera();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The image taps set imageSlot before opening the dialog, because the picture arrives
        // later in onActivityResult with nothing else recording which image was tapped.
        switch (v.getId()) {
            case R.id.iv_image_a:
                imageSlot = IV_IDCARD_A;
                takePhotoOrSelectPicture();
                break;
            case R.id.iv_image_b:
                imageSlot = IV_IDCARD_B;
                takePhotoOrSelectPicture();
                break;
            case R.id.btn_submit:
                submiteApply();
                break;
            case R.id.tv_get_way:
                showGetTypes();
                break;
            case R.id.tv_cardstyle:
                showCardStyles();
                break;
            case R.id.tv_get_address:
                showGetAddressPop();
                break;
        }
    }

    /**
     * addressAdapter is null until the address request succeeds, and the guard covers that case as
     * well as an empty list. The list scrolls to the adapter's selected entry before it is shown.
     */
    private void showGetAddressPop() {
        if(addressAdapter==null||addressAdapter.getItemCount()==0){
            showAlertDialog("当前没有可选自取地址", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            return;
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.pop_student_card,null,false);
        RecyclerView recyclerView = dialogView.findViewById(R.id.rv_student_card);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText("选择自取地址");
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setAdapter(addressAdapter);
        recyclerView.scrollToPosition(addressAdapter.getSelectedPosition());
        getAddressPop = new BottomPop(new WeakReference<Context>(this),dialogView,"选择自取地址");
        getAddressPop.showPop(rootView);
    }

    @SuppressLint("HandlerLeak")
    private Handler aliHandler = new Handler() {
        public void handleMessage(Message msg) {
            @SuppressWarnings("unchecked")
            Map<String, String> payResult = (Map<String, String>) msg.obj;
            // 支付宝支付结果
            String resultStatus = payResult.get("resultStatus");
            // 当resultStatus为“9000”则代表支付成功
            String resultText = resultStatus.equals("9000") ? "支付成功" : "支付失败";
            showAlertDialog(resultText, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });


        }

        ;
    };

    /**
     * 申请提交
     */
    private void submiteApply(){
        if(idCardAFile==null){
            ToastUtils.showToast(this,"请选择或拍摄身份证/户口本正面照");
            return;
        }

        if(!cardType.equals("99")&&idCardBFile==null){
            ToastUtils.showToast(this,"请上传近期登记照");
            return;
        }
        if(mGetType.equals("02")){
            if(TextUtils.isEmpty(etMailAddress.getText())
            ||TextUtils.isEmpty(etMailName.getText())
                    ||TextUtils.isEmpty(etMailPhone.getText())){
                ToastUtils.showToast(this,"请补全邮寄信息");
                return;
            }
            // Only the length is checked, so any 11 characters pass and a 10-character entry is
            // rejected.
            if(etMailPhone.getText().toString().length()!=11){
                ToastUtils.showToast(this,"请填写正确的手机号");
                return;
            }

        }else {
            // addressCode starts as "" and is set only by the address request or the pickup
            // picker.
            if(addressCode==null||TextUtils.isEmpty(addressCode)){
                ToastUtils.showToast(this,"请输入营业网点");
                return;
            }
        }
        initAmount();
    }
    /**
     * 获取金额，用于发起PayUnity
     */
    private void initAmount(){
        // Fetches fees for the current delivery type and stores the total, deposit and mail
        // amounts for the application body. The confirm button of the dialog starts the upload
        // through requestCheck.
        showProgress();
        GetCardAmountAction cardAmountAction = new GetCardAmountAction(this, new GetCardAmountAction.Inter_AmountCallBack() {
            @Override
            public void onAmountSuccess(ArrayList<String> arrayList) {
                dissmissProgress();
                if(arrayList.get(0).equals("01")){
                    Gson gson = new Gson();
                    NewCardAmountInfo amountInfo = gson.fromJson(arrayList.get(2), NewCardAmountInfo.class);
                    List<NewCardAmountListInfo> newCardAmounts = amountInfo.getData();
                    for (int i = 0; i <newCardAmounts.size(); i++) {
                        NewCardAmountListInfo listInfo = newCardAmounts.get(i);
                        if(cardType.equals(listInfo.getCardType())) {
                            totleAmount = listInfo.getNewLossCardAmount();//合计金额
                            submit_depositAmount = listInfo.getDeposit();
                            submit_mailAmount = listInfo.getMailAmount();
                            // Unlike getAmount, this formats the total: a totleAmount of 2000 is
                            // shown as "￥20.00元".
                            String amountStr = String.format("￥%.2f", Double.parseDouble(new BigDecimal(totleAmount).divide(new BigDecimal(100)).toString())) + "元";

                            // One dialog opens for each entry that matches cardType. If none
                            // matches, the progress is dismissed and the submit ends without a
                            // message.
                            showTwoButtonAlertDialog("需要" + amountStr + "的费用，申请后支付。",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //获取申请信息

                                            requestCheck();
                                        }
                                    });
                        }
                    }
                }else {
                    checkAllUpadate(arrayList.get(0),arrayList);
                }
            }

            @Override
            public void onAmountFaild(String msg) {
                dissmissProgress();
                ToastUtils.showToast(CardApplyActivity.this,msg);
            }
        });
        cardAmountAction.sendAction(mGetType,"02","0");
    }

    /**
     * 先提交图片获取地址,便于后续提交申请
     */
    private void requestCheck(){
        // The progress shown here stays up through the upload and the application. It is dismissed
        // by onFileUploadFaild, by the catch in onFileUploadSucces, or by the application
        // callbacks.
        showProgress();
        List<File> filePaths = new ArrayList<>();
        filePaths.add(idCardAFile);
        if(!cardType.equals("99")){//卡类型99不需要提交第二张图片
            filePaths.add(idCardBFile);
        }
        // The server's pathList is later looked up by each file's name. The names from showImage
        // end in different suffixes, so the two uploads get separate keys.
        fileUploadAction.sendAction(idCardAFile.getName(),filePaths);
    }
    @Override
    public void onFileUploadSucces(String json) {
        // 上传文件成功
        System.out.println(json);
        try {
            // Any JSON error, such as a missing "pathList" or a file name absent from it
            // (getString throws), goes to the catch, which dismisses the progress and shows a
            // toast.
            JSONObject response = new JSONObject(json);
            JSONObject pathList = response.getJSONObject("pathList");

            //进行正式申请
            NewCardApplyAction newCardApplyAction = new NewCardApplyAction(this, this);
            CardNewApplyRequstBody cardNewApplyRequstBody = new CardNewApplyRequstBody();
            cardNewApplyRequstBody.setBusinessType("02");
            cardNewApplyRequstBody.setCardType(cardType);
            cardNewApplyRequstBody.setIDCard(idCard);
            cardNewApplyRequstBody.setExpressType("1");
            cardNewApplyRequstBody.setMailAddress(etMailAddress.getText().toString());
            cardNewApplyRequstBody.setMailName(etMailName.getText().toString());
            cardNewApplyRequstBody.setMailPhone(etMailPhone.getText().toString());
            cardNewApplyRequstBody.setName(name);
            cardNewApplyRequstBody.setPhone(phone);
            cardNewApplyRequstBody.setPayWay(paypursePaytypeLvAdapter.getPaytypeCode());
            cardNewApplyRequstBody.setAmount(totleAmount);
            cardNewApplyRequstBody.setCostAmount(submit_depositAmount);
            // The mail fee is sent only when the picker label is "邮寄"; otherwise it is 0.
            if(tv_get_way.getText().toString().equals("邮寄")) {
                cardNewApplyRequstBody.setMailAmount(submit_mailAmount);
            }else {
                cardNewApplyRequstBody.setMailAmount(0);
            }
            cardNewApplyRequstBody.setOldCardNo(cardNo);
            if(cardType.equals("99")){//卡类型99需选择卡片样式
                String cardStyle = tv_cardstyle.getText().toString().trim();
                cardNewApplyRequstBody.setCardStyle(cardStyle);
            }
            // The pickup code is sent only for "01", while takeType carries the delivery choice in
            // both cases.
            if(mGetType.equals("01")) {
                cardNewApplyRequstBody.setTakeAddressCode(addressCode);
            }
            cardNewApplyRequstBody.setTakeType(mGetType);
            // The second image path is skipped when no second file was saved, as with type "99",
            // where its view is hidden.
            if (!cardType.equals("normal")&&idCardBFile!=null){
                String uri = pathList.getString(idCardBFile.getName());
                if(!TextUtils.isEmpty(uri)){
                    cardNewApplyRequstBody.setCredentialsImage(uri);
                }
            }
            if(idCardAFile!=null) {
                String uri = pathList.getString(idCardAFile.getName());
                if (!TextUtils.isEmpty(uri)) {
                    cardNewApplyRequstBody.setIdFrontImage(uri);
                }
            }
            // The reply arrives in newCardApplySuccess or newCardApplyFailed, and both dismiss the
            // progress.
            newCardApplyAction.sendNewCardApply(cardNewApplyRequstBody);
        } catch (Exception e) {
            e.printStackTrace();
            dissmissProgress();
            ToastUtils.showToast(CardApplyActivity.this, getString(R.string.app_alertdialog_exception_msg));
        }
    }

    @Override
    public void onFileUploadFaild(String msg) {
        // 上传文件失败
        dissmissProgress();
        ToastUtils.showToast(CardApplyActivity.this,msg);
    }

    @Override
    public void newCardApplySuccess(ArrayList<String> arrayList) {
        //申请成功后进行支付
        dissmissProgress();
        // With code "01", a total of 0 ends in a success dialog. Any other total sends the
        // returned plate order id to requestForPayUnity. A parse error shows the generic exception
        // dialog.
        String code = arrayList.get(0);
        if(code.equals("01")){
            try {
                Gson gson = new Gson();
                NewCardApplyInfo applyInfo = gson.fromJson(arrayList.get(2), NewCardApplyInfo.class);
                //免费没必要走支付
                if(totleAmount==0) {
                    showAlertDialog("补办申请成功", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }else {
                    requestForPayUnity(applyInfo.getPlateOrderId());
                }
            }catch (Exception e){
                showExceptionAlertDialog();
            }
        }else {
            checkAllUpadate(arrayList.get(0),arrayList);
        }
    }

    @Override
    public void newCardApplyFailed(String failed) {
        dissmissProgress();
        ToastUtils.showToast(this,failed);
    }

    /**
     * 发起支付，用于补办费用支付
     * @param orderId
     */
    private void requestForPayUnity(String orderId) {
        // Does nothing when the total is 0 or phone is empty, and shows no progress or message in
        // that case. Otherwise it sends the total, the fixed "08", the selected pay code and the
        // order id.
        if (totleAmount != 0 && !TextUtils.isEmpty(phone)) {
            showProgress();

            PayUnifyAction payUnifyAction = new PayUnifyAction(this, this);
            // Arguments are positional, including the three empty strings and cardType, so this
            // order must follow PayUnifyAction.sendAction.
            payUnifyAction.sendAction(totleAmount, "08", phone, paypursePaytypeLvAdapter.getPaytypeCode(), sharePreferenceLogin.getLoginPhone(), "","","", cardType,orderId);
        }
    }
    @Override
    public void onPayUnifySuccess(ArrayList<String> arrayList) {
        dissmissProgress();
        solveGWPayCallback(arrayList);

    }

    @Override
    public void onPayUnifyFailed(String msg) {
        dissmissProgress();
        ToastUtils.showToast(this,msg);
    }

    /**
     * Code "01" goes on to startToPay, "31" shows the message at index 1, and other codes go to
     * checkAllUpadate. An exception while reading the list shows the generic dialog.
     */
    private void solveGWPayCallback(ArrayList<String> arrayList) {
        try {
            String code = arrayList.get(0);
            if(code.equals("01")){
                startToPay(arrayList);
            }else if(code.equals("31")) {
                showExceptionAlertDialog(arrayList.get(1));
            }else {
                checkAllUpadate(arrayList.get(0),arrayList);
            }
        }catch (Exception e){
            showExceptionAlertDialog();
        }
    }


    private void startToPay(ArrayList<String> arrayList) {
        // Picks the pay call by the selected code: "21" passes the tn to PayUtils.unionPay, "22"
        // passes the order string and aliHandler to PayUtils.aliPay, and "20" passes the parsed
        // bean to PayUtils.weichatPay. Other codes show the not-open message.
        if (paypursePaytypeLvAdapter.getPaytypeCode().equals("21")) {
            UnionBean unionBean = new UnionBean();
            unionBean = JsonComomUtils.parseAllInfo(arrayList
                    .get(2), unionBean);
            PayUtils.unionPay(this, unionBean.getPayParam().getTn());
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("22")) {
            AlipayBean alipayBean = new AlipayBean();
            alipayBean = JsonComomUtils.parseAllInfo(arrayList.get(2), alipayBean);
            PayUtils.aliPay(this, alipayBean.getPayParam()
                    .getOrderStr(), aliHandler);
        } else if (paypursePaytypeLvAdapter.getPaytypeCode().equals("20")) {
            WeichatBean weichatBean = new WeichatBean();
            weichatBean = JsonComomUtils.parseAllInfo(arrayList
                    .get(2), weichatBean);
            PayUtils.weichatPay(this, weichatBean);
        } else {
            showExceptionAlertDialog(getString(R.string.app_function_notopen));
        }
    }

    /**
     * EventBus delivers this on the main thread. Error code -2 shows only a cancel toast, and
     * other failures show the event's message if one is present; a failure leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWechatPayCallback(WechatPayEvent wechatPayEvent){
        if(wechatPayEvent.isSuccess()){//支付成功
            showSuccessDiaLog();
        }else {
            if(wechatPayEvent.getErrorCode() == -2){
                ToastUtils.showToast(this,"支付取消");
                return;
            }
            if(!TextUtils.isEmpty(wechatPayEvent.getMessage())){
                ToastUtils.showToast(this,wechatPayEvent.getMessage());
            }
        }
    }
    @Override
    protected void onDestroy() {
     // Removes the registration made in beforeLayout, so EventBus keeps no reference to the
     // destroyed activity.
     super.onDestroy();
     EventBus.getDefault().unregister(this);
    }
}
