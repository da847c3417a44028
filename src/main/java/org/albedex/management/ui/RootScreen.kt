/*
 * Top-level navigation. RootScreen switches between sign-in and the app using RootViewModel's
 * signedIn flow. AppScreen keeps the current AppPage in remembered state and draws the matching
 * screen under a horizontally scrolling tab row. Sign out goes to RootViewModel, and a successful
 * sign-in asks it to check the stored token again.
 */
package org.albedex.management.ui

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

/** The screens of the signed-in app; EventDetails carries the chosen event's id. */
sealed interface AppPage {
    data object Today : AppPage
    data object Calendar : AppPage
    data object Wird : AppPage
    data object History : AppPage
    /**
     * Morning and Evening have no tab. Only the Today screen's buttons open them.
     */
    data object Morning : AppPage
    data object Evening : AppPage
    /**
     * back records which page opened the event, so Back returns to Today or Calendar.
     */
    data class EventDetails(val id: Long, val back: AppPage) : AppPage
}

/** Sign-in while no token is stored, else the app. */
@Composable
fun RootScreen(root: RootViewModel = viewModel()) {
    val signedIn by root.signedIn.collectAsState()
    Surface(Modifier.fillMaxSize()) {
        // When signedIn flips, the branch that leaves composition drops its remembered state.
        // After signing out and back in, AppScreen starts on Today again.
        if (signedIn) AppScreen(onSignOut = root::signOut) else LoginScreen(onSignedIn = root::refresh)
    }
}

@Composable
fun AppScreen(onSignOut: () -> Unit) {
    // remember keeps page only while in composition. It is not saved across activity recreation,
    // so a rotation returns to Today.
    var page by remember { mutableStateOf<AppPage>(AppPage.Today) }
    Column(Modifier.padding(8.dp)) {
        Row(Modifier.horizontalScroll(rememberScrollState())) {
            TextButton(onClick = { page = AppPage.Today }) { Text("Today") }
            TextButton(onClick = { page = AppPage.Calendar }) { Text("Calendar") }
            TextButton(onClick = { page = AppPage.Wird }) { Text("Wird") }
            TextButton(onClick = { page = AppPage.History }) { Text("History") }
            TextButton(onClick = onSignOut) { Text("Sign out") }
        }
        // One vertical scroll wraps every page, so the screens lay out as plain Columns with no
        // scrolling of their own.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // Binding current gives a stable value that smart-casts to EventDetails, so the branch
            // can read id and back, which the delegated page var does not allow.
            when (val current = page) {
                AppPage.Today -> TodayScreen(
                    onOpenEvent = { page = AppPage.EventDetails(it, back = AppPage.Today) },
                    onMorning = { page = AppPage.Morning },
                    onEvening = { page = AppPage.Evening },
                )
                AppPage.Calendar -> CalendarScreen(onOpenEvent = { page = AppPage.EventDetails(it, back = AppPage.Calendar) })
                is AppPage.EventDetails -> EventDetailsScreen(current.id, onBack = { page = current.back })
                AppPage.Morning -> MorningScreen()
                AppPage.Evening -> EveningScreen()
                AppPage.Wird -> WirdScreen()
                AppPage.History -> HistoryScreen()
            }
        }
    }
}
