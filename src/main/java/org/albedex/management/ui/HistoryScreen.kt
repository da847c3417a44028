/*
 * Shows each day's check-in status and the wird entries over the state's from–to range, with a
 * Refresh button. Each day reuses CheckinStatus under its own date.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun HistoryScreen(viewModel: HistoryViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Column {
        Heading("History ${state.from} to ${state.to}")
        Button(onClick = viewModel::refresh) { Text("Refresh") }
        if (state.isLoading) CircularProgressIndicator()
        ErrorText(state.errorMessage)
        Heading("Check-ins")
        state.checkins.forEach { day ->
            Heading(day.date)
            CheckinStatus(day)
        }
        Heading("Wird entries")
        // showDate is true because entries here span several days, so each row starts with its
        // date.
        state.wirdEntries.forEach { WirdEntryRow(it, showDate = true) }
    }
}
