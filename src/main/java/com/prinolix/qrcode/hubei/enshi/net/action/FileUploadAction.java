/*
 * Sends a list of files, a fileName text and its signature in one multipart request, then reports
 * the outcome to a callback on the UI thread. A reply counts as success only when it has a body
 * and its respCode is "01". Any other reply, and any transport failure, goes to onFileUploadFaild.
 */
package com.prinolix.qrcode.hubei.enshi.net.action;

import android.app.Activity;

import com.prinolix.qrcode.hubei.enshi.net.action.fileupload.FileService;
import com.valteren.whpe.qrcode.ServerSetting;
import com.valteren.whpe.qrcode.bean.ack.Ack;
import com.valteren.whpe.qrcode.bean.request.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Uploads files in one multipart request signed over fileName. Success hands over the reply's data
 * as JSON text: {"pathList": {"<local file name>": "<server path>", ...}}. Callbacks run on the UI
 * thread.
 */
public class FileUploadAction {
    public Activity activity;
    public Inter_fileupload inter;

    public FileUploadAction(Activity activity, Inter_fileupload inter) {
        this.activity = activity;
        this.inter = inter;
    }

    public void sendAction(String fileName, List<File> files) {
        // A new Retrofit and OkHttpClient are built on every call; ServerSetting.interceptor is
        // added to the client, and Gson converts the reply into Ack.
        FileService service = new Retrofit.Builder()
                .baseUrl("https://qrcode-server.example/AppServer/")
                .client(new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(FileService.class);
        Map<String, RequestBody> maps = new HashMap<>();
        // Text parts go into a map keyed by part name, so fileName and sign are each sent once.
        maps.put("fileName", RequestBody.create(MediaType.parse("text/plain"), fileName));
        maps.put("sign", RequestBody.create(MediaType.parse("text/plain"), Request.getInstance().generateSign1(fileName)));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (File file : files) {
            // Each file becomes one part named files, labelled with its own name and sent as
            // image/jpeg whatever its content; an empty list sends no file parts.
            parts.add(MultipartBody.Part.createFormData("files", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file)));
        }
        // enqueue answers on OkHttp's thread; each callback is moved to the UI thread
        service.uploadFile(maps, parts).enqueue(new Callback<Ack>() {
            @Override
            public void onResponse(Call<Ack> call, final Response<Ack> response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Ack ack = response.body();
                        // body() is null when the HTTP status isn't 2xx, and then the HTTP status
                        // message is reported instead of respMsg.
                        if (ack != null && ack.getRespCode().equals("01")) {
                            // String.valueOf turns null data into the text "null" rather than
                            // throwing.
                            inter.onFileUploadSucces(String.valueOf(ack.getData()));
                        } else {
                            inter.onFileUploadFaild(ack == null ? response.message() : ack.getRespMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Ack> call, final Throwable t) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // onFailure covers network and conversion errors; getMessage may be null.
                        inter.onFileUploadFaild(t.getMessage());
                    }
                });
            }
        });
    }

    public interface Inter_fileupload {
        void onFileUploadSucces(String json);

        void onFileUploadFaild(String msg);
    }
}
