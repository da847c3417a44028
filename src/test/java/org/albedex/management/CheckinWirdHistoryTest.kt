/*
 * Drives the check-in, wird and history screens through AppDriver against a local Backend, then
 * inspects the JSON bodies and query strings the app sent. Each test first registers canned
 * replies per path, then clicks and types by visible label, then waits for a text to appear.
 * Checks read recorded requests, so a refused form is proven by the absence of a request rather
 * than only by the error text. One test reaches the WirdViewModel directly to control the order in
 * which two overlapping loads finish.
 */
package org.albedex.management

import androidx.lifecycle.ViewModelProvider
import java.time.LocalDate
import org.albedex.management.ui.WirdUiState
import org.albedex.management.ui.WirdViewModel
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CheckinWirdHistoryTest {
    private val backend = Backend()
    private val today = LocalDate.now().toString()
    /**
     * A saved quran_pages entry dated today; it serves as the reply to the save and to the range
     * lists, so the listed text matches what was typed.
     */
    private val entry = """{"id":3,"wirdType":"quran_pages","date":"$today","value":12.0,"notes":"Al-Kahf","createdAt":"t"}"""

    @After fun close() = backend.close()

    /**
     * Parses the body of the one request sent to path; single() fails the test if there were none
     * or several.
     */
    private fun sent(path: String) = JSONObject(backend.requestsTo(path).single().body!!.utf8())

    @Test fun morningCheckinSendsTheFormAndRefusesANonNumber() {
        backend.reply("/api/checkin/morning", statusJson())
        val app = AppDriver(backend, token = "t")
        app.click("Morning check-in")
        app.type("Sleep hours", "seven")
        app.click("Submit")
        app.waitFor("Enter sleep hours as a number")
        // The non-numeric sleep value must be rejected on the device, before any request leaves.
        assertTrue(backend.requestsTo("/api/checkin/morning").isEmpty())

        app.type("Sleep hours", "7.5")
        app.click("Fajr")
        app.click("Exercise")
        app.type("Note", "Slept well")
        app.click("Submit")
        app.waitFor("Morning check-in saved")
        val body = sent("/api/checkin/morning")
        assertEquals(7.5, body.getDouble("sleepHours"), 0.0)
        // Fajr and Exercise were clicked on and Quran left alone, so the flags read true, false,
        // true in this key order.
        assertEquals(listOf(true, false, true), listOf("fajr", "quran", "exercise").map(body::getBoolean))
        assertEquals("Slept well", body.getString("notes"))
    }

    @Test fun eveningCheckinSendsTheTogglesAndABlankReflectionAsNull() {
        backend.reply("/api/checkin/evening", statusJson())
        val app = AppDriver(backend, token = "t")
        app.click("Evening check-in")
        app.click("Duties")
        app.click("Salah")
        app.click("Submit")
        app.waitFor("Evening check-in saved")
        val body = sent("/api/checkin/evening")
        assertEquals(listOf(true, false, true), listOf("duties", "zikr", "salah").map(body::getBoolean))
        // isNull is true for a missing key and for JSON null alike, so either form of the blank
        // reflection passes.
        assertTrue(body.isNull("reflection"))
    }

    @Test fun wirdEntryIsSentAndListedFirstAndARatingOutOfRangeIsRefused() {
        backend.reply("/api/wird/entries/range", """[{"id":1,"wirdType":"dhikr","date":"$today","value":100.0}]""")
        backend.reply("/api/wird/entries", entry)
        val app = AppDriver(backend, token = "t")
        app.click("Wird")
        app.waitFor("Dhikr  100.0")
        app.type("Value", "12")
        app.type("Notes", "Al-Kahf")
        app.click("Save")
        app.waitFor("Saved")
        val body = sent("/api/wird/entries")
        assertEquals(listOf("quran_pages", today, "Al-Kahf"), listOf("wirdType", "date", "notes").map(body::getString))
        assertEquals(12.0, body.getDouble("value"), 0.0)
        val shown = app.texts()
        // indexOf gives -1 when the text is absent, so the range check fails both when the new
        // entry is missing and when it sits below the older Dhikr line.
        assertTrue(shown.indexOf("Quran pages  12.0  Al-Kahf") in 0 until shown.indexOf("Dhikr  100.0"))

        app.click("Prayer focus")
        app.type("Value", "7")
        app.click("Save")
        app.waitFor("Select a rating between 1 and 5")
        // Still one request: the rating of 7 was refused locally, and only the earlier save
        // reached the server.
        assertEquals(1, backend.requestsTo("/api/wird/entries").size)
    }

    @Test fun anEarlierDatesLoadFinishingLastDoesNotReplaceTheSelectedDatesEntries() {
        // Today's load is held back for 2 s so that it finishes after the load for the newly
        // chosen date.
        backend.reply("/api/wird/entries/range", "[$entry]", delayMs = 2000)
        val app = AppDriver(backend, token = "t")
        val wird = ViewModelProvider(app.activity)[WirdViewModel::class.java]
        // The delayed reply must be taken by the first request before the empty reply replaces it
        // for the next one.
        backend.awaitRequests("/api/wird/entries/range", 1)
        backend.reply("/api/wird/entries/range", "[]")
        wird.setDate("2026-12-01")
        Thread.sleep(2500)
        app.settle()
        // Equality with a state holding only the new date means the late entry from the earlier
        // load was dropped.
        assertEquals(WirdUiState(date = "2026-12-01"), wird.state.value)
    }

    @Test fun historyAsksBothRangesAndListsTheirReplies() {
        backend.reply("/api/checkin/history", "[${statusJson("2026-12-15")}]")
        backend.reply("/api/wird/entries/range", "[$entry]")
        val app = AppDriver(backend, token = "t")
        app.click("History")
        app.waitFor("$today  Quran pages  12.0  Al-Kahf")
        assertTrue("2026-12-15" in app.texts())
        // Six days back from today, both ends included, makes a seven-day window; both history
        // calls must use it.
        val from = LocalDate.now().minusDays(6).toString()
        for (path in listOf("/api/checkin/history", "/api/wird/entries/range")) {
            val url = backend.requestsTo(path).last().url
            assertEquals(from to today, url.queryParameter("from") to url.queryParameter("to"))
        }
    }
}
