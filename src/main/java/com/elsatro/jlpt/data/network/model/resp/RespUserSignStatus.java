package com.elsatro.jlpt.data.network.model.resp;

/**
 * The user's sign-in state as the server answers it: its status and its tag (the days signed).
 */
public class RespUserSignStatus {
    private int status;
    private String tag;

    public int getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }
}
