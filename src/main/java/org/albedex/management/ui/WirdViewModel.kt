/*
 * Keeps a wird entry form and the entries recorded for the selected date in one observable state,
 * and every change goes through update. The setters edit form fields and reset the saved flag;
 * changing the date also reloads the entries. refresh cancels any earlier load before starting a
 * new one. submit checks the typed value locally, sends it, and on success puts the created entry
 * at the front of the list.
 */
package org.albedex.management.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.NetworkResult
import org.albedex.management.data.api.WirdEntryRequest

@HiltViewModel
class WirdViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(WirdUiState(isLoading = true))
    val state: StateFlow<WirdUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    /**
     * update runs first, so the refresh that follows reads the new date.
     */
    fun setDate(value: String) = update { it.copy(date = value, saved = false) }.also { refresh() }

    /**
     * Clears the typed value so it does not carry over to a type with different checks, such as
     * whole numbers only or a rating.
     */
    fun setWirdType(value: String) = update { it.copy(wirdType = value, value = "", saved = false) }

    fun setValue(value: String) = update { it.copy(value = value, saved = false) }

    fun setNotes(value: String) = update { it.copy(notes = value, saved = false) }

    /** The running load, cancelled by the next refresh so that an older date's entries never land last. */
    private var refreshJob: Job? = null

    fun refresh() {
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch {
            update { it.copy(isLoading = true, error = null) }
            // Reads the date inside the coroutine, after any earlier setDate has been applied.
            val selectedDate = _state.value.date
            // from and to are the same date, so the query covers just that day.
            when (val result = repository.wirdEntries(from = selectedDate, to = selectedDate)) {
                is NetworkResult.Success -> update { it.copy(entries = result.data, isLoading = false) }
                is NetworkResult.Error -> update { it.copy(isLoading = false, error = result.message) }
                NetworkResult.Loading -> Unit
            }
        }
    }

    fun submit() {
        val current = _state.value
        // An unknown wirdType gives a null definition, so only the numeric check applies.
        val definition = dailyWirdTypes.firstOrNull { it.key == current.wirdType }
        val numeric = current.value.toDoubleOrNull()
        if (numeric == null) {
            update { it.copy(error = "Enter a numeric value") }
            return
        }
        // For example, 2.5 % 1.0 is 0.5 and is rejected, while 3.0 passes.
        if (definition?.integerOnly == true && numeric % 1.0 != 0.0) {
            update { it.copy(error = "Enter a whole number for ${definition.label}") }
            return
        }
        // Ratings are checked on the truncated whole part of the value
        if (definition?.kind == WirdValueKind.Rating && numeric.toInt() !in 1..5) {
            // For example, 5.9 becomes 5 and passes, while 0.5 becomes 0 and fails.
            update { it.copy(error = "Select a rating between 1 and 5") }
            return
        }
        viewModelScope.launch {
            update { it.copy(isLoading = true, error = null, saved = false) }
            // Built from the snapshot taken before launch, so edits made during the call do not
            // change what is sent. Blank notes are sent as null.
            val request = WirdEntryRequest(
                wirdType = current.wirdType,
                date = current.date,
                value = numeric,
                notes = current.notes.ifBlank { null },
            )
            when (val result = repository.createWirdEntry(request)) {
                is NetworkResult.Success -> update {
                    // Keeps the type and date, clears the inputs, and shows the new entry without
                    // a reload.
                    it.copy(
                        isLoading = false,
                        saved = true,
                        value = "",
                        notes = "",
                        entries = listOf(result.data) + it.entries,
                    )
                }
                is NetworkResult.Error -> update { it.copy(isLoading = false, error = result.message) }
                NetworkResult.Loading -> Unit
            }
        }
    }

    /**
     * Each change is computed from the state current at that moment, so fields set by other calls
     * are kept.
     */
    private fun update(block: (WirdUiState) -> WirdUiState) {
        _state.value = block(_state.value)
    }
}
