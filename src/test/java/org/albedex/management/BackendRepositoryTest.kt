/*
 * Tests BackendRepository's error handling against the fake Backend. An interceptor throws
 * IOException for the first n calls to mimic an offline client. The tests show one retry after an
 * I/O failure, no retry after an HTTP error, and that today fails when either of its two requests
 * fails.
 */
package org.albedex.management

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.NetworkResult
import org.albedex.management.data.SessionStore
import org.albedex.management.data.api.ApiFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackendRepositoryTest {
    private val backend = Backend()
    /**
     * One counter is shared by every repository built in a test, so it must be reset between them,
     * as the first test does.
     */
    private val calls = AtomicInteger()

    @After fun close() = backend.close()

    /** A repository whose first [failures] calls fail with an I/O error before reaching the server. */
    private fun repository(failures: Int) = BackendRepository(
        ApiFactory(OkHttpClient.Builder().addInterceptor { chain ->
            if (calls.incrementAndGet() <= failures) throw IOException("offline") else chain.proceed(chain.request())
        }.build()),
        SessionStore(RuntimeEnvironment.getApplication()).apply { baseUrl = backend.baseUrl },
    )

    @Test fun anIoFailureIsRetriedOnceAndASecondOneBecomesAnError() = runBlocking {
        backend.reply("/api/calendar/month", EVENTS)
        // With failures = 1, call 1 throws and the retry, call 2, succeeds. The single returned
        // event must have id 7.
        assertEquals(7L, (repository(failures = 1).month(2026, 12) as NetworkResult.Success).data.single().id)
        calls.set(0)
        // With failures = 2, both attempts throw and the error carries the exception's message. A
        // count of 2 shows there is no third attempt.
        assertEquals(NetworkResult.Error("offline"), repository(failures = 2).month(2026, 12))
        assertEquals(2, calls.get())
    }

    @Test fun anHttpErrorIsNotRetried() = runBlocking {
        backend.reply("/api/calendar/month", "{}", code = 500)
        assertTrue(repository(failures = 0).month(2026, 12) is NetworkResult.Error)
        // A single recorded request shows the 500 response was not retried.
        assertEquals(1, backend.requests.size)
    }

    @Test fun todayIsAnErrorWhenEitherCallFails() = runBlocking {
        backend.reply("/api/calendar/today", EVENTS)
        // First only the status request fails, then only the events request. Each case must give
        // Error, not partial data.
        backend.reply("/api/checkin/today-status", "{}", code = 500)
        assertTrue(repository(failures = 0).today() is NetworkResult.Error)
        backend.reply("/api/calendar/today", "{}", code = 500)
        backend.reply("/api/checkin/today-status", statusJson())
        assertTrue(repository(failures = 0).today() is NetworkResult.Error)
    }
}
