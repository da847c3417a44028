/*
 * Collects the morning check-in form (sleep hours as text, three yes/no habits and a note) and
 * submits it through the repository as a MorningCheckinRequest. Each setter updates one field of
 * the state flow. Submit parses sleep hours first, then, in a coroutine, raises isSubmitting,
 * sends the request and records either success or the error message.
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
import org.albedex.management.data.api.MorningCheckinRequest

@HiltViewModel
class MorningViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(MorningUiState())
    val state: StateFlow<MorningUiState> = _state.asStateFlow()

    fun setSleepHours(value: String) = update { it.copy(sleepHours = value) }

    fun setFajr(value: Boolean) = update { it.copy(fajr = value) }

    fun setQuran(value: Boolean) = update { it.copy(quran = value) }

    fun setExercise(value: Boolean) = update { it.copy(exercise = value) }

    fun setNote(value: String) = update { it.copy(note = value) }

    fun submit() {
        // Fields are read from this snapshot, so edits made while the request is in flight are not
        // sent.
        val current = _state.value
        val sleepValue = current.sleepHours.toDoubleOrNull()
        if (sleepValue == null) {
            update { it.copy(errorMessage = "Enter sleep hours as a number") }
            return
        }

        viewModelScope.launch {
            update { it.copy(isSubmitting = true, errorMessage = null) }
            // A blank note is sent as null. For example, "  " becomes null, while " ok " is sent
            // unchanged.
            val result = repository.submitMorning(
                MorningCheckinRequest(
                    sleepHours = sleepValue,
                    fajr = current.fajr,
                    quran = current.quran,
                    exercise = current.exercise,
                    notes = current.note.ifBlank { null },
                ),
            )
            // isSubmitting is cleared on both Success and Error. isSuccess is set only on Success
            // and is not reset anywhere in this class.
            when (result) {
                is NetworkResult.Success -> update { it.copy(isSubmitting = false, isSuccess = true) }
                is NetworkResult.Error -> update { it.copy(isSubmitting = false, errorMessage = result.message) }
                // A Loading result leaves the state as it is.
                NetworkResult.Loading -> Unit
            }
        }
    }

    /**
     * Applies the block to the current state and stores the result as the new value.
     */
    private fun update(block: (MorningUiState) -> MorningUiState) {
        _state.value = block(_state.value)
    }
}
