/*
 * Holds one day's check-in state: the two done flags show which half of the day was submitted, and
 * every other field is nullable, so readers must handle null.
 */
package org.albedex.management.data.api

/**
 * This one shape serves both today-status and each item of the history list.
 */
data class TodayStatusDto(
    val date               : String,
    val morningDone        : Boolean,
    val eveningDone        : Boolean,
    val sleepHours         : Double?,
    val morningEnergyLevel : Int?,
    val morningMoodLevel   : Int?,
    val eveningMoodLevel   : Int?,
    val stressLevel        : Int?,
    val fajr               : Boolean?,
    val quran              : Boolean?,
    val exercise           : Boolean?,
    val duties             : Boolean?,
    val zikr               : Boolean?,
    val salah              : Boolean?,
    val reflection         : String?,
    val morningCompletedAt : String?,
    val eveningCompletedAt : String?
)
