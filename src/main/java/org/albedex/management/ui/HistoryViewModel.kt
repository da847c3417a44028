/*
 * Loads the check-in history and wird entries for the state's from–to range and exposes them, with
 * loading and error flags, as one state flow. Construction triggers the first load. Each refresh
 * rewrites the state only through update.
 */
package org.albedex.management.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.NetworkResult

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    /**
     * Starts with isLoading true, so the first emission already matches the refresh that init
     * runs.
     */
    private val _state = MutableStateFlow(HistoryUiState(isLoading = true))
    val state: StateFlow<HistoryUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
        // The range comes from this snapshot taken before launching, so both requests use the same
        // from and to.
        val current = _state.value
        viewModelScope.launch {
            update { it.copy(isLoading = true, errorMessage = null) }
            val checkins = repository.checkinHistory(current.from.toString(), current.to.toString())
            // The second request runs only after the first returns, whatever the first result was.
            val wirdResult = repository.wirdEntries(current.from.toString(), current.to.toString())
            // Data is published only when both calls succeed. On any failure, copy keeps the
            // previously loaded checkins and wirdEntries in the state.
            if (checkins is NetworkResult.Success && wirdResult is NetworkResult.Success) {
                update {
                    it.copy(
                        isLoading = false,
                        checkins = checkins.data,
                        wirdEntries = wirdResult.data,
                    )
                }
            } else {
                // The check-in error message takes precedence over the wird one. The fixed text
                // covers results that are neither Success nor Error.
                val message = (checkins as? NetworkResult.Error)?.message
                    ?: (wirdResult as? NetworkResult.Error)?.message
                    ?: "Unable to load history"
                update { it.copy(isLoading = false, errorMessage = message) }
            }
        }
    }

    private fun update(block: (HistoryUiState) -> HistoryUiState) {
        _state.value = block(_state.value)
    }
}
