/*
 * Declares the Retrofit endpoints for per-user data: study configuration, sign-in status, JLPT
 * exam sites and subjects, QR content, and a set of record kinds such as dictation, markers,
 * words, grammar, exercises and tests. Most record kinds come as an add/get pair that shares one
 * response bean type. The add side posts a form carrying userId, a clientUpdateTime long and
 * recordsJson, which holds the records already serialized as a JSON string by the caller. The get
 * side posts a ReqPageUpdateTimeBean as the request body. Every method returns a Flowable of
 * BaseResponse, and no request is sent until it is subscribed.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.analysis.model.AnalysisSelectionReqSelectionBean;
import com.elsatro.dately.model.DatelyRespBean;
import com.elsatro.favable.model.FavableRespBean;
import com.elsatro.jlpt.data.network.model.req.ReqInvestigateRecordBean;
import com.elsatro.jlpt.data.network.model.req.ReqResetBean;
import com.elsatro.jlpt.data.network.model.resp.RespAnalysisBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamSiteBean;
import com.elsatro.jlpt.data.network.model.resp.RespExerciseBean;
import com.elsatro.jlpt.data.network.model.resp.RespGrammarBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateBean;
import com.elsatro.jlpt.data.network.model.resp.RespInvestigateRecordBean;
import com.elsatro.jlpt.data.network.model.resp.RespListenRecordBean;
import com.elsatro.jlpt.data.network.model.resp.RespReciteBean;
import com.elsatro.jlpt.data.network.model.resp.RespSentenceBean;
import com.elsatro.jlpt.data.network.model.resp.RespTestBean;
import com.elsatro.jlpt.data.network.model.resp.RespUserSignStatus;
import com.elsatro.jlpt.data.network.model.resp.RespWordBean;
import com.elsatro.jlpt.data.network.model.resp.RespWritingBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.api.common.ReqPageUpdateTimeBean;
import com.elsatro.mark.model.MarkRespBean;
import com.elsatro.notable.model.NotableRespBean;
import com.elsatro.remember.model.RememberRespBean;
import com.elsatro.study.model.StudyRespBean;
import com.elsatro.usage.model.UsageRespBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface UserBizService {

    /**
     * 添加学习配置
     */
    @POST("add/config")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<Long>> addUserConfig(@Field("userId") long userid,
                                               @Field("type") int type,
                                               @Field("content") String content);

    /**
     * 根据用户id获取学习配置
     */
    @POST("get/config")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<String>> getUserConfig(@Field("userid") long userid,@Field("type") int type);

    /**
     * 根据id获取多项配置
     */
    @POST("get/config/{id}")
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<String>> getUserConfigById(@Path("id") long userid);

    /**
     * 获取用户签到信息
     */
    @POST("/api/user/get/sign/status")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<RespUserSignStatus>> getUserSignStatus(@Field("userId") long userid);

    /**
     * 更新用户签到信息
     */
    @POST("/api/user/update/sign/status")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<RespUserSignStatus>> updateUserSignStatus(@Field("userId") long userid,
                                                                    @Field("tag") String tag);

    /**
     * 获取考试分数网站列表
     * 注意:无分页请求数据
     */
    @POST("get/list/examsite/jlpt")
    @Headers({"X-SBRY-CACHE:1"})
    Flowable<BaseResponse<ArrayList<RespExamSiteBean>>> getJlptExamSiteList();

    /**
     * 获取日语考试科目
     */
    @POST("get/list/investigate/jlpt")
    @Headers({"X-SBRY-CACHE:1"})
    Flowable<BaseResponse<ArrayList<RespInvestigateBean>>> getJlptInvestigateList();


    /**
     * 获取日语考试科目记录
     */
    @POST("get/list/investigate/record")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded","X-SBRY-CACHE:1"})
    Flowable<BaseResponse<ArrayList<RespInvestigateRecordBean>>> getJlptInvestigateRecordList(@Field("schoolCode") String schoolCode);

    /**
     * 增加日语考试科目记录
     */
    @POST(value = "add/investigate/record")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<Integer>> addJlptInvestigateRecordList(@Header("Content-Type") String contentType,
                                                                 @Body List<ReqInvestigateRecordBean> reqInvestigateRecordBeans);

    /**
     * qr扫描加指定id号
     */
    @POST(value = "add/qr")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<String>> addQRContent(@Field("userId") long userid,@Field("content") String content);

    /**
     * qr扫描获取指定id号
     */
    @POST(value = "get/qr")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<String>> getQRContent(@Field("id") String id);

    /*********************************************************/
    /*******************文章听写****************************/
    /*********************************************************/
    /**
     *
     * 增加听写
     */
    @POST("add/remember")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RememberRespBean>>> addRemember(@Field("userId") long userId,
                                                                    @Field("clientUpdateTime") long createTime,
                                                                    @Field("recordsJson") String jsonRecord);
    /**
     *
     * 获取听写
     */
    @POST(value = "get/remember")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RememberRespBean>>> getRemember(@Header("Content-Type") String contentType,
                                                                    @Body ReqPageUpdateTimeBean reqPageUpdateTime);

    /*********************************************************/
    /*******************标记****************************/
    /*********************************************************/

    /**
     *
     * 增加标记
     */
    @POST("add/marker")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<MarkRespBean>>> addMark(@Field("userId") long userId,
                                                            @Field("clientUpdateTime") long createTime,
                                                            @Field("recordsJson") String jsonRecord);

    /**
     *
     * 获取标记
     */
    @POST(value = "get/marker")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<MarkRespBean>>> getMark(@Header("Content-Type") String contentType,
                                                            @Body ReqPageUpdateTimeBean reqPageUpdateTime);

    /*********************************************************/
    /*******************时间记录****************************/
    /*********************************************************/
    /**
     * 增加日常时间记录
     */
    @POST("add/dately")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<DatelyRespBean>>> addDately(@Field("userId") long userId,
                                                                @Field("clientUpdateTime") long createTime,
                                                                @Field("recordsJson") String jsonRecord);

    /**
     * 获取日常时间记录
     */
    @POST(value = "get/dately")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<DatelyRespBean>>> getDately(@Header("Content-Type") String contentType,
                                                                @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /*********************************************************/
    /**************添加和获取当前用户的听力记录表****************/
    /*********************************************************/
    /**
     * 添加听力记录表
     */
    @POST("add/listenRecord")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespListenRecordBean>>> addListenRecord(@Field("userId") long userId,
                                                                            @Field("clientUpdateTime") long createTime,
                                                                            @Field("recordsJson") String jsonRecord);
    /**
     * 获取听力记录表
     */
    @POST(value = "get/listenRecord")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespListenRecordBean>>> getListenRecord(@Header("Content-Type") String contentType,
                                                                            @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /*********************************************************/
    /**************添加和获取当前用户的统计点****************/
    /*********************************************************/
    /**
     * 全量添加
     */
    @POST("add/analysis")
    @FormUrlEncoded
    @Headers({ "Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespAnalysisBean>>> addAnalysis(@Field("userId") long userId,
                                                                    @Field("clientUpdateTime") long createTime,
                                                                    @Field("recordsJson") String jsonRecord);
    /**
     * 获取统计点
     */
    @POST(value = "get/analysis")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespAnalysisBean>>> getAnalysis(@Header("Content-Type") String contentType,
                                                                          @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /********************************************************/
    /*********************文章记忆****************************/
    /********************************************************/
    /**
     * 增加
     */
    @POST(value = "add/recite")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespReciteBean>>> addRecite(@Field("userId") long userId,
                                                                @Field("clientUpdateTime") long createTime,
                                                                @Field("recordsJson") String jsonRecord);
    /**
     *  获取
     */
    @POST(value = "get/recite")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespReciteBean>>> getRecite(@Header("Content-Type") String contentType,
                                                                        @Body ReqPageUpdateTimeBean reqPageUpdateTime);

    /********************************************************/
    /*********************星标****************************/
    /********************************************************/
    /**
     * 增加
     */
    @POST(value = "add/notable")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<NotableRespBean>>> addNotable(@Field("userId") long userId,
                                                                  @Field("clientUpdateTime") long createTime,
                                                                  @Field("recordsJson") String jsonRecord);
    /**
     *  获取
     */
    @POST(value = "get/notable")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<NotableRespBean>>> getNotable(@Header("Content-Type") String contentType,
                                                                @Body ReqPageUpdateTimeBean reqPageUpdateTime);


    /********************************************************/
    /*********************文章学习****************************/
    /********************************************************/
    /**
     * 增加
     */
    @POST(value = "add/study")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<StudyRespBean>>> addStudy(@Field("userId") long userId,
                                                              @Field("clientUpdateTime") long createTime,
                                                              @Field("recordsJson") String jsonRecord);
    /**
     *  获取
     */
    @POST(value = "get/study")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<StudyRespBean>>> getStudy(@Header("Content-Type") String contentType,
                                                                @Body ReqPageUpdateTimeBean reqPageUpdateTime);


    /********************************************************/
    /*********************收藏文章****************************/
    /********************************************************/
    /**
     * 增加
     */
    @POST(value = "add/favouritable")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<FavableRespBean>>> addFavable(@Field("userId") long userId,
                                                                  @Field("clientUpdateTime") long createTime,
                                                                  @Field("recordsJson") String jsonRecord);
    /**
     *  获取
     */
    @POST(value = "get/favouritable")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<FavableRespBean>>> getFavable(@Header("Content-Type") String contentType,
                                                                @Body ReqPageUpdateTimeBean reqPageUpdateTime);



    /*********************************************************/
    /*******************句子****************************/
    /*********************************************************/
    /**
     * 增加句子
     */
    @POST(value = "add/sentence")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespSentenceBean>>> addSentence(@Field("userId") long userId,
                                                                    @Field("clientUpdateTime") long createTime,
                                                                    @Field("recordsJson") String jsonRecord);

    /**
     * 获取句子
     */
    @POST(value = "get/sentence")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespSentenceBean>>> getSentence(@Header("Content-Type") String contentType,
                                                                    @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /*********************************************************/
/*******************单词****************************/
/*********************************************************/
    /**
     * 增加单词
     */
    @POST(value = "add/word")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespWordBean>>> addWord(@Field("userId") long userId,
                                                            @Field("clientUpdateTime") long createTime,
                                                            @Field("recordsJson") String jsonRecord);

    /**
     * 获取单词
     */
    @POST(value = "get/word")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespWordBean>>> getWord(@Header("Content-Type") String contentType,
                                                                         @Body ReqPageUpdateTimeBean reqPageUpdateTime);

/*********************************************************/
/*******************语法****************************/
/*********************************************************/
    /**
     * 增加语法
     */
    @POST(value = "add/grammar")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespGrammarBean>>> addGrammar(@Field("userId") long userId,
                                                                  @Field("clientUpdateTime") long createTime,
                                                                  @Field("recordsJson") String jsonRecord);

    /**
     * 获取语法
     */
    @POST(value = "get/grammar")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespGrammarBean>>> getGrammar(@Header("Content-Type") String contentType,
                                                                  @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /*********************************************************/
    /*******************题目****************************/
    /*********************************************************/
    /**
     * 增加题目记录
     */
    @POST(value = "add/exercise")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespExerciseBean>>> addExercise(@Field("userId") long userId,
                                                            @Field("clientUpdateTime") long createTime,
                                                            @Field("recordsJson") String jsonRecord);

    /**
     * 获取题目记录
     */
    @POST(value = "get/exercise")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespExerciseBean>>> getExercise(@Header("Content-Type") String contentType,
                                                                           @Body ReqPageUpdateTimeBean reqPageUpdateTime);

    /*********************************************************/
    /*********************************************************/
    /*******************使用技巧****************************/
    /*********************************************************/
    /**
     * 增加使用技巧
     */
    @POST(value = "add/usage")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<UsageRespBean>>> addUsage(@Field("userId") long userId,
                                                                  @Field("clientUpdateTime") long createTime,
                                                                  @Field("recordsJson") String jsonRecord);

    /**
     * 获取使用技巧
     */
    @POST(value = "get/usage")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<UsageRespBean>>> getUsage(@Header("Content-Type") String contentType,
                                                                  @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /************************************************************/
    /*******************************测试****************************/
    /*********************************************************/
    /**
     * 增加测试记录
     */
    @POST(value = "add/test")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespTestBean>>> addTest(@Field("userId") long userId,
                                                            @Field("clientUpdateTime") long createTime,
                                                            @Field("recordsJson") String jsonRecord);

    /**
     * 获取测试记录
     */
    @POST(value = "get/test")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespTestBean>>> getTest(@Header("Content-Type") String contentType,
                                                              @Body ReqPageUpdateTimeBean reqPageUpdateTime);
    /*********************************************************/
    /*******************错题手册（写作）****************************/
    /*********************************************************/
    /**
     * 增加写作
     */
    @POST(value = "add/writing")
    @FormUrlEncoded
    @Headers({"Content-Type:application/x-www-form-urlencoded"})
    Flowable<BaseResponse<ArrayList<RespWritingBean>>> addWriting(@Field("userId") long userId,
                                                            @Field("clientUpdateTime") long createTime,
                                                            @Field("recordsJson") String jsonRecord);

    /**
     * 获取写作
     */
    @POST(value = "get/writing")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<ArrayList<RespWritingBean>>> getWriting(@Header("Content-Type") String contentType,
                                                                    @Body ReqPageUpdateTimeBean reqPageUpdateTime);

    /********************************************************************/
    /******************************用户操作重置********************************/
    /**
     * 重置记录
     */
    @POST(value = "reset")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<Boolean>> resetRecord(@Header("Content-Type") String contentType,
                                                @Body List<ReqResetBean> resetBeans);


    /********************************************************************/
    /****************************统计发送********************************/
    /**
     * 发送选项统计
     */
    @POST(value = "add/statistic/selection")
    @Headers({"X-SBRY-X:start",
            "X-SBRY-Y:end"})
    Flowable<BaseResponse<Boolean>> addStatisticSelection(@Header("Content-Type") String contentType,
                                                          @Body List<AnalysisSelectionReqSelectionBean> resetBeans);
}
