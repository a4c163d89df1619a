/*
 * Shows a row of pomodoro duration chips and sends each tap either to a duration change or to a
 * premium prompt. On each composition it reads the selected minutes and premium flag from the
 * shared state holder. It marks the matching chip as selected and enables only free durations
 * unless the user is premium. The view model receives the resulting calls.
 */
package com.pelvidex.app.feature.pomodoro.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelvidex.app.feature.pomodoro.viewmodel.PomodoroUiState
import com.pelvidex.app.feature.pomodoro.viewmodel.PomodoroViewModel

class DurationSelector(
    private val viewModel: PomodoroViewModel,
    private val uiState: State<PomodoroUiState>,
) {
    @Composable
    operator fun invoke() {
        // Only these minute values are enabled for users who are not premium.
        val freeDurations = listOf(5, 15)
        // Durations: 5 (Free), 15 (Free), 30 (Premium), 45 (Premium), 60 (Premium)
        val durations = listOf(5, 15, 30, 45, 60)
        // Must stay index-aligned with durations because each chip reads labels[index]; a shorter
        // list would throw.
        val labels = listOf("5m", "15m", "30m", "45m", "60m")

        Column(
            modifier =
                Modifier
                    .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "DURATION",
                style =
                    MaterialTheme.typography.labelMedium.copy(
                        fontWeight = FontWeight.Medium,
                        letterSpacing = 2.sp,
                    ),
                color = SoftGray,
                modifier = Modifier.padding(bottom = 16.dp),
            )

            // Horizontal Centered Options
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                // Reading uiState.value here, inside composition, makes the chips recompose
                // whenever the state changes.
                durations.forEachIndexed { index, minutes ->
                    val isSelected = uiState.value.selectedDurationMinutes == minutes
                    // For example, 30 minutes with isPremium false gives false, while 15 gives
                    // true whatever the premium flag.
                    val isEnabled = uiState.value.isPremium || minutes in freeDurations

                    // The click lambda captures isEnabled from this composition, so the branch it
                    // takes matches how the chip was drawn.
                    FuturisticChip(
                        label = labels[index],
                        selected = isSelected,
                        enabled = isEnabled,
                        onClick = {
                            if (isEnabled) {
                                viewModel.setDuration(minutes)
                            } else {
                                viewModel.showPremiumPrompt()
                            }
                        },
                    )
                }
            }
        }
    }
}
