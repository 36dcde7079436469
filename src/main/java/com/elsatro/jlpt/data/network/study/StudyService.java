/*
 * Declares the Retrofit endpoints for study features: a form-encoded check-in that posts the
 * minutes spent on words, grammar, listening, reading and speaking, and a fetch of the caller's
 * study room, each returning an RxJava Flowable that wraps the reply in BaseResponse.
 */
package com.elsatro.jlpt.data.network.study;

import com.elsatro.jlpt.data.network.model.resp.StudyRoom;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The check-in minutes are boxed Integers, so a caller may pass null for a skill, and Retrofit
 * then leaves that field out of the form.
 */
public interface StudyService {

    /**
     * 签到
     */
    @POST("students/check-in")
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    Flowable<BaseResponse<Object>> checkIn(@Field("wordMinutes") Integer wordMinutes,
                                           @Field("grammarMinutes") Integer grammarMinutes,
                                           @Field("listeningMinutes") Integer listeningMinutes,
                                           @Field("readingMinutes") Integer readingMinutes,
                                           @Field("speakingMinutes") Integer speakingMinutes);

    /**
     * 我的自习间
     */
    @POST("rooms/mine")
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<StudyRoom>> mine();

}
