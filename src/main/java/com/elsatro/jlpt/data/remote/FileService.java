/*
 * Declares Retrofit POST calls that upload a file whose name forms the relative URL. The first two
 * send fixed application-id and REST-key headers, and each returns the upload result as a Flowable
 * of BeanUploadFile.
 */
package com.elsatro.jlpt.data.remote;

import com.elsatro.jlpt.model.req.BeanUploadFile;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import unnamed.BigFileBody;

/**
 * uploadImageFile differs from uploadFile only in taking the Content-Type header from the caller,
 * while uploadBigFile sends a BigFileBody with no fixed headers.
 */
public interface FileService {

    /**
     * 上传文件
     */
    @Headers({"X-Bmob-Application-Id:YOUR_BMOB_APPLICATION_ID",
            "X-Bmob-REST-API-Key:YOUR_BMOB_REST_API_KEY"})
    @POST("{fileName}")
    Flowable<BeanUploadFile> uploadFile(@Path("fileName") String fileName,
                                        @Body RequestBody body);

    /**
     * 上传图片文件
     */
    @Headers({"X-Bmob-Application-Id:YOUR_BMOB_APPLICATION_ID",
            "X-Bmob-REST-API-Key:YOUR_BMOB_REST_API_KEY"})
    @POST("{fileName}")
    Flowable<BeanUploadFile> uploadImageFile(@Header("Content-Type") String contentType,
                                             @Path("fileName") String fileName,
                                             @Body RequestBody body);

    /**
     * 上传大文件
     */
    @POST("{fileName}")
    Flowable<BeanUploadFile> uploadBigFile(@Path("fileName") String fileName,
                                           @Body BigFileBody bigFileBody);

}
