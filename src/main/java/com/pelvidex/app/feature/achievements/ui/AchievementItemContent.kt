/*
 * Renders one achievement row of a lazy list. It looks up the item by index and builds edit,
 * delete and share callbacks that are remembered per item. It then shows the detail content inside
 * an enter animation that is staggered by index. Sharing asks the view model for text and offers
 * it through a system chooser, showing a toast if that fails. The milestone and reflection
 * callbacks are passed through unchanged.
 */
package com.pelvidex.app.feature.achievements.ui

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel

/**
 * Content for lazy items
 */
class AchievementItemContent(
    private val items: List<Achievement>,
    private val context: Context,
    private val viewModel: AchievementsViewModel,
    private val onMarkMilestone: (Achievement) -> Unit,
    private val onAddReflection: (Achievement, String) -> Unit,
) {
    /**
     * Each row fades and slides in over 300 ms after a delay of index times 50 ms, so item 4
     * starts at 200 ms and finishes at 500 ms.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must be within the list, so the lazy list's count has to match the size of
        // this list or this lookup throws.
        val item = items[index]
        // Create the onEdit action
        val onEdit = remember(item) { onEditAction(viewModel, item) }

        // Create the onDelete action
        val onDelete = remember(item) { onDeleteAction(viewModel, item) }

        // Create the onShare action
        val onShare =
            remember(item, context) {
                {
                    // The text is requested when the user taps share, not during composition, so
                    // it reflects the item at that moment.
                    val shareText = viewModel.shareAchievement(item)

                    // Create a share intent
                    val shareIntent =
                        Intent().apply {
                            // A send action with a plain-text type lets any app that accepts plain
                            // text appear in the chooser.
                            action = Intent.ACTION_SEND
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, shareText)
                            // Starting an activity from a context that is not an Activity requires
                            // the new-task flag.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }

                    // Start the share activity
                    try {
                        // Any exception, such as no app being able to handle the intent, is caught
                        // and shown as a short toast with its message.
                        context.startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share Achievement",
                            ),
                        )
                    } catch (e: Exception) {
                        // Handle exception if sharing fails
                        Toast
                            .makeText(
                                context,
                                "Failed to share: ${e.message}",
                                Toast.LENGTH_SHORT,
                            ).show()
                    }
                }
            }

        // Animate the achievement item
        // Starting hidden and targeting visible lets the enter animation play on first composition.
        AnimatedVisibility(
            visibleState = remember { MutableTransitionState(false).apply { targetState = true } },
            enter =
                slideInVertically(
                    animationSpec = tween(durationMillis = 300, delayMillis = index * 50),
                    initialOffsetY = slideInInitialOffset,
                ) + fadeIn(tween(durationMillis = 300, delayMillis = index * 50)),
        ) {
            // Display the achievement detail
            achievementDetailContent(
                achievement = item,
                onEdit = onEdit,
                onDelete = onDelete,
                onShare = onShare,
                onMarkMilestone = onMarkMilestone,
                onAddReflection = onAddReflection,
            ).invoke()
        }
    }
}
