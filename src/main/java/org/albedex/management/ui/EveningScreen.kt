/*
 * Evening check-in form. The three toggles and the reflection field write into the view model, and
 * Submit calls its submit.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun EveningScreen(viewModel: EveningViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Column {
        Heading("Evening check-in")
        CheckRow("Duties", state.duties, viewModel::setDuties)
        CheckRow("Zikr", state.zikr, viewModel::setZikr)
        CheckRow("Salah", state.salah, viewModel::setSalah)
        OutlinedTextField(state.reflection, viewModel::setReflection, label = { Text("Reflection") })
        ErrorText(state.error)
        if (state.isSubmitted) Text("Evening check-in saved")
        // While saving, the spinner takes the button's place, so Submit cannot be pressed again
        // until saving ends.
        if (state.isSaving) CircularProgressIndicator() else Button(onClick = viewModel::submit) { Text("Submit") }
    }
}
