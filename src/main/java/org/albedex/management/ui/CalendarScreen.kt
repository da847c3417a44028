/*
 * Shows calendar events in a month, week or day view. The mode chips and the Previous/Next buttons
 * call the view model, and the screen redraws from the state it collects. Tapping an event passes
 * the event's id to onOpenEvent.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.time.temporal.TemporalAdjusters
import java.util.Locale

@Composable
fun CalendarScreen(onOpenEvent: (Long) -> Unit, viewModel: CalendarViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    Column {
        Row {
            // The chips follow the enum's order (Month, Week, Day), and the chip for the current
            // mode is marked selected.
            CalendarViewMode.entries.forEach { mode ->
                FilterChip(selected = state.mode == mode, onClick = { viewModel.setMode(mode) }, label = { Text(mode.name) })
            }
        }
        val (label, previous, next) = when (state.mode) {
            // The month name uses the device locale, for example "December 2026".
            CalendarViewMode.Month -> Triple(
                state.selectedMonth.month.getDisplayName(TextStyle.FULL, Locale.getDefault()) + " " + state.selectedMonth.year,
                viewModel::previousMonth, viewModel::nextMonth,
            )
            // previousOrSame keeps a Monday as it is. For 2026-12-10, a Thursday, the label reads
            // "Week of 2026-12-07".
            CalendarViewMode.Week -> Triple(
                "Week of " + state.selectedDate.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)),
                viewModel::previousWeek, viewModel::nextWeek,
            )
            CalendarViewMode.Day -> Triple(state.selectedDate.toString(), viewModel::previousDay, viewModel::nextDay)
        }
        Row {
            TextButton(onClick = previous) { Text("Previous") }
            Heading(label)
            TextButton(onClick = next) { Text("Next") }
        }
        if (state.isLoading) CircularProgressIndicator()
        ErrorText(state.error)
        // "No events" shows only after a load has finished without an error, so it never appears
        // next to the spinner or an error message.
        if (!state.isLoading && state.error == null && state.events.isEmpty()) Text("No events")
        state.events.forEach { EventRow(it, onOpenEvent) }
    }
}
