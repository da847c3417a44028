/*
 * Loads one event by id for a details screen. Each call to load resets the state to loading, then
 * replaces it whole with either the event or the error message, so nothing from an earlier event
 * carries over. The state starts out as loading even though nothing is fetched until load is
 * called.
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
class EventDetailsViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(EventDetailsUiState(isLoading = true))
    val state: StateFlow<EventDetailsUiState> = _state.asStateFlow()

    fun load(eventId: Long) {
        viewModelScope.launch {
            _state.value = EventDetailsUiState(isLoading = true)
            when (val result = repository.event(eventId)) {
                is NetworkResult.Success -> _state.value = EventDetailsUiState(event = result.data)
                is NetworkResult.Error -> _state.value = EventDetailsUiState(error = result.message)
                is NetworkResult.Loading -> Unit
            }
        }
    }
}
