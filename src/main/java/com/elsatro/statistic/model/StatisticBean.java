package com.elsatro.statistic.model;

/**
 * One statistics entry as the server and StatisticDB keep it: its id and its content, a JSON
 * object of the filter values (StatisticUtils turns it into a StatisticFilterBean).
 */
public class StatisticBean {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setId(String value) {
        id = value;
    }

    public void setContent(String value) {
        content = value;
    }
}
