/*
 * Checks the today and calendar screens: what they display from canned replies, which month or
 * week ranges they request, and how an error reply is shown. EVENTS and statusJson are top-level
 * so other test classes in this package reuse them as reply bodies. One test drives
 * CalendarViewModel directly, delaying the first month fetch so it lands after the fetch for the
 * next month.
 */
package org.albedex.management

import androidx.lifecycle.ViewModelProvider
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.TemporalAdjusters
import org.albedex.management.ui.CalendarUiState
import org.albedex.management.ui.CalendarViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A one-element event array; its id 7 is also the path of the details request, and trimming the
 * brackets yields the single object.
 */
const val EVENTS = """[{"id":7,"title":"Retreat","description":"Weekend retreat","location":"Main hall","startTime":"2026-12-19T09:00","endTime":"2026-12-19T17:00"}]"""

/**
 * A status with the morning done and the evening not; the date defaults to today so it matches the
 * today screen.
 */
fun statusJson(date: String = LocalDate.now().toString()) = """{"date":"$date","morningDone":true,"eveningDone":false,
    "sleepHours":7.5,"morningEnergyLevel":4,"morningMoodLevel":3,"fajr":true,"quran":false,"exercise":true,"morningCompletedAt":"06:10"}"""

@RunWith(RobolectricTestRunner::class)
class TodayCalendarTest {
    private val backend = Backend()

    @After fun close() = backend.close()

    @Test fun todayShowsEventsAndStatusAndAFailingReplyShowsItsError() {
        backend.reply("/api/calendar/today", EVENTS)
        backend.reply("/api/checkin/today-status", statusJson())
        val app = AppDriver(backend, token = "t")
        app.waitFor("Retreat")
        val shown = app.texts()
        listOf("Morning: done", "Sleep hours: 7.5", "Energy: 4", "Completed at: 06:10", "Evening: not done")
            .forEach { assertTrue(it, it in shown) }

        // The same path is answered again with a 500; Refresh must reload and show the HTTP error
        // in place of the earlier status.
        backend.reply("/api/checkin/today-status", "{}", code = 500)
        app.click("Refresh")
        app.waitFor("HTTP 500")
    }

    @Test fun calendarAsksTheMonthThenTheNextWeekAndListsItsEvents() {
        backend.reply("/api/calendar/range", EVENTS)
        val app = AppDriver(backend, token = "t")
        app.click("Calendar")
        app.settle()
        // Opening the calendar fetches the current month exactly once, keyed by numeric year and
        // month.
        val month = backend.requestsTo("/api/calendar/month").single().url
        val today = LocalDate.now()
        assertEquals(today.year.toString() to today.monthValue.toString(), month.queryParameter("year") to month.queryParameter("month"))

        app.click("Week")
        app.click("Next")
        app.waitFor("Retreat")
        // The Monday on or before today, plus one week; for a Thursday the 10th that is Monday the
        // 7th, then 14th, and the expected to is the 21st.
        val monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(1)
        val range = backend.requestsTo("/api/calendar/range").last().url
        assertEquals(monday.toString() to monday.plusDays(7).toString(), range.queryParameter("from") to range.queryParameter("to"))
    }

    @Test fun anEarlierMonthFetchFinishingLastDoesNotReplaceTheSelectedMonthsEvents() {
        // The current month's fetch is delayed past the fetch for the next month, which receives
        // an empty list.
        backend.reply("/api/calendar/month", EVENTS, delayMs = 2000)
        val app = AppDriver(backend, token = "t")
        val calendar = ViewModelProvider(app.activity)[CalendarViewModel::class.java]
        backend.awaitRequests("/api/calendar/month", 1)
        backend.reply("/api/calendar/month", "[]")
        calendar.nextMonth()
        Thread.sleep(2500)
        app.settle()
        // Only the selected month remains in the state, so the late events of the earlier month
        // must not be applied.
        assertEquals(CalendarUiState(selectedMonth = YearMonth.now().plusMonths(1)), calendar.state.value)
    }

    @Test fun aChosenEventOpensItsDetails() {
        backend.reply("/api/calendar/month", EVENTS)
        backend.reply("/api/calendar/events/7", EVENTS.trim('[', ']'))
        val app = AppDriver(backend, token = "t")
        app.click("Calendar")
        app.click("Retreat")
        app.waitFor("Location: Main hall")
        assertTrue("Description: Weekend retreat" in app.texts())
        // Opening the details makes exactly one request for event 7.
        assertEquals(1, backend.requestsTo("/api/calendar/events/7").size)
    }
}
