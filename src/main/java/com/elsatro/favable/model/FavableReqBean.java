package com.elsatro.favable.model;

/**
 * A FavableBean as it is sent to the server when syncing.
 */
public class FavableReqBean extends FavableBean {
}
