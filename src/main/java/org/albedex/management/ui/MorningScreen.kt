/*
 * Morning check-in form, plus the CheckRow toggle used by both check-in screens. Sleep hours is
 * free text kept as a string. The checkboxes and the note feed the view model, and Submit calls
 * its submit.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun MorningScreen(viewModel: MorningViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Column {
        Heading("Morning check-in")
        // Any text is accepted here. This screen never parses or checks the number.
        OutlinedTextField(state.sleepHours, viewModel::setSleepHours, label = { Text("Sleep hours") })
        CheckRow("Fajr", state.fajr, viewModel::setFajr)
        CheckRow("Quran", state.quran, viewModel::setQuran)
        CheckRow("Exercise", state.exercise, viewModel::setExercise)
        OutlinedTextField(state.note, viewModel::setNote, label = { Text("Note") })
        ErrorText(state.errorMessage)
        if (state.isSuccess) Text("Morning check-in saved")
        // The spinner replaces Submit while a submission runs, so it cannot be sent twice at once.
        // Success and error messages can show together if state has both set.
        if (state.isSubmitting) CircularProgressIndicator() else Button(onClick = viewModel::submit) { Text("Submit") }
    }
}

/** A labelled checkbox; the whole row toggles it. */
@Composable
fun CheckRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(Modifier.toggleable(checked, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        // With onCheckedChange null, the checkbox is display-only. A tap anywhere on the row
        // toggles once through toggleable instead of twice.
        Checkbox(checked, onCheckedChange = null)
        Text(label)
    }
}
