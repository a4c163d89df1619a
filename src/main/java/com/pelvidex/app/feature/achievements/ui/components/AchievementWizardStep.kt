/*
 * Four steps in declared order, so ordinal runs from Basic at 0 to Review at 3.
 */
package com.pelvidex.app.feature.achievements.ui.components

enum class AchievementWizardStep {
    Basic, Details, Personalize, Review
}
