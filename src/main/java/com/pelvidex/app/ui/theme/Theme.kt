/*
 * Wraps app content in a Material 3 theme whose color scheme is chosen from the darkTheme and
 * dynamicColor flags and the device API level. The same darkTheme flag sets the system bar icon
 * style in a launched effect, but only when a real activity window is reachable. Static colors
 * come from Color.kt and typography from Type.kt.
 */
package com.pelvidex.app.ui.theme

import android.os.Build
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Dark fallback used when dynamic color is off or the device is below API 31; roles left unset
 * keep Material 3 dark defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = Purple80,
    secondary = PurpleGrey80,
    tertiary = Pink80,
    background = DarkGray,
    surface = DarkGray
)

private val LightColorScheme = lightColorScheme(
    primary = Purple40,
    secondary = PurpleGrey40,
    tertiary = Pink40,
    background = LightGray,
    surface = White
)


@Composable
fun PelviDexTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    dynamicColor: Boolean = true,
    key: Any? = null,
    content: @Composable () -> Unit
) {
    Log.d("PelviDexTheme", "Applying PelviDexTheme with darkTheme: $darkTheme, dynamicColor: $dynamicColor, key: $key")
    val colorScheme: ColorScheme = when {
        // Dynamic color wins only when it is both requested and supported, so dynamicColor true on
        // API 30 falls through to the static branches.
        dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
            if (darkTheme) {
                Log.d("PelviDexTheme", "Using dynamic dark color scheme")
                dynamicDarkColorScheme(LocalContext.current)
            } else {
                Log.d("PelviDexTheme", "Using dynamic light color scheme")
                dynamicLightColorScheme(LocalContext.current)
            }
        }
        darkTheme -> {
            Log.d("PelviDexTheme", "Using static dark color scheme: $DarkColorScheme")
            DarkColorScheme
        }
        else -> {
            Log.d("PelviDexTheme", "Using static light color scheme: $LightColorScheme")
            LightColorScheme
        }
    }

    val view = LocalView.current
    // The safe cast yields null when the lifecycle owner is not a ComponentActivity, which sends
    // control to the warning branch.
    val activity = LocalLifecycleOwner.current as? ComponentActivity
    // System bar appearance can only be changed with a real activity window outside of previews
    if (!view.isInEditMode && activity != null) {
        // The effect reruns when darkTheme or key changes, so callers can force a reapply by
        // changing key while darkTheme stays the same.
        LaunchedEffect(darkTheme, key) {
            Log.d("PelviDexTheme", "Updating system bars for darkTheme: $darkTheme, key: $key")
            val windowInsetsController = WindowCompat.getInsetsController(activity.window, view)
            // A light appearance draws dark icons for light bars, so it is enabled only when the
            // theme is not dark.
            windowInsetsController.isAppearanceLightStatusBars = !darkTheme
            windowInsetsController.isAppearanceLightNavigationBars = !darkTheme
            Log.d("PelviDexTheme", "System bars updated: lightStatusBars=${!darkTheme}, lightNavigationBars=${!darkTheme}")
        }
    } else {
        Log.w("PelviDexTheme", "Unable to update system bars: activity=$activity, isInEditMode=${view.isInEditMode}")
    }


    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
    Log.d("PelviDexTheme", "MaterialTheme applied with colorScheme: $colorScheme")
}
