package com.elsatro.dately.model;

/**
 * A DatelyBean as it is sent to the server when syncing.
 */
public class DatelyReqBean extends DatelyBean {
}
