/*
 * Wird entry form and the entry list for one date. The date text, type chips, value and notes feed
 * the view model, and Save calls its submit. The state's entries are listed below, and
 * WirdEntryRow is shared with History.
 */
package org.albedex.management.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import org.albedex.management.data.api.WirdEntryDto

@Composable
fun WirdScreen(viewModel: WirdViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Column {
        Heading("Wird")
        // The date is free text. The label shows the expected format, and nothing on this screen
        // checks it.
        OutlinedTextField(state.date, viewModel::setDate, label = { Text("Date (yyyy-MM-dd)") })
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            dailyWirdTypes.forEach { type ->
                FilterChip(state.wirdType == type.key, onClick = { viewModel.setWirdType(type.key) }, label = { Text(type.label) })
            }
        }
        OutlinedTextField(state.value, viewModel::setValue, label = { Text("Value") })
        OutlinedTextField(state.notes, viewModel::setNotes, label = { Text("Notes") })
        ErrorText(state.error)
        if (state.saved) Text("Saved")
        // While loading, the spinner replaces Save, so no second save can start.
        if (state.isLoading) CircularProgressIndicator() else Button(onClick = viewModel::submit) { Text("Save") }
        Heading("Entries of ${state.date}")
        state.entries.forEach { WirdEntryRow(it) }
    }
}

/** An entry's type label (its key when the type is unknown), value and notes, after its date if asked. */
@Composable
fun WirdEntryRow(entry: WirdEntryDto, showDate: Boolean = false) {
    // An unknown key falls back to the raw string, so an entry typed "fasting" shows as fasting.
    val label = dailyWirdTypes.firstOrNull { it.key == entry.wirdType }?.label ?: entry.wirdType
    // takeIf gives null when showDate is false, and listOfNotNull then drops the date along with
    // null notes. The remaining parts are joined with two spaces.
    Text(listOfNotNull(entry.date.takeIf { showDate }, label, entry.value.toString(), entry.notes).joinToString("  "))
}
