/*
 * Renders the mood option at each list index and marks it selected when it equals the wizard
 * state's mood. A click sends a state copy holding that mood.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class PersonalizeStepItemContent(
    private val items: List<Any?>,
    private val state: AchievementWizardState,
    private val onStateChange: (AchievementWizardState) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val mood = items[index] as String
        MoodButton(
            mood = mood,
            isSelected = state.mood == mood,
            onClick = remember(onStateChange, state, mood) {
                PersonalizeStepMoodAction(onStateChange, state, mood)
            }
        )
    }
}
