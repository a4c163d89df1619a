/*
 * Draws one goal as a lazy-list item. It looks the goal up by index and wraps a GoalCard in an
 * AnimatedVisibility on the given column scope. It hands the card three remembered callbacks: a
 * click handler built by GoalDetailNavigation, a progress handler built by DateSelectedHandler
 * with the shared showProgressDialog state, and a date loader that calls the view model directly.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.ui.components.GoalCard
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import kotlinx.coroutines.CoroutineScope

internal class TrackerGoalItemContent(
    private val items: List<Goal>,
    private val columnScope: ColumnScope,
    private val navController: NavController?,
    private val coroutineScope: CoroutineScope,
    private val viewModel: TrackerViewModel,
    private val darkTheme: Boolean,
    private val showProgressDialog: MutableState<Pair<Goal, ProgressDate>?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Throws if index is outside items, so the lazy list must take its count from this same list.
        val goal = items[index]
        // visible is always true here. Each of the four transitions lasts 300 ms and scales or
        // fades between zero and full size or opacity.
        columnScope.AnimatedVisibility(
            visible = true,
            enter = scaleIn(animationSpec = tween(300), initialScale = 0f) + fadeIn(animationSpec = tween(300), initialAlpha = 0f),
            exit = scaleOut(animationSpec = tween(300), targetScale = 0f) + fadeOut(animationSpec = tween(300), targetAlpha = 0f)
        ) {
            // Rebuilt only when navController or goal changes.
            val onGoalClick = remember(navController, goal) { GoalDetailNavigation(navController, goal) }
            // Rebuilt when the coroutine scope, view model or goal changes, so progress is always
            // handled for the current goal.
            val onProgressClick = remember(coroutineScope, viewModel, goal) {
                DateSelectedHandler(coroutineScope, viewModel, goal, showProgressDialog)
            }
            // Keyed on viewModel only. It loads dates for whichever goal id GoalCard passes.
            val onDatesRequested = remember(viewModel) {
                { goalId: Int -> viewModel.getProgressDates(goalId) }
            }
            // darkTheme is passed through unchanged.
            GoalCard(goal = goal, onClick = onGoalClick, onProgressClick = onProgressClick, onDatesRequested = onDatesRequested, darkTheme = darkTheme)
        }
    }
}
