/*
 * Builds an evening check-in in the state as the user toggles its three flags and edits the
 * reflection text, then sends it through the repository. The submit method marks the state as
 * saving, and on success sets isSubmitted. On an error it keeps the entered values and stores the
 * message.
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
import org.albedex.management.data.api.EveningCheckinRequest

@HiltViewModel
class EveningViewModel @Inject constructor(
    private val repository: BackendRepository,
) : ViewModel() {
    private val _state = MutableStateFlow(EveningUiState())
    val state: StateFlow<EveningUiState> = _state.asStateFlow()

    fun setDuties(value: Boolean) = update { it.copy(duties = value) }
    fun setZikr(value: Boolean) = update { it.copy(zikr = value) }
    fun setSalah(value: Boolean) = update { it.copy(salah = value) }
    fun setReflection(value: String) = update { it.copy(reflection = value) }

    fun submit() {
        // The fields are read before the coroutine starts, so edits made while saving are not part
        // of this request.
        val current = _state.value
        viewModelScope.launch {
            update { it.copy(isSaving = true, error = null) }
            val result = repository.submitEvening(
                EveningCheckinRequest(
                    duties = current.duties,
                    zikr = current.zikr,
                    salah = current.salah,
                    reflection = current.reflection.ifBlank { null },
                )
            )
            when (result) {
                is NetworkResult.Success -> update { it.copy(isSaving = false, isSubmitted = true) }
                is NetworkResult.Error -> update { it.copy(isSaving = false, error = result.message) }
                is NetworkResult.Loading -> Unit
            }
        }
    }

    /**
     * Replaces the whole state with the block's copy of it, so each setter changes one field and
     * keeps all the others.
     */
    private fun update(block: (EveningUiState) -> EveningUiState) {
        _state.value = block(_state.value)
    }
}
