/*
 * Supplies the lazy-list item shown when there are no goals; its callback sets showGoalWizard to
 * true so the goal wizard can open.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

internal class EmptyGoalsItemContent(
    private val showGoalWizard: MutableState<Boolean>,
) {
    val content: @Composable LazyItemScope.() -> Unit = {
        EmptyGoalsView(
            { showGoalWizard.value = true }
        )
    }
}
