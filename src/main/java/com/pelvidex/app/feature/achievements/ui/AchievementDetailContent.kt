package com.pelvidex.app.feature.achievements.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stars
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.feature.achievements.ui.components.AchievementSummaryDialog
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel

internal fun onEditAction(viewModel: AchievementsViewModel, achievement: Achievement): () -> Unit =
    { viewModel.editAchievement(achievement) }

internal fun onDeleteAction(viewModel: AchievementsViewModel, achievement: Achievement): () -> Unit =
    { viewModel.deleteAchievement(achievement) }

internal val slideInInitialOffset: (Int) -> Int = { fullHeight -> fullHeight / 2 }

/**
 * The achievement's card; tapping it opens its summary dialog with the item actions.
 */
internal fun achievementDetailContent(
    achievement: Achievement,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
    onShare: () -> Unit,
    onMarkMilestone: (Achievement) -> Unit,
    onAddReflection: (Achievement, String) -> Unit
): @Composable () -> Unit = {
    var showSummary by remember { mutableStateOf(false) }
    Card(
        onClick = { showSummary = true },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp)
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(achievement.emoji, fontSize = 32.sp)
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    achievement.title,
                    style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.SemiBold)
                )
                Text(
                    listOf(achievement.category, achievement.date.toString()).filter { it.isNotBlank() }.joinToString(" · "),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            if (achievement.isMilestone) {
                Icon(Icons.Default.Stars, contentDescription = "Milestone", tint = MaterialTheme.colorScheme.primary)
            }
        }
    }
    if (showSummary) {
        AchievementSummaryDialog(
            achievement = achievement,
            onDismiss = { showSummary = false },
            onEdit = { showSummary = false; onEdit() },
            onDelete = { showSummary = false; onDelete() },
            onShare = onShare,
            onMarkMilestone = { showSummary = false; onMarkMilestone(achievement) },
            onAddReflection = { reflection -> showSummary = false; onAddReflection(achievement, reflection) }
        )
    }
}
