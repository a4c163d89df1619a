/*
 * Lays out one wizard step inside a scrollable, padded column and routes it to the matching step
 * composable. Each step reads the shared wizard state and gets a callback that replaces that state
 * as a whole, so edits flow back through the same MutableState the caller owns. The Details step
 * only sets the caller's date and emoji picker flags to true; showing and closing those pickers
 * happens elsewhere. The Personalize step starts the image picker with an image MIME filter, and
 * its result comes back through the launcher's own callback.
 */
package com.pelvidex.app.feature.achievements.ui.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class AchievementWizardStepContent(
  val suggestedTitles: List<String>,
  val isPremium: Boolean,
  val imagePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
  val wizardState: MutableState<AchievementWizardState>,
  val showDatePicker: MutableState<Boolean>,
  val showEmojiPicker: MutableState<Boolean>
) {
  /**
   * Declared on AnimatedContentScope so it can serve as animated content; the step to show comes
   * in as the argument, not from wizardState.
   */
  @Composable
  operator fun AnimatedContentScope.invoke(step: AchievementWizardStep) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(20.dp),
      verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
      when (step) {
        AchievementWizardStep.Basic -> {
          val currentState = wizardState.value
          // Remembered with no keys, so one lambda instance is kept across recompositions; it
          // stays correct because it writes through the captured MutableState rather than a
          // snapshot value.
          val onStateChange = remember {
            { newState: AchievementWizardState -> wizardState.value = newState }
          }
          BasicStep(
            state = currentState,
            onStateChange = onStateChange,
            suggestedTitles = suggestedTitles
          )
        }
        AchievementWizardStep.Details -> {
          val currentState = wizardState.value
          val onStateChange = remember {
            { newState: AchievementWizardState -> wizardState.value = newState }
          }
          val onShowDatePicker = remember {
            { showDatePicker.value = true }
          }
          val onShowEmojiPicker = remember {
            { showEmojiPicker.value = true }
          }
          DetailsStep(
            state = currentState,
            onStateChange = onStateChange,
            onShowDatePicker = onShowDatePicker,
            onShowEmojiPicker = onShowEmojiPicker
          )
        }
        AchievementWizardStep.Personalize -> {
          val currentState = wizardState.value
          val onStateChange = remember {
            { newState: AchievementWizardState -> wizardState.value = newState }
          }
          // Keyed on the launcher, so a new launcher instance yields a fresh lambda instead of one
          // holding the old launcher.
          val onPickImage = remember(imagePickerLauncher) {
            { imagePickerLauncher.launch("image/*") }
          }
          PersonalizeStep(
            state = currentState,
            onStateChange = onStateChange,
            isPremium = isPremium,
            onPickImage = onPickImage
          )
        }
        AchievementWizardStep.Review -> {
          val currentState = wizardState.value
          val onStateChange = remember {
            { newState: AchievementWizardState -> wizardState.value = newState }
          }
          ReviewStep(state = currentState, onStateChange = onStateChange)
        }
      }
      // An extra 80dp at the end of the scrolling column leaves room below the last field.
      Spacer(modifier = Modifier.height(80.dp))
    }
  }
}
