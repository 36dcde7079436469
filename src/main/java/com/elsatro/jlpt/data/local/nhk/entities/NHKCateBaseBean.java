package com.elsatro.jlpt.data.local.nhk.entities;

/**
 * The part of an NHK news category that NHKCateRespBean builds on.
 */
public class NHKCateBaseBean {
}
