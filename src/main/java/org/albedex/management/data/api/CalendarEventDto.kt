package org.albedex.management.data.api

/**
 * startTime and endTime are ISO local date-times (yyyy-MM-ddTHH:mm); the date part of startTime
 * places the event in the calendar.
 */
data class CalendarEventDto(
    val id         : Long,
    val title      : String,
    val description: String?,
    val location   : String?,
    val startTime  : String,
    val endTime    : String?
)
