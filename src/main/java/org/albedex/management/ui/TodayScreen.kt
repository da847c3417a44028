/*
 * Today page, plus the display pieces other screens reuse. TodayScreen shows Refresh and the
 * check-in navigation, then today's events and status once data is present. EventRow serves
 * Calendar, CheckinStatus serves History, Field serves EventDetails, and Heading serves every
 * screen.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel
import org.albedex.management.data.api.CalendarEventDto
import org.albedex.management.data.api.TodayStatusDto

@Composable
fun TodayScreen(
    onOpenEvent: (Long) -> Unit,
    onMorning: () -> Unit,
    onEvening: () -> Unit,
    viewModel: TodayViewModel = viewModel(),
) {
    val state by viewModel.state.collectAsState()
    Column {
        Row {
            Button(onClick = viewModel::refresh) { Text("Refresh") }
            TextButton(onClick = onMorning) { Text("Morning check-in") }
            TextButton(onClick = onEvening) { Text("Evening check-in") }
        }
        // Spinner, error and data read separate fields, so they can show together if state holds
        // them at once.
        if (state.isLoading) CircularProgressIndicator()
        ErrorText(state.error)
        state.data?.let { data ->
            Heading("Today's events")
            // An empty event list shows a message, but the check-in status below is still drawn.
            if (data.events.isEmpty()) Text("No events today")
            data.events.forEach { EventRow(it, onOpenEvent) }
            CheckinStatus(data.status)
        }
    }
}

/** A day's check-in status: whether morning and evening are done, with their values. */
@Composable
fun CheckinStatus(status: TodayStatusDto) {
    // The heading always shows. Each Field below hides itself when null, so a day with no morning
    // values shows just "Morning: not done".
    Heading("Morning: " + if (status.morningDone) "done" else "not done")
    Field("Sleep hours", status.sleepHours)
    Field("Energy", status.morningEnergyLevel)
    Field("Mood", status.morningMoodLevel)
    Field("Fajr", status.fajr)
    Field("Quran", status.quran)
    Field("Exercise", status.exercise)
    Field("Completed at", status.morningCompletedAt)
    Heading("Evening: " + if (status.eveningDone) "done" else "not done")
    Field("Mood", status.eveningMoodLevel)
    Field("Stress", status.stressLevel)
    Field("Duties", status.duties)
    Field("Zikr", status.zikr)
    Field("Salah", status.salah)
    Field("Reflection", status.reflection)
    Field("Completed at", status.eveningCompletedAt)
}

/** An event's title and times, which opens its details. */
@Composable
fun EventRow(event: CalendarEventDto, onOpenEvent: (Long) -> Unit) {
    TextButton(onClick = { onOpenEvent(event.id) }) {
        // Each time loses its T, and listOfNotNull drops a missing end together with the dash.
        // Start 2026-12-10T09:30 and end 2026-12-10T10:30 give "title  2026-12-10 09:30 –
        // 2026-12-10 10:30". With no end, only the start follows the title.
        Text(event.title + "  " + listOfNotNull(event.startTime, event.endTime).joinToString(" – ") { it.replace('T', ' ') })
    }
}

@Composable
fun Heading(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium)
}

/** A label and its value; nothing when the value is null. */
@Composable
fun Field(label: String, value: Any?) {
    // The value prints through its toString, so Booleans show as true or false and 7.5 shows as
    // 7.5.
    if (value != null) Text("$label: $value")
}
