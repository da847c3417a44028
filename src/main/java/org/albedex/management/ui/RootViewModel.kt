package org.albedex.management.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.albedex.management.data.SessionStore

/**
 * Signed in while a token is stored: the app opens on sign-in without one and on the app with one.
 */
@HiltViewModel
class RootViewModel @Inject constructor(
    private val sessionStore: SessionStore,
) : ViewModel() {
    private val _signedIn = MutableStateFlow(hasToken())
    val signedIn: StateFlow<Boolean> = _signedIn.asStateFlow()

    fun refresh() {
        _signedIn.value = hasToken()
    }

    fun signOut() {
        sessionStore.token = null
        refresh()
    }

    private fun hasToken() = !sessionStore.token.isNullOrBlank()
}
