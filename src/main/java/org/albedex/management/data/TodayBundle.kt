/*
 * Today's calendar events paired with today's check-in status, shown together on the Today screen.
 */
package org.albedex.management.data

import org.albedex.management.data.api.CalendarEventDto
import org.albedex.management.data.api.TodayStatusDto

data class TodayBundle(
    val events: List<CalendarEventDto>,
    val status: TodayStatusDto
)
