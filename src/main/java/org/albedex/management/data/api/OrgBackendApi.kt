/*
 * Declares the Retrofit HTTP interface to the backend: login, calendar reads, reading and creating
 * wird entries, and morning and evening check-ins. Each method is a suspend call, and Retrofit
 * converts the response body into the DTO types declared next to it. A non-2xx response makes the
 * call throw an HttpException instead of returning. The paths have no leading slash, so they
 * resolve relative to the Retrofit base URL.
 */
package org.albedex.management.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

// ── Retrofit Service ────────────────────────────────────────────────────────────────────────

interface OrgBackendApi {

    // Auth
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): LoginResponse

    // Calendar
    @GET("api/calendar/today")
    suspend fun todayEvents(): List<CalendarEventDto>

    @GET("api/calendar/month")
    suspend fun monthEvents(
        @Query("year") year: Int,
        @Query("month") month: Int
    ): List<CalendarEventDto>

    /**
     * The from and to values go out as plain query strings, and their date format is whatever the
     * caller passes, with no check here.
     */
    @GET("api/calendar/range")
    suspend fun rangeEvents(
        @Query("from") from: String,
        @Query("to") to: String
    ): List<CalendarEventDto>

    @GET("api/calendar/events/{id}")
    suspend fun event(@Path("id") id: Long): CalendarEventDto

    // Wird
    @GET("api/wird/entries/today")
    suspend fun todayWirdEntries(): List<WirdEntryDto>

    @GET("api/wird/entries/range")
    suspend fun wirdEntries(
        @Query("from") from: String,
        @Query("to") to: String
    ): List<WirdEntryDto>

    @POST("api/wird/entries")
    suspend fun createWirdEntry(@Body request: WirdEntryRequest): WirdEntryDto

    // Checkin — Morning & Evening
    @GET("api/checkin/today-status")
    suspend fun todayStatus(): TodayStatusDto

    @GET("api/checkin/history")
    suspend fun checkinHistory(
        @Query("from") from: String,
        @Query("to") to: String
    ): List<TodayStatusDto>

    /**
     * Both check-in submits return the updated day status, so a caller can refresh its state from
     * the response without calling todayStatus again.
     */
    @POST("api/checkin/morning")
    suspend fun submitMorning(@Body request: MorningCheckinRequest): TodayStatusDto

    @POST("api/checkin/evening")
    suspend fun submitEvening(@Body request: EveningCheckinRequest): TodayStatusDto

}
