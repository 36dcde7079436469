/*
 * Holds a study task as a plain value: per-skill minute counts, a duration, an absence limit, and
 * timestamps kept as unparsed strings.
 */
package com.elsatro.jlpt.data.network.model.resp

data class Task(
    val createTime: String,
    val duration: Int,
    val grammarMinutes: Int,
    val id: Int,
    val listeningMinutes: Int,
    val maxAbsentDays: Int,
    val name: String,
    val readingMinutes: Int,
    val speakingMinutes: Int,
    val updateTime: String,
    val wordMinutes: Int
) {
    /**
     * Replaces the generated toString with hand-built concatenation that lists the fields in
     * constructor order.
     */
    override fun toString(): String {
        return "Task(createTime=" + createTime + ", duration=" + duration + ", grammarMinutes=" + grammarMinutes +
            "" + id + ", listeningMinutes=" + listeningMinutes + ", maxAbsentDays=" + maxAbsentDays +
            ", name=" + name + ", readingMinutes=" + readingMinutes + ", speakingMinutes=" + speakingMinutes +
            ", updateTime=" + updateTime + ", wordMinutes=" + wordMinutes + ")"
    }
}
