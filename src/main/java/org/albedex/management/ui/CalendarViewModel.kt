/*
 * Holds the calendar screen's state and loads events for the selected month, week or day. Each
 * navigation method changes the month, the date or the mode in the state and then calls refresh.
 * Refresh takes a snapshot of the state, cancels any earlier fetch and starts a new one in the
 * view model scope. The result either replaces the events or sets the error, and in both cases the
 * loading flag is cleared.
 */
package org.albedex.management.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.DayOfWeek
import java.time.temporal.TemporalAdjusters
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.NetworkResult

@HiltViewModel
class CalendarViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(CalendarUiState(isLoading = true))
    val state: StateFlow<CalendarUiState> = _state.asStateFlow()

    /**
     * The first fetch starts on construction, which is why the state begins with isLoading set.
     */
    init { refresh() }

    /**
     * Month navigation moves only selectedMonth, and day or week navigation moves only
     * selectedDate, yet each one refetches whatever the current mode shows. For example, nextMonth
     * in Day mode reloads the same day.
     */
    fun previousMonth() { _state.value = _state.value.copy(selectedMonth = _state.value.selectedMonth.minusMonths(1)); refresh() }
    fun nextMonth() { _state.value = _state.value.copy(selectedMonth = _state.value.selectedMonth.plusMonths(1)); refresh() }
    fun previousDay() { _state.value = _state.value.copy(selectedDate = _state.value.selectedDate.minusDays(1)); refresh() }
    fun nextDay() { _state.value = _state.value.copy(selectedDate = _state.value.selectedDate.plusDays(1)); refresh() }
    fun previousWeek() { _state.value = _state.value.copy(selectedDate = _state.value.selectedDate.minusWeeks(1)); refresh() }
    fun nextWeek() { _state.value = _state.value.copy(selectedDate = _state.value.selectedDate.plusWeeks(1)); refresh() }
    fun setMode(mode: CalendarViewMode) { _state.value = _state.value.copy(mode = mode); refresh() }

    /** The running fetch, cancelled by the next refresh so that an older selection's events never land last. */
    private var refreshJob: Job? = null

    fun refresh() {
        // The snapshot is taken before launching, so the fetch uses the selection that triggered
        // this call even if the state changes before the coroutine runs.
        val current = _state.value
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            _state.value = _state.value.copy(isLoading = true, error = null)
            when (val result = when (current.mode) {
                CalendarViewMode.Month -> repository.month(current.selectedMonth.year, current.selectedMonth.monthValue)
                // The end of the range is the following day, so a single day is requested as a
                // one-day span passed as the dates' toString text.
                CalendarViewMode.Day -> repository.calendarRange(current.selectedDate.toString(), current.selectedDate.plusDays(1).toString())
                CalendarViewMode.Week -> {
                    // previousOrSame keeps a Monday as it is. A Thursday maps to the Monday three
                    // days earlier, and the range then ends on the Monday after that.
                    val weekStart = current.selectedDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
                    repository.calendarRange(weekStart.toString(), weekStart.plusWeeks(1).toString())
                }
            }) {
                is NetworkResult.Success -> _state.value = _state.value.copy(isLoading = false, events = result.data)
                is NetworkResult.Error -> _state.value = _state.value.copy(isLoading = false, error = result.message)
                is NetworkResult.Loading -> Unit
            }
        }
    }
}
