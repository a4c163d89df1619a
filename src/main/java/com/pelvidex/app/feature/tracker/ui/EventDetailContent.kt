/*
 * Builds the callbacks for the event detail floating actions and passes them, with snapshots of
 * the current flags, to EnhancedFloatingActions. The expanded, edit-dialog, deleting and sharing
 * flags are MutableState objects owned by the caller, so every lambda writes back into caller
 * state instead of keeping its own. Delete and share each launch in the supplied coroutine scope,
 * raise their busy flag and collapse the menu first, then clear the flag after the awaited work
 * returns.
 */
package com.pelvidex.app.feature.tracker.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun EventDetailContent(event: Event, eventData: EventUIData, viewModel: TrackerViewModel, navController: NavController?, coroutineScope: CoroutineScope, context: Context, expandedFab: MutableState<Boolean>, showEditDialog: MutableState<Boolean>, isDeleting: MutableState<Boolean>, isSharing: MutableState<Boolean>) {
    val expanded = expandedFab.value
    val onExpandedChange: (Boolean) -> Unit = remember {
        { expandedState ->
            expandedFab.value = expandedState
        }
    }
    val onEditClick: () -> Unit = remember {
        {
            showEditDialog.value = true
        }
    }
    val deleting = isDeleting.value
    val sharing = isSharing.value
    // Keyed on the captured objects so a new event or scope yields a fresh lambda rather than one
    // that acts on a stale event.
    val onDelete = remember(coroutineScope, viewModel, event, navController) {
        val action: () -> Unit = {
            coroutineScope.launch {
                isDeleting.value = true
                expandedFab.value = false
                viewModel.deleteEvent(event)
                // With a null navController the event is deleted but the screen is not left.
                navController?.popBackStack()
                isDeleting.value = false
            }
        }
        action
    }
    val onShare = remember(coroutineScope, context, event, eventData) {
        val action: () -> Unit = {
            coroutineScope.launch {
                isSharing.value = true
                expandedFab.value = false
                ShareHelper.shareEventWithImage(context, event, eventData)
                isSharing.value = false
            }
        }
        action
    }

    EnhancedFloatingActions(
        event = event,
        eventData = eventData,
        viewModel = viewModel,
        navController = navController,
        expandedFab = expanded,
        onExpandedChange = onExpandedChange,
        onEditClick = onEditClick,
        isDeleting = deleting,
        isSharing = sharing,
        onDelete = onDelete,
        onShare = onShare
    )
}
