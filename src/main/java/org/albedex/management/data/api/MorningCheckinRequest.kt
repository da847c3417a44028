/*
 * Morning check-in payload: sleep hours, three yes/no answers and optional notes.
 */
package org.albedex.management.data.api

data class MorningCheckinRequest(
    val sleepHours: Double,
    val fajr      : Boolean,
    val quran     : Boolean,
    val exercise  : Boolean,
    val notes     : String?
)
