/*
 * Pronunciation MP3 and zip URLs, each with an MD5 checksum, plus gender.
 */
package com.elsatro.jlpt.data.network.model.resp

data class WordPronModel(val mp3Url: String, val mp3Md5: String, val zipUrl: String, val zipMd5: String, val gender: Int)
