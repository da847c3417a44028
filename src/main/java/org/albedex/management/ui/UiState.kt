/*
 * Immutable state for each screen, plus the catalogue of wird types. The screens read these from
 * their view models' state flows, and the defaults give what is shown before any load. Date
 * defaults read the clock each time a default instance is built.
 */
package org.albedex.management.ui

import java.time.LocalDate
import java.time.YearMonth
import org.albedex.management.data.TodayBundle
import org.albedex.management.data.api.CalendarEventDto
import org.albedex.management.data.api.TodayStatusDto
import org.albedex.management.data.api.WirdEntryDto

/**
 * LoginScreen calls onSignedIn once isAuthenticated turns true.
 */
data class LoginUiState(
    val baseUrl: String = "",
    val username: String = "",
    val password: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isAuthenticated: Boolean = false,
)

data class TodayUiState(
    val isLoading: Boolean = false,
    val data: TodayBundle? = null,
    val error: String? = null,
)

/**
 * The entry order sets the chip order on the calendar screen.
 */
enum class CalendarViewMode { Month, Week, Day }

data class CalendarUiState(
    val mode: CalendarViewMode = CalendarViewMode.Month,
    val selectedMonth: YearMonth = YearMonth.now(),
    val selectedDate: LocalDate = LocalDate.now(),
    val events: List<CalendarEventDto> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
)

data class EventDetailsUiState(
    val isLoading: Boolean = false,
    val event: CalendarEventDto? = null,
    val error: String? = null,
)

data class MorningUiState(
    val sleepHours: String = "",
    val fajr: Boolean = false,
    val quran: Boolean = false,
    val exercise: Boolean = false,
    val note: String = "",
    val isSubmitting: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String? = null,
)

data class EveningUiState(
    val duties: Boolean = false,
    val zikr: Boolean = false,
    val salah: Boolean = false,
    val reflection: String = "",
    val isSaving: Boolean = false,
    val isSubmitted: Boolean = false,
    val error: String? = null,
)

data class WirdUiState(
    val date: String = LocalDate.now().toString(),
    val wirdType: String = dailyWirdTypes.first().key,
    val value: String = "",
    val notes: String = "",
    val entries: List<WirdEntryDto> = emptyList(),
    val isLoading: Boolean = false,
    val saved: Boolean = false,
    val error: String? = null,
)

/** The last seven days, today included. */
data class HistoryUiState(
    val from: LocalDate = LocalDate.now().minusDays(6),
    val to: LocalDate = LocalDate.now(),
    val checkins: List<TodayStatusDto> = emptyList(),
    val wirdEntries: List<WirdEntryDto> = emptyList(),
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
)

enum class WirdValueKind { Count, Minutes, Rating }

/**
 * key is matched against an entry's wirdType, and label is what the chips and entry rows display.
 */
data class WirdTypeDefinition(
    val key: String,
    val label: String,
    val kind: WirdValueKind,
    val integerOnly: Boolean,
)

/** Ratings are not integerOnly: WirdViewModel checks them on their whole part. */
val dailyWirdTypes = listOf(
    WirdTypeDefinition("quran_pages", "Quran pages", WirdValueKind.Count, integerOnly = true),
    WirdTypeDefinition("dhikr", "Dhikr", WirdValueKind.Count, integerOnly = true),
    WirdTypeDefinition("study_minutes", "Study minutes", WirdValueKind.Minutes, integerOnly = false),
    WirdTypeDefinition("prayer_focus", "Prayer focus", WirdValueKind.Rating, integerOnly = false),
)
