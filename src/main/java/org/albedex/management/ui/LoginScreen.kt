/*
 * Sign-in form, plus the error line shared by every screen. The base URL, username and password
 * fields feed the view model. Sign in calls login, and a spinner replaces the button while
 * loading. Success is reported to the caller through a LaunchedEffect.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The sign-in form. onSignedIn runs on every state change once the view model is authenticated,
 * so the root can check again that a token is stored (after a sign-out it is not).
 */
@Composable
fun LoginScreen(onSignedIn: () -> Unit, viewModel: LoginViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state) { if (state.isAuthenticated) onSignedIn() }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Sign in", style = MaterialTheme.typography.headlineSmall)
        // Each field shows only what state holds, so typed text appears only after the view model
        // stores it through its setter.
        OutlinedTextField(state.baseUrl, viewModel::setBaseUrl, Modifier.fillMaxWidth(), label = { Text("Base URL") })
        OutlinedTextField(state.username, viewModel::setUsername, Modifier.fillMaxWidth(), label = { Text("Username") })
        // PasswordVisualTransformation masks only the displayed characters. The state still holds
        // the password in plain text.
        OutlinedTextField(
            state.password, viewModel::setPassword, Modifier.fillMaxWidth(),
            label = { Text("Password") }, visualTransformation = PasswordVisualTransformation(),
        )
        ErrorText(state.errorMessage)
        if (state.isLoading) CircularProgressIndicator() else Button(onClick = viewModel::login) { Text("Sign in") }
    }
}

/**
 * Draws nothing for a null message, so screens can pass their error field without checking it
 * first.
 */
@Composable
fun ErrorText(message: String?) {
    if (message != null) Text(message, color = MaterialTheme.colorScheme.error)
}
