/*
 * Collects a name, an ID number, an ID-card photo and a face photo, uploads both photos, and then
 * submits a real-name application that refers to the uploaded paths. Tapping either image asks for
 * the camera permission if needed, then offers camera or gallery; photo_type records which slot
 * the result belongs to until onActivityResult arrives. getBitmap loads and compresses the
 * picture, and showImage displays it and saves a copy whose File fills idCardFile or faceFile.
 * Submitting needs every field and both files, and it runs two requests in order:
 * FileUploadAction, then RealNameapplyInfoAction fed by the upload's pathList.
 */
package com.prinolix.qrcode.hubei.enshi.activity.realname;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteren.whpe.qrcode.bean.request.RealNameApplyInfoBody;
import com.prinolix.qrcode.hubei.enshi.R;
import com.prinolix.qrcode.hubei.enshi.activity.ActivityMain;
import com.prinolix.qrcode.hubei.enshi.bigtools.ToastUtils;
import com.prinolix.qrcode.hubei.enshi.net.action.FileUploadAction;
import com.prinolix.qrcode.hubei.enshi.net.action.RealNameapplyInfoAction;
import com.prinolix.qrcode.hubei.enshi.parent.NormalTitleActivity;
import com.prinolix.qrcode.hubei.enshi.utils.MyFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityRealname extends NormalTitleActivity implements FileUploadAction.Inter_fileupload {
    private ImageView iv_face, iv_idcard;
    private EditText et_name, et_idcard;
    private TextView tv_phone;
    private Button btn_submit;
    /**
     * Camera output file; onActivityResult rebuilds its URI from this field, so it must still
     * point to the same file when the camera returns.
     */
    private File tempFile;
    private static final int CAMERA_REQUEST_CODE = 10;
    private static final int ALBUM_REQUEST_CODE = 20;

    /**
     * Slot of the pending pick, set before the result comes back and compared with
     * photo_type_idcard (0) and photo_type_face (1); the starting value 0 means the ID slot.
     */
    private int photo_type = 0;
    private Bitmap bitmap_face;
    private Bitmap bitmap_idcard;
    private int photo_type_idcard = 0;
    private int photo_type_face = 1;

    /**
     * Null until a photo is saved for that slot, and set back to null when saving fails; the
     * submit check needs both to be non-null.
     */
    private File idCardFile;
    private File faceFile;
    private FileUploadAction fileUploadAction;

    @Override
    protected void beforeLayout() {
        super.beforeLayout();
    }

    @Override
    protected void afterLayout() {
        super.afterLayout();
    }

    @Override
    protected void setActivityLayout() {
        super.setActivityLayout();
        setContentView(R.layout.activity_realname);
    }

    @Override
    protected void onCreateInitView() {
        super.onCreateInitView();
        setTitle(getString(R.string.realname_title));
        tv_phone.setText(sharePreferenceLogin.getLoginPhone());
        btn_submit.setOnClickListener((view) -> {
            // Only non-empty text is checked here; the name and ID are trimmed later when the
            // request body is built.
            if (!TextUtils.isEmpty(et_name.getText().toString()) && !TextUtils.isEmpty(et_idcard.getText().toString())
                    && !TextUtils.isEmpty(tv_phone.getText().toString()) && idCardFile != null && faceFile != null) {
                toUploadFile();
            } else {
                ToastUtils.showToast(getString(R.string.please_submit_allinfo));
            }
        });
        iv_face.setOnClickListener((view) -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                // This path only requests the permission and opens no picker, so the user taps the
                // image again once it is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                takePhotoOrSelectPicture(photo_type_face);
            }
        });
        iv_idcard.setOnClickListener((view) -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
            } else {
                takePhotoOrSelectPicture(photo_type_idcard);
            }
        });
    }

    @Override
    protected void onCreatebindView() {
        super.onCreatebindView();
        isGrantExternalRW(this);
        iv_face = (ImageView) findViewById(R.id.iv_face);
        iv_idcard = (ImageView) findViewById(R.id.iv_idcard);
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void titleback(View v) {
        super.titleback(v);
        // Both the title-bar back and the system back call transAty(ActivityMain.class) after the
        // base handling, so the two lead to the same place.
        transAty(ActivityMain.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transAty(ActivityMain.class);
    }

    /**
     * The progress shown here stays up across both requests and is dismissed only in a final
     * callback or an error path.
     */
    private void toUploadFile() {
        showProgress();
        fileUploadAction = new FileUploadAction(this
                , this);

        List<File> files = new ArrayList<File>();
        // The ID-card photo is added first, and its file name is passed as the first argument.
        files.add(idCardFile);
        files.add(faceFile);
        fileUploadAction.sendAction(idCardFile.getName(), files);
    }


    /**
     * The server returns pathList keyed by the uploaded file names, so each photo's server path is
     * looked up by idCardFile.getName() and faceFile.getName(). A missing key makes getString
     * throw, which is caught below and shows the exception toast.
     */
    private void toRealname(JSONObject pathList) {
        RealNameapplyInfoAction realNameapplyInfoAction = new RealNameapplyInfoAction(this
                , new RealNameapplyInfoAction.Inter_RealNameapplyInfo() {
            @Override
            public void onRealNameapplyInfoSucces(ArrayList<String> responseArrayList) {
                dissmissProgress();
                try {
                    // "01" means the application was accepted; the dialog button then opens the
                    // main screen and closes this one.
                    if (responseArrayList.get(0).equals("01")) {
                        showAlertDialog("提交成功", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                transAty(ActivityMain.class);
                                finish();
                            }
                        });
                    } else {
                        checkAllUpadate(responseArrayList.get(0), responseArrayList);
                    }
                } catch (Exception e) {
                    dissmissProgress();
                    showExceptionAlertDialog();
                }
            }

            @Override
            public void onRealNameapplyInfoFaild(String error) {
                dissmissProgress();
                ToastUtils.showToast(error);
            }
        });
        try {
            RealNameApplyInfoBody realNameApplyInfoBody = new RealNameApplyInfoBody();
            realNameApplyInfoBody.setIdNo(et_idcard.getText().toString().trim());
            realNameApplyInfoBody.setName(et_name.getText().toString().trim());
            // The phone number comes from the stored login, not from the TextView.
            realNameApplyInfoBody.setPhoneNum(sharePreferenceLogin.getLoginPhone());
            realNameApplyInfoBody.setIdFrontImage(pathList.getString(idCardFile.getName()));
            realNameApplyInfoBody.setFaceImage(pathList.getString(faceFile.getName()));
            realNameapplyInfoAction.sendAction(realNameApplyInfoBody);
        } catch (Exception e) {
            dissmissProgress();
            ToastUtils.showToast(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    /**
     * 判断图片来源
     */
    private void takePhotoOrSelectPicture(final int phototype) {
        final CharSequence[] cs = {"拍照", "图库"};
        new AlertDialog.Builder(this).setItems(cs, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Item 0 opens the camera and item 1 the gallery, matching the order of cs.
                switch (which) {
                    case 0:
                        getPicFromCamera(phototype);
                        break;
                    case 1:
                        getPicFromAlbm(phototype);
                        break;
                }

            }
        }).show();
    }

    /**
     * 从相册获取图片
     */
    private void getPicFromAlbm(int phototype) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, ALBUM_REQUEST_CODE);
        // Setting the slot after startActivityForResult still works, because the result arrives
        // asynchronously afterwards.
        photo_type = phototype;
    }

    /**
     * 从相机获取图片
     */
    private void getPicFromCamera(int phototype) {
        // The file name is the current time in milliseconds, so each capture gets a new file.
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android N onward the camera app gets a FileProvider content URI with write
        // permission; older versions receive a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            takePicture.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ActivityRealname.this, "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile));
        } else {
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        photo_type = phototype;
        startActivityForResult(takePicture, CAMERA_REQUEST_CODE);
    }

    private void getBitmap(Uri uri, int photo_type) {
        Bitmap bitmap;
        try {
            bitmap = MyFileUtils.getBitmapFormUri(ActivityRealname.this, uri);
            // The loaded bitmap is passed through MyFileUtils.compressImage before it is shown and
            // saved; an IOException is only logged, so the slot keeps its previous picture and
            // file.
            bitmap = MyFileUtils.compressImage(bitmap, 300);
            showImage(bitmap, photo_type);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * 显示照片
     */
    private void showImage(Bitmap bm, int photo_type) {

        // photo_type_idcard and photo_type_face differ, so at most one branch runs for a given
        // slot.
        if (photo_type == photo_type_idcard) {
            bitmap_idcard = bm;
            iv_idcard.setImageBitmap(bm);
            String imagpath = saveImage(System.currentTimeMillis() + "idcard", bm);
            idCardFile = imagpath == null ? null : new File(imagpath);
        }

        if (photo_type == photo_type_face) {
            bitmap_face = bm;
            iv_face.setImageBitmap(bm);
            String imagpath = saveImage(System.currentTimeMillis() + "faceFile", bm);
            faceFile = imagpath == null ? null : new File(imagpath);
        }

    }

    /**
     * 保存照片到本地
     */
    public String saveImage(String imageName, Bitmap bitmap) {
        // Images are saved to the app's private files directory as "<millis>idcard.jpg" or
        // "<millis>faceFile.jpg". Each pick writes a new file; a failed write returns null.
        File file = getFilesDir();
        // Creates the directory only if it is missing.
        if (!file.exists()) {
            file.mkdir();
        }
        String fileName = imageName + ".jpg";
        File mFile = new File(file, fileName);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mFile);
            //第二个参数是压缩质量，最大为100，此压缩质量无法有效减小图片大小，仅能小幅度减小;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The absolute path returned here becomes idCardFile or faceFile in showImage.
            return mFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick fails the RESULT_OK check and changes nothing; the slot keeps its
        // earlier photo.
        switch (requestCode) {
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Rebuilds the same kind of URI that getPicFromCamera handed to the
                        // camera, using the authority registered for this app.
                        getBitmap(FileProvider.getUriForFile(ActivityRealname.this, "com.prinolix.qrcode.hubei.enshi.fileprovider", tempFile), photo_type);
                    } else {
                        getBitmap(Uri.fromFile(tempFile), photo_type);
                    }
                    // showImage has saved its own copy, so the capture leaves the shared storage.
                    tempFile.delete();
                }
                break;
            case ALBUM_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // The gallery returns the chosen image's URI in the result intent.
                    Uri selectedImage = data.getData();
                    getBitmap(selectedImage, photo_type);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFileUploadSucces(String responseContent) {
        try {
            // The upload response must contain a "pathList" object; a parse error dismisses the
            // progress and shows the generic exception toast, so the application request is never
            // sent.
            JSONObject responseData = new JSONObject(responseContent);
            toRealname(responseData.getJSONObject("pathList"));
        } catch (Exception e) {
            dissmissProgress();
            ToastUtils.showToast(getString(R.string.app_alertdialog_exception_msg));
        }
    }

    @Override
    public void onFileUploadFaild(String error) {
        // An upload failure ends the flow before any application request is made.
        dissmissProgress();
        ToastUtils.showToast(this, error);
    }
}
