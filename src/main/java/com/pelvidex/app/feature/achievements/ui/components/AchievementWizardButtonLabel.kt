/*
 * Supplies the wizard's forward-button text, read from a shared step state so the label follows
 * the current step.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class AchievementWizardButtonLabel(
  val currentStep: MutableState<AchievementWizardStep>
) {
  @Composable
  operator fun RowScope.invoke() {
    val label = when (currentStep.value) {
      // Only Review saves; every other step advances.
      AchievementWizardStep.Review -> "Save"
      else -> "Next"
    }
    Text(label)
  }
}
