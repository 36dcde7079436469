/*
 * Retrofit endpoint that posts Japanese text and returns the translated string inside
 * BaseResponse.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The text field is sent without URL-encoding, so callers must pre-encode it.
 */
public interface TranslationService {

    /**
     * 日语翻译
     */
    @POST("jp")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<String>> getTranslation(@Field(value = "jp",encoded = true) String text);
}
