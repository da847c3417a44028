/*
 * Shows one event's details after loading it by id. Back calls onBack, which the caller points at
 * the page that opened the event.
 */
package org.albedex.management.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun EventDetailsScreen(id: Long, onBack: () -> Unit, viewModel: EventDetailsViewModel = viewModel()) {
    val state by viewModel.state.collectAsState()
    // Because the effect is keyed on id, the load runs on first composition and again only when id
    // changes, not on every recomposition.
    LaunchedEffect(id) { viewModel.load(id) }
    Column {
        TextButton(onClick = onBack) { Text("Back") }
        if (state.isLoading) CircularProgressIndicator()
        ErrorText(state.error)
        state.event?.let { event ->
            Heading(event.title)
            // Replacing T turns "2026-12-10T09:30" into "2026-12-10 09:30". Field hides Ends,
            // Location and Description when they are null.
            Field("Starts", event.startTime.replace('T', ' '))
            Field("Ends", event.endTime?.replace('T', ' '))
            Field("Location", event.location)
            Field("Description", event.description)
        }
    }
}
