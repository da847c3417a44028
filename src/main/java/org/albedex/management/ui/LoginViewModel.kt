/*
 * Holds the login form's fields as a state flow and submits them to the repository. The result
 * becomes either an authenticated flag or an error message. The base URL is prefilled from the
 * session store. Each setter replaces one field, and login validates before starting a coroutine.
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
import org.albedex.management.data.SessionStore

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val repository: BackendRepository,
    sessionStore: SessionStore,
) : ViewModel() {
    /**
     * Only the base URL is seeded. Username and password start from LoginUiState's defaults.
     */
    private val _state = MutableStateFlow(LoginUiState(baseUrl = sessionStore.baseUrl))
    val state: StateFlow<LoginUiState> = _state.asStateFlow()

    fun setBaseUrl(value: String) = update { it.copy(baseUrl = value) }

    fun setUsername(value: String) = update { it.copy(username = value) }

    fun setPassword(value: String) = update { it.copy(password = value) }

    fun login() {
        val current = _state.value
        // A whitespace-only field counts as blank. Validation returns early without launching and
        // without touching isLoading.
        if (current.baseUrl.isBlank() || current.username.isBlank() || current.password.isBlank()) {
            update { it.copy(errorMessage = "Base URL, username, and password are required") }
            return
        }
        viewModelScope.launch {
            update { it.copy(isLoading = true, errorMessage = null) }
            // The URL and username are trimmed, but the password is sent exactly as typed, so a
            // password like " abc " keeps its spaces.
            when (
                val result = repository.login(
                    baseUrl = current.baseUrl.trim(),
                    username = current.username.trim(),
                    password = current.password,
                )
            ) {
                is NetworkResult.Success -> update { it.copy(isLoading = false, isAuthenticated = true) }
                is NetworkResult.Error -> update { it.copy(isLoading = false, errorMessage = result.message) }
                // A Loading result changes nothing.
                NetworkResult.Loading -> Unit
            }
        }
    }

    /**
     * Applies the block to the current value and stores the result. Every setter and every login
     * step goes through here.
     */
    private fun update(block: (LoginUiState) -> LoginUiState) {
        _state.value = block(_state.value)
    }
}
