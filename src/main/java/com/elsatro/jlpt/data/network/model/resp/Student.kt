/*
 * Immutable network response record for one student in a room, with attendance, score,
 * contribution and task counters; every time and date is kept as a raw string.
 */
package com.elsatro.jlpt.data.network.model.resp

/**
 * The generated equals and hashCode compare all twenty-two fields, so two records with the same
 * studentId can still differ.
 */
data class Student(
    val absentCost: Int,
    val absentDays: Int,
    val contributePoint: Int,
    val costScores: Int,
    val createTime: String,
    val enterTime: String,
    val exitReason: Int,
    val exitTime: String,
    val rewardScores: Int,
    val roomId: Int,
    val studentId: Int,
    val studentName: String,
    val taskContinueDays: Int,
    val taskCurrentProgressDate: String,
    val taskFinishDays: Int,
    val taskLastFinishDate: String,
    val taskNextFinishDate: String,
    val taskProgress: String,
    val taskStatus: Int,
    val todayContributePoint: Int,
    val updateTime: String,
    val weeklyContribute: String
)
