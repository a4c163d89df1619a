/*
 * Click action that reports the captured state with only its mood replaced. Every other wizard
 * field keeps its captured value.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal class PersonalizeStepMoodAction(
    private val onStateChange: (AchievementWizardState) -> Unit,
    private val state: AchievementWizardState,
    private val mood: String,
) : () -> Unit {
    override fun invoke() {
        onStateChange(state.copy(mood = mood))
    }
}
