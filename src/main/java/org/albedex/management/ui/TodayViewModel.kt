/*
 * Loads today's data from the repository into a single observable UI state, starting once on
 * construction and again whenever refresh is called.
 */
package org.albedex.management.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.albedex.management.data.BackendRepository
import org.albedex.management.data.NetworkResult

@HiltViewModel
class TodayViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(TodayUiState(isLoading = true))
    val state: StateFlow<TodayUiState> = _state.asStateFlow()

    init {
        refresh()
    }

    fun refresh() {
      viewModelScope.launch {
          // Clears the old error but keeps the previous data in place while the request runs.
          _state.value = _state.value.copy(isLoading = true, error = null)
          when (val result = repository.today()) {
              is NetworkResult.Success -> {
                  // Replaces the whole state, so every field except data falls back to the
                  // TodayUiState defaults.
                  _state.value = TodayUiState(data = result.data)
              }
              is NetworkResult.Error -> {
                  _state.value = TodayUiState(error = result.message)
              }
              // A Loading result makes no change, so isLoading stays true.
              NetworkResult.Loading -> Unit
          }
      }
    }
}
