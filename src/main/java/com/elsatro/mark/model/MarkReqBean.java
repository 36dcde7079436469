package com.elsatro.mark.model;

/**
 * A MarkBean as it is sent to the server when syncing.
 */
public class MarkReqBean extends MarkBean {
}
