package com.elsatro.study.model;

/**
 * A StudyBean as it is sent to the server when syncing.
 */
public class StudyReqBean extends StudyBean {
}
