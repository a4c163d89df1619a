/*
 * Draws a button with 8 dp rounded corners and the caller's row content; a click navigates to the
 * purchase route.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvidex.app.navigation.Screen

internal class TrackerPurchaseButtonContent(
    private val navController: NavController?,
    private val content: @Composable RowScope.() -> Unit
) {
    @Composable
    operator fun invoke() {
        // Keyed on navController. A null controller makes the click do nothing, and the trailing
        // Unit gives the lambda a Unit return type.
        val onClick = remember(navController) {
            { navController?.navigate(Screen.Purchase.route); Unit }
        }
        Button(onClick = onClick, shape = RoundedCornerShape(8.dp), content = content)
    }
}
