package com.elsatro.jlpt.utils;

import com.google.gson.reflect.TypeToken;
import com.elsatro.jlpt.data.local.DatabaseUtils;
import com.elsatro.jlpt.data.network.model.resp.RespUpdateBean;
import com.elsatro.jlpt.model.api.BaseResponse;
import com.elsatro.jlpt.model.biz.update.BigQuestionUpdateBean;
import com.elsatro.jlpt.model.biz.update.ListenSentenceUpdateBean;
import com.elsatro.jlpt.model.biz.update.PassageUpdateBean;
import com.elsatro.jlpt.model.biz.update.QuestionUpdateBean;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import unnamed.ApiRepository;
import unnamed.JsonUtils;

/**
 * Corrections to the question bank that the server hands out as named updates
 * (CommonService.getUpdate): an update's content is a JSON list of changed rows of one kind
 * (questions, big questions, passages or listening sentences), which is written into the contents
 * of DatabaseUtils, where the screens read them. Each method fetches the update of the given name
 * and emits whether its rows were saved; an answer with an error code or without content saves
 * nothing.
 */
public class UpdateUtils {

    public static Flowable<Boolean> updateQuestions(String name) {
        return fetchUpdate(name).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                String content = contentOf(response);
                if (content == null) {
                    return false;
                }
                ArrayList<QuestionUpdateBean> list = JsonUtils.getInstance().fromJson(content, new TypeToken<ArrayList<QuestionUpdateBean>>() {
                }.getType());
                return DatabaseUtils.getInstance().updateQuestions(list);
            }
        });
    }

    public static Flowable<Boolean> updateBigQuestions(String name) {
        return fetchUpdate(name).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                String content = contentOf(response);
                if (content == null) {
                    return false;
                }
                ArrayList<BigQuestionUpdateBean> list = JsonUtils.getInstance().fromJson(content, new TypeToken<ArrayList<BigQuestionUpdateBean>>() {
                }.getType());
                return DatabaseUtils.getInstance().updateBigQuestions(list);
            }
        });
    }

    public static Flowable<Boolean> updatePassages(String name) {
        return fetchUpdate(name).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                String content = contentOf(response);
                if (content == null) {
                    return false;
                }
                ArrayList<PassageUpdateBean> list = JsonUtils.getInstance().fromJson(content, new TypeToken<ArrayList<PassageUpdateBean>>() {
                }.getType());
                return DatabaseUtils.getInstance().updatePassages(list);
            }
        });
    }

    public static Flowable<Boolean> updateListenSentences(String name) {
        return fetchUpdate(name).map(new Function<BaseResponse, Boolean>() {
            @Override
            public Boolean apply(BaseResponse response) {
                String content = contentOf(response);
                if (content == null) {
                    return false;
                }
                ArrayList<ListenSentenceUpdateBean> list = JsonUtils.getInstance().fromJson(content, new TypeToken<ArrayList<ListenSentenceUpdateBean>>() {
                }.getType());
                return DatabaseUtils.getInstance().updateListenSentences(list);
            }
        });
    }

    /**
     * The update of that name, answered on the io thread so that the rows are saved there.
     */
    @SuppressWarnings("unchecked")
    public static Flowable<BaseResponse> fetchUpdate(String name) {
        return ApiRepository.getInstance().getUpdate(name).observeOn(Schedulers.io());
    }

    /**
     * The update's content, or null when the server answered with an error code or no update.
     */
    public static String contentOf(BaseResponse response) {
        if (response.getCode() != 0 || response.getData() == null) {
            return null;
        }
        return ((RespUpdateBean) response.getData()).getUpdateContent();
    }
}
