/*
 * Retrofit interface for exam codes: create, list, query and refresh, each a POST with a
 * ReqExamCodeBean body that returns a Flowable of BaseResponse. Three of them take the
 * Content-Type from the caller and send the X-SBRY-X and X-SBRY-Y headers; queryExamCode sends
 * neither.
 */
package com.elsatro.jlpt.data.network;

import com.elsatro.jlpt.data.network.model.req.ReqExamCodeBean;
import com.elsatro.jlpt.data.network.model.resp.RespExamCodeBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ExamService {
    /**
     * Returns a Long, as refreshExamCode does, while the list and query calls return
     * RespExamCodeBean records.
     */
    @Headers({"X-SBRY-X:start", "X-SBRY-Y:end"})
    @POST("code/add")
    Flowable<BaseResponse<Long>> generateExamCode(@Header("Content-Type") String application_json, @Body ReqExamCodeBean bean);

    @Headers({"X-SBRY-X:start","X-SBRY-Y:end"})
    @POST("code/list")
    Flowable<BaseResponse<List<RespExamCodeBean>>> queryExamCodeList(@Header("Content-Type") String application_json, @Body ReqExamCodeBean bean);

    @POST("code/query")
    Flowable<BaseResponse<RespExamCodeBean>> queryExamCode(@Body ReqExamCodeBean bean);

    @Headers({"X-SBRY-X:start","X-SBRY-Y:end"})
    @POST("code/refresh")
    Flowable<BaseResponse<Long>> refreshExamCode(@Header("Content-Type") String application_json, @Body ReqExamCodeBean bean);
}
