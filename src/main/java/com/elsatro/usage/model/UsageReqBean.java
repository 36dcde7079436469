package com.elsatro.usage.model;

/**
 * A UsageBean as it is sent to the server when syncing.
 */
public class UsageReqBean extends UsageBean {
}
