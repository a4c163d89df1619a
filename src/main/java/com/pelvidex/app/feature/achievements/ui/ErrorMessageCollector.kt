/*
 * Writes the message of a throwable that ended the achievements UI state flow into a Compose
 * state, in the shape of a flow catch handler.
 */
package com.pelvidex.app.feature.achievements.ui

import androidx.compose.runtime.MutableState
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Stores the message of a flow failure
 */
class ErrorMessageCollector(
    private val errorMessage: MutableState<String?>,
) : suspend (FlowCollector<AchievementsUiState>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<AchievementsUiState>, cause: Throwable) {
        // A throwable without a message sets the state to null, which replaces any earlier
        // message, and nothing is emitted.
        errorMessage.value = cause.message
    }
}
