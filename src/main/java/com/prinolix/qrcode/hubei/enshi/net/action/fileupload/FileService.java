/*
 * Declares a Retrofit endpoint that posts one multipart form, with text fields from a map and file
 * parts from a list, and returns the server's Ack through a Call.
 */
package com.prinolix.qrcode.hubei.enshi.net.action.fileupload;

import com.valteren.whpe.qrcode.bean.ack.Ack;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface FileService {

        @Multipart
        @POST("com/prinolix/fileUpload")//上传文件的方法
        Call<Ack> uploadFile(@PartMap Map<String, RequestBody> maps, @Part() List<MultipartBody.Part> parts);
    }
