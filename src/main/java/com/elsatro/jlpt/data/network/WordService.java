/*
 * Declares Retrofit endpoints that fetch dictionary update statements and recite-list data by
 * version, fetch pronunciation lists for words, sentences and explanations, and submit a
 * pronunciation task. Every GET adds the same custom cache header and a form content type,
 * although none of them sends a body. The single POST instead carries the custom header pair also
 * used by the user login calls. Results arrive as Flowables of the BaseResponse envelope and are
 * requested only on subscription.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.data.network.model.resp.PronTaskModel;
import com.elsatro.jlpt.data.network.model.resp.WordPronModel;
import com.elsatro.jlpt.data.network.model.resp.WordReciteUpdateSqlModel;
import com.elsatro.jlpt.data.network.model.resp.WordUpdateSqlModel;
import com.elsatro.jlpt.dict.model.biz.RecitePlanBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * fromVersion is an int placed in the path, so getWordUpdateSql(12) issues GET word/update/sql/12
 * relative to the base URL. The pron methods put key into the path, which Retrofit percent-encodes
 * because encoded is not set, and add gender and strategy as query parameters. For example, key
 * "abc" with gender 1 and strategy 0 gives pron/word/abc?gender=1&strategy=0.
 */
public interface WordService {

    // 自由日语地址相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("word/update/sql/{fromVersion}")
    Flowable<BaseResponse<List<WordUpdateSqlModel>>> getWordUpdateSql(@Path("fromVersion") int fromVersion);

    // 自由日语地址相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("word/update/sql/recite/list/{fromVersion}")
    Flowable<BaseResponse<List<WordReciteUpdateSqlModel>>> getWordReciteUpdateSql(@Path("fromVersion") int fromVersion);

    // 自由日语地址相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("word/update/sql/recite/tag/map")
    Flowable<BaseResponse<Map<String, String>>> getWordReciteTagMap();

    /**
     * Maps each key to a list of RecitePlanBean, whereas the call above maps each key to a single
     * String.
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("word/update/sql/recite/tag/map/list")
    Flowable<BaseResponse<Map<String, List<RecitePlanBean>>>> getWordReciteTagMapList();

    // 日语分词发音相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("pron/word/{key}")
    Flowable<BaseResponse<List<WordPronModel>>> getPronWord(
            @Path("key") String key,
            @Query("gender") int gender,
            @Query("strategy") int strategy);

    // 日语分词发音相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("pron/sentence/{key}")
    Flowable<BaseResponse<List<WordPronModel>>> getPronSentence(
            @Path("key") String key,
            @Query("gender") int gender,
            @Query("strategy") int strategy);

    // 日语分词发音相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("pron/sentence/cn/{key}")
    Flowable<BaseResponse<List<WordPronModel>>> getPronSentenceCn(
            @Path("key") String key,
            @Query("gender") int gender,
            @Query("strategy") int strategy);

    // 日语分词解释发音相关
    @Headers({"Content-Type:application/x-www-form-urlencoded", "X-SBRY-CACHE:1"})
    @GET("pron/explain/simple/{key}")
    Flowable<BaseResponse<List<WordPronModel>>> getPronWordExplainSimple(
            @Path("key") String key,
            @Query("gender") int gender,
            @Query("strategy") int strategy);

    // 加入发音待处理相关
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("pron/task")
    Flowable<BaseResponse<Object>> addPronTask(@Body PronTaskModel bean);
}
