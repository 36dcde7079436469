/*
 * Declares the Retrofit endpoints for BBS posts and their comments: paged list reads, a count,
 * single-post and permission reads, creation of posts and comments, status and reply updates, and
 * comment votes. Each call is an HTTP POST whose relative path is resolved against the base URL of
 * the Retrofit instance that creates this interface, and each result arrives as an RxJava Flowable
 * wrapping a BaseResponse. Query parameters use encoded = true, so Retrofit inserts them without
 * escaping: string values must be URL-encoded by the caller, while numbers need none.
 */
package com.elsatro.jlpt.data.network.bbs;

import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.resp.bbs.BBSActionRespBean;
import com.elsatro.jlpt.model.resp.bbs.BBSCommentRespBean;
import com.elsatro.jlpt.model.resp.bbs.BBSRespBean;

import io.reactivex.Flowable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BBSService {

    /**
     * The Java names limit and page go on the wire as pageSize and pageNum, and startId is the
     * third paging value; every list read below reuses this same trio.
     */
    @POST("get/list")
    Flowable<BaseResponse<ArrayList<BBSRespBean>>> getBBSList(@Query(value = "pageSize", encoded = true) int limit,
                                                              @Query(value = "pageNum", encoded = true) int page,
                                                              @Query(value = "startId", encoded = true) long startId);

    /**
     * Same paging as getBBSList, with userId placed first.
     */
    @POST("get/list/user")
    Flowable<BaseResponse<ArrayList<BBSRespBean>>> getBBSListByUser(@Query(value = "userId", encoded = true) long userId,
                                                                     @Query(value = "pageSize", encoded = true) int limit,
                                                                     @Query(value = "pageNum", encoded = true) int page,
                                                                     @Query(value = "startId", encoded = true) long startId);

    /**
     * Here status sits between pageNum and startId, whereas getBBSCommentListByStatus takes status
     * first; arguments are positional, so swapping two ints still compiles and silently sends the
     * wrong values.
     */
    @POST("get/list/status")
    Flowable<BaseResponse<ArrayList<BBSRespBean>>> getBBSListByStatus(@Query(value = "pageSize", encoded = true) int limit,
                                                                       @Query(value = "pageNum", encoded = true) int page,
                                                                       @Query(value = "status", encoded = true) int status,
                                                                       @Query(value = "startId", encoded = true) long startId);

    /**
     * refQId is sent unescaped, so characters such as an ampersand or a space must be encoded
     * before the call, or they split or break the query string.
     */
    @POST("get/list/refQId")
    Flowable<BaseResponse<ArrayList<BBSRespBean>>> getBBSListByRefQId(@Query(value = "pageSize", encoded = true) int limit,
                                                                       @Query(value = "pageNum", encoded = true) int page,
                                                                       @Query(value = "refQId", encoded = true) String refQId,
                                                                       @Query(value = "startId", encoded = true) long startId);

    /**
     * Counts by the same refQId key as getBBSListByRefQId and follows the same escaping rule.
     */
    @POST("get/count/refQId")
    Flowable<BaseResponse<Integer>> getBBSCountByRefQId(@Query(value = "refQId", encoded = true) String refQId);

    /**
     * bbsId fills the {bbsId} path segment instead of a query value.
     */
    @POST("get/{bbsId}")
    Flowable<BaseResponse<BBSRespBean>> getBBS(@Path("bbsId") long bbsId);

    /**
     * Boolean answer for one post and one user, taken in bbsId then userId order.
     */
    @POST("comment/get/commentable")
    Flowable<BaseResponse<Boolean>> getBBSCommentable(@Query(value = "bbsId", encoded = true) long bbsId,
                                             @Query(value = "userId", encoded = true) long userId);

    /**
     * Comments of one post, paged like the post lists.
     */
    @POST("comment/get/list")
    Flowable<BaseResponse<ArrayList<BBSCommentRespBean>>> getBBSCommentList(@Query(value = "bbsId", encoded = true) long bbsId,
                                                                       @Query(value = "pageSize", encoded = true) int limit,
                                                                       @Query(value = "pageNum", encoded = true) int page,
                                                                       @Query(value = "startId", encoded = true) long startId);

    @POST("comment/get/list/user")
    Flowable<BaseResponse<ArrayList<BBSCommentRespBean>>> getBBSCommentListByUser(@Query(value = "userId", encoded = true) long userId,
                                                                    @Query(value = "pageSize", encoded = true) int limit,
                                                                    @Query(value = "pageNum", encoded = true) int page,
                                                                    @Query(value = "startId", encoded = true) long startId);

    @POST("comment/get/list/status")
    Flowable<BaseResponse<ArrayList<BBSCommentRespBean>>> getBBSCommentListByStatus(@Query(value = "status", encoded = true) int status,
                                    @Query(value = "pageSize", encoded = true) int limit,
                                    @Query(value = "pageNum", encoded = true) int page,
                                    @Query(value = "startId", encoded = true) long startId);

    /**
     * The order here is userId then bbsId, the reverse of getBBSCommentable.
     */
    @POST("comment/get/action/user")
    Flowable<BaseResponse<BBSActionRespBean>> getBBSCommentActionByUser(@Query(value = "userId", encoded = true) long userId,
                                                          @Query(value = "bbsId", encoded = true) long bbsId);

    /**
     * Both fixed headers go out with each call, and the first argument, whatever its name, becomes
     * the Content-Type value; the bean is serialized as the request body by the converter
     * configured on Retrofit.
     */
    @Headers({"X-SBRY-X:start" , "X-SBRY-Y:end"})
    @POST("add")
    Flowable<BaseResponse<Boolean>> addBBS(@Header("Content-Type") String contentLengthList,
                                           @Body BBSRespBean bbsRespBean);

    /**
     * Same header handling as addBBS, with a comment bean as the body.
     */
    @Headers({"X-SBRY-X:start" , "X-SBRY-Y:end"})
    @POST("comment/add")
    Flowable<BaseResponse<Boolean>> addBBSComment(@Header("Content-Type") String contentLengthList,
                                     @Body BBSCommentRespBean bbsCommentRespBean);

    /**
     * status is a plain int, like the status filter of the list reads.
     */
    @POST("update/status")
    Flowable<BaseResponse<Boolean>> updateBBSStatus(@Query(value = "bbsId", encoded = true) long bbsId,
                               @Query(value = "status", encoded = true) int status);

    @POST("update/replyId")
    Flowable<BaseResponse<Boolean>> updateBBSReplyId(@Query(value = "bbsId", encoded = true) long bbsId,
                               @Query(value = "replyId", encoded = true) long replyId);

    /**
     * The comment is addressed by replyId here, not by a commentId as in the vote calls.
     */
    @POST("comment/update/status")
    Flowable<BaseResponse<Boolean>> updateBBSCommentStatus(@Query(value = "replyId", encoded = true) long replyId,
                                          @Query(value = "status", encoded = true) int status);

    /**
     * Each vote names a user, a post and a comment; up and down votes differ only in their path.
     */
    @POST("comment/vote/up")
    Flowable<BaseResponse<Boolean>> updateUpVote(@Query(value = "userId", encoded = true) long userId,
                               @Query(value = "bbsId", encoded = true) long bbsId,
                               @Query(value = "commentId", encoded = true) long commentId);

    @POST("comment/vote/down")
    Flowable<BaseResponse<Boolean>> updateDownVote(@Query(value = "userId", encoded = true) long userId,
                                 @Query(value = "bbsId", encoded = true) long bbsId,
                                 @Query(value = "commentId", encoded = true) long commentId);
}
