/*
 * Wraps the backend's HTTP calls so that each one returns a NetworkResult instead of throwing.
 * login saves the trimmed base URL and then the returned token in SessionStore. Every later call
 * asks the factory for a client built from whatever base URL is stored at that moment. Reads and
 * check-in submissions run through retryNetwork inside runCatchingNetwork, so a first I/O failure
 * gets one more try and any remaining failure becomes an Error. login and createWirdEntry are sent
 * only once.
 */
package org.albedex.management.data

import android.util.Log
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException
import org.albedex.management.data.api.ApiFactory
import org.albedex.management.data.api.CalendarEventDto
import org.albedex.management.data.api.EveningCheckinRequest
import org.albedex.management.data.api.LoginRequest
import org.albedex.management.data.api.MorningCheckinRequest
import org.albedex.management.data.api.OrgBackendApi
import org.albedex.management.data.api.TodayStatusDto
import org.albedex.management.data.api.WirdEntryDto
import org.albedex.management.data.api.WirdEntryRequest

/**
 * Keeps no state of its own; everything shared between calls lives in SessionStore.
 */
@Singleton
class BackendRepository @Inject constructor(
    private val apiFactory: ApiFactory,
    private val sessionStore: SessionStore
) {
    suspend fun login(baseUrl: String, username: String, password: String): NetworkResult<Unit> = runCatchingNetwork {
        val normalizedBaseUrl = baseUrl.trim()
        // Logs the trimmed username but never the password.
        Log.d("ZManagement", "Login request starting: baseUrl=$normalizedBaseUrl username=${username.trim()}")
        // The base URL is saved before the request, so it stays saved even if the login then
        // fails.
        sessionStore.baseUrl = normalizedBaseUrl
        val response = apiFactory.create(sessionStore.baseUrl)
            .login(LoginRequest(username.trim(), password))
        // Runs only after a reply arrives, so a failed login leaves any earlier token in place.
        sessionStore.token = response.token
        Log.d("ZManagement", "Login request succeeded")
    }

    suspend fun today(): NetworkResult<TodayBundle> = runCatchingNetwork {
        val api = api()
        // The two requests run one after the other and each gets its own single retry. If the
        // status request still fails after the events succeeded, the whole result is an Error and
        // the events are dropped.
        val events = retryNetwork { api.todayEvents() }
        val status = retryNetwork { api.todayStatus() }
        TodayBundle(events, status)
    }

    suspend fun month(year: Int, month: Int): NetworkResult<List<CalendarEventDto>> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.monthEvents(year, month) }
    }

    suspend fun calendarRange(from: String, to: String): NetworkResult<List<CalendarEventDto>> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.rangeEvents(from, to) }
    }

    suspend fun event(id: Long): NetworkResult<CalendarEventDto> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.event(id) }
    }

    suspend fun submitMorning(request: MorningCheckinRequest): NetworkResult<TodayStatusDto> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.submitMorning(request) }
    }

    suspend fun submitEvening(request: EveningCheckinRequest): NetworkResult<TodayStatusDto> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.submitEvening(request) }
    }

    suspend fun checkinHistory(from: String, to: String): NetworkResult<List<TodayStatusDto>> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.checkinHistory(from, to) }
    }

    suspend fun todayWirdEntries(): NetworkResult<List<WirdEntryDto>> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.todayWirdEntries() }
    }

    suspend fun wirdEntries(from: String, to: String): NetworkResult<List<WirdEntryDto>> = runCatchingNetwork {
        val api = api()
        retryNetwork { api.wirdEntries(from, to) }
    }

    suspend fun createWirdEntry(request: WirdEntryRequest): NetworkResult<WirdEntryDto> = runCatchingNetwork {
        val api = api()
        // Not retried: a create whose reply was lost may already be stored, and a second send would
        // store it twice.
        api.createWirdEntry(request)
    }

    /**
     * Reads sessionStore.baseUrl on each call, so a later login to another URL takes effect on the
     * next request.
     */
    private fun api(): OrgBackendApi = apiFactory.create(sessionStore.baseUrl)

    /**
     * Any Exception from the block, including a second I/O failure passed on by retryNetwork,
     * becomes an Error, so callers never see a throw; a null exception message falls back to a
     * fixed text. Cancellation is passed on, so a cancelled caller stops instead of showing it.
     */
    private suspend fun <T> runCatchingNetwork(block: suspend () -> T): NetworkResult<T> {
        return try {
            NetworkResult.Success(block())
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.e("ZManagement", "Network request failed", exception)
            NetworkResult.Error(exception.message ?: "Network request failed")
        }
    }

    // Retries the call once after an I/O failure.
    private suspend fun <T> retryNetwork(block: suspend () -> T): T {
        return try {
            block()
        } catch (_: IOException) {
            block()
        }
    }
}
