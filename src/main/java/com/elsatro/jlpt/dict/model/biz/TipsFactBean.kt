/*
 * Holds a tips text with an optional word, and compares and hashes instances by tips alone.
 */
package com.elsatro.jlpt.dict.model.biz

data class TipsFactBean(
    val tips: String,
    val fact: WordBean?
) {

    /**
     * Beans that differ only in fact compare equal, and hashCode keeps that consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TipsFactBean
        if (tips != other.tips) return false
        return true
    }

    override fun hashCode(): Int {
        return tips.hashCode()
    }
}
