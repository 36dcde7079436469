package com.elsatro.jlpt.model.api;

/**
 * The envelope of every answer of the app's services: a code (0 is success), a message and the data.
 */
public class BaseResponse<T> {

    private int code;
    private String msg;
    private T data;

    public BaseResponse() {
    }

    public BaseResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
