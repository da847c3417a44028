/*
 * Starts the Compose UI: when created, the Hilt-injected activity shows RootScreen inside
 * ZManagementTheme, and RootScreen chooses between sign-in and the app.
 */
package org.albedex.management

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint
import org.albedex.management.ui.RootScreen
import org.albedex.management.ui.theme.ZManagementTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ZManagementTheme { RootScreen() } }
    }
}
