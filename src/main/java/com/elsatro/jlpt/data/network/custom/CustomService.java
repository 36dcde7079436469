/*
 * Retrofit endpoints for custom tasks: one lists the current user's tasks as BizPaperCustomBean
 * items and one submits a listening task, each as a POST returning a Flowable of BaseResponse.
 */
package com.elsatro.jlpt.data.network.custom;

import com.elsatro.jlpt.data.network.model.biz.BizPaperCustomBean;
import com.elsatro.jlpt.model.api.BaseResponse;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CustomService {

    @POST("list/task")
    Flowable<BaseResponse<ArrayList<BizPaperCustomBean>>> myTaskList();

    /**
     * All six values go in the query with encoded = true, so URLs and free text such as desc must
     * be URL-encoded by the caller; the Java name transContent is sent as transContentUrl.
     */
    @POST("task/listening")
    Flowable<BaseResponse<Boolean>> submitTaskListening(
                                        @Query(value = "contentUrl", encoded = true) String contentUrl,
                                        @Query(value = "transContentUrl", encoded = true) String transContent,
                                        @Query(value = "nType", encoded = true) String nType,
                                        @Query(value = "year", encoded = true) String year,
                                        @Query(value = "desc", encoded = true) String desc,
                                        @Query(value = "audioUrl", encoded = true) String audioUrl);
}
