/*
 * Tests WirdViewModel and HistoryViewModel directly over a real BackendRepository, without any
 * screen. The repository uses a new OkHttpClient and a SessionStore pointed at the local Backend.
 * waitUntil runs posted main-thread work until a condition holds, since requests finish off the
 * main thread.
 */
package org.albedex.management

import android.os.Looper
import okhttp3.OkHttpClient
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.SessionStore
import org.albedex.management.data.api.ApiFactory
import org.albedex.management.ui.HistoryViewModel
import org.albedex.management.ui.WirdViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    private val backend = Backend()
    private val repository = BackendRepository(
        ApiFactory(OkHttpClient()),
        SessionStore(RuntimeEnvironment.getApplication()).apply { baseUrl = backend.baseUrl },
    )

    @After fun close() = backend.close()

    /**
     * Polls up to 250 times with 20 ms sleeps, roughly 5 s, idling the main looper each round; it
     * throws once that runs out.
     */
    private fun waitUntil(done: () -> Boolean) {
        repeat(250) { if (done()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        throw AssertionError("timed out")
    }

    @Test fun wirdValuesFollowTheRulesOfTheirType() {
        val viewModel = WirdViewModel(repository)
        // Reuses one view model, so each call overwrites the type and value and reads the error
        // left by that submit.
        fun submit(type: String, value: String): String? {
            viewModel.setWirdType(type)
            viewModel.setValue(value)
            viewModel.submit()
            return viewModel.state.value.error
        }
        assertEquals("Enter a numeric value", submit("dhikr", "ten"))
        assertEquals("Enter a whole number for Quran pages", submit("quran_pages", "2.5"))
        assertEquals("Select a rating between 1 and 5", submit("prayer_focus", "0.5"))
        // 5.9 is accepted as a rating, while 0.5 is refused; together with the fractional study
        // minutes, that gives the two saves counted below.
        assertNull(submit("prayer_focus", "5.9"))
        assertNull(submit("study_minutes", "2.5"))
        waitUntil { backend.requestsTo("/api/wird/entries").size == 2 }
    }

    @Test fun historyShowsTheCheckinErrorBeforeTheWirdError() {
        backend.reply("/api/checkin/history", "{}", code = 500)
        val failing = HistoryViewModel(repository)
        waitUntil { !failing.state.value.isLoading }
        assertEquals("HTTP 500 Server Error", failing.state.value.errorMessage)

        // The check-in history now succeeds, but no reply is registered for the wird range, so the
        // 404 from that call is the expected message.
        backend.reply("/api/checkin/history", "[]")
        val wirdFailing = HistoryViewModel(repository)
        waitUntil { !wirdFailing.state.value.isLoading }
        assertEquals("HTTP 404 Client Error", wirdFailing.state.value.errorMessage)
    }
}
