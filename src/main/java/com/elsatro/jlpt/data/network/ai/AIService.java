/*
 * Declares Retrofit endpoints for free-form questions, translations, a message-based analysis
 * request and a ticket counter that can be added to, added to through ads, or queried. Each
 * returns a Flowable of the BaseResponse envelope and is sent on subscription.
 */
package com.elsatro.jlpt.data.network.ai;

import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AIService {

    // AI请求接口
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("openai/question")
    Flowable<BaseResponse<String>> openAiQuestion(@Field("question") String question);

    // Translate翻译接口
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("openai/translate")
    Flowable<BaseResponse<String>> openAiTranslation(@Field("question") String question,
                                                     @Field("language") String language);

    /**
     * Takes a single messages string, so any structure must already be encoded into that string by
     * the caller.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("openai/analyse")
    Flowable<BaseResponse<String>> dsAiQuestion(@Field("messages") String messages);

    /**
     * With no parameters, Retrofit posts an empty body here and in queryTicketCount.
     */
    @POST("openai/ticket/add")
    Flowable<BaseResponse<Boolean>> addOpenAITicket();

    @POST("openai/ticket/query")
    Flowable<BaseResponse<Integer>> queryTicketCount();

    /**
     * type is sent as an int and credit as a string, and a null credit is left out of the form.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    @FormUrlEncoded
    @POST("openai/ticket/adds")
    Flowable<BaseResponse<Boolean>> addTicketByAd(@Field("type") int type, @Field("credit") String credit);

}
