/*
 * Opaque ARGB colors for the static schemes: the 80 set and DarkGray build the dark one, the 40
 * set, LightGray and White the light one.
 */
package com.pelvidex.app.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

val  DarkGray = Color(0xFF121212)
val  LightGray = Color(0xFFF5F5F5)
val  White = Color(0xFFFFFFFF)

val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)
val SurfaceColorAtElevation = Color(0xFF2D2C31)
