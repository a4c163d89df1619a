/*
 * Click action that sends the captured wizard state with only the privacy field set to the
 * captured value.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal class ReviewStepPrivacyAction(
    private val onStateChange: (AchievementWizardState) -> Unit,
    private val state: AchievementWizardState,
    private val privacy: String,
) : () -> Unit {
    override fun invoke() {
        onStateChange(state.copy(privacy = privacy))
    }
}
