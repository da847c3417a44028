/*
 * Builds one fixed light Material 3 color scheme and a composable wrapper that applies it to
 * whatever UI content is passed in.
 */
package org.albedex.management.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val colors = lightColorScheme(
    primary = Color(0xFF1F6F62),
    onPrimary = Color.White,
    secondary = Color(0xFF575E71),
    tertiary = Color(0xFF8A4F2D),
    background = Color(0xFFF8F9F7),
    surface = Color.White,
    surfaceVariant = Color(0xFFE5E8E2),
    outline = Color(0xFF72786F)
)

@Composable
fun ZManagementTheme(content: @Composable () -> Unit) {
    // Only the color scheme is overridden here, so typography and shapes keep MaterialTheme's
    // defaults.
    MaterialTheme(
        colorScheme = colors,
        content = content
    )
}
