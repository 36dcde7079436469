/*
 * Retrofit interface with two form POSTs, each sending one email field and returning a Boolean in
 * BaseResponse. Unlike the CommonService fields, the value is escaped as usual, so an @ goes out
 * as %40.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MailService {
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("sendVerifyEmail")
    Flowable<BaseResponse<Boolean>> sendEmail(@Field("email") String email);

    @Headers("Content-Type:application/x-www-form-urlencoded")
    @FormUrlEncoded
    @POST("findPwd")
    Flowable<BaseResponse<Boolean>> sendFindPwd(@Field("email") String email);
}
