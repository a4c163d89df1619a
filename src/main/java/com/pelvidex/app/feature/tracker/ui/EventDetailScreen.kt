/*
 * Shows one tracked event, found by id in the view model's state, as a scrolling list of cards
 * under a top bar, with floating actions and two dialogs. The event is looked up in uiState again
 * on every recomposition, so edits, date changes and reminder toggles made through the view model
 * reach the cards with no extra wiring. Local flags decide which dialog is open, and the summary
 * dialog can close itself and open the edit wizard. Its delete path removes the event and leaves
 * the screen. EnhancedFloatingActions draws the action buttons as a stateless column that reports
 * clicks through callbacks.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.feature.events.ui.components.EventSummaryDialog
import com.pelvidex.app.feature.events.ui.components.EventWizardDialog
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EventDetailScreen(eventId: Int, viewModel: TrackerViewModel, navController: NavController) {
    val uiState by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // These four flags are handed as MutableState objects to EventDetailContent, so it can read
    // and change them; showSummary is kept local through the delegate instead.
    val expandedFab = remember { mutableStateOf(false) }
    val showEditDialog = remember { mutableStateOf(false) }
    val isDeleting = remember { mutableStateOf(false) }
    val isSharing = remember { mutableStateOf(false) }
    var showSummary by remember { mutableStateOf(false) }
    // The animated bar value starts at 0 on first composition and is kept across recompositions.
    val progress = remember { Animatable(0f) }

    // Keyed on the view model, this collector starts once and passes each text the view model
    // emits to ShareHelper.shareTextOnly. Because it sits above the early return, it keeps running
    // even when the event is not found.
    LaunchedEffect(viewModel) {
        viewModel.shareRequest.collect { text -> ShareHelper.shareTextOnly(context, text) }
    }

    // If no event has this id, for example right after a delete, nothing past this point is
    // composed, while the state and effect declared above stay in place.
    val event = uiState.events.find { it.id == eventId } ?: return
    val eventData = EventUIData.from(event, isSystemInDarkTheme())
    // Keyed on the target, so a new progressPercentage cancels the running animation and moves the
    // bar from its current value to the new one over 1000 ms.
    LaunchedEffect(eventData.progressPercentage) {
        progress.animateTo(eventData.progressPercentage, tween(1000))
    }

    // The floating action slot is filled by EventDetailContent, which gets the coroutine scope,
    // the context and the shared flags.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Event Details") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) { FuturisticTopBarIcon(eventData) }
                },
                actions = {
                    IconButton(onClick = { showSummary = true }) {
                        Icon(Icons.Default.MoreVert, contentDescription = "Event Summary", tint = eventData.primaryColor)
                    }
                }
            )
        },
        floatingActionButton = {
            EventDetailContent(
                event, eventData, viewModel, navController, coroutineScope, context,
                expandedFab, showEditDialog, isDeleting, isSharing
            )
        }
    ) { padding ->
        LazyColumn(contentPadding = PaddingValues(top = padding.calculateTopPadding(), bottom = 96.dp)) {
            // progress.asState() gives the hero card a read-only view of the animated value.
            item { HeroEventCardItem(event, eventData, progress.asState()) }
            item { CountdownCardItem(eventData) }
            item { StatusCardItem(eventData) }
            item { EventDetailsCardItem(event, eventData) }
        }
    }

    // Saving the wizard updates the event through the view model before closing it; the screen
    // then picks up the new version from uiState.
    if (showEditDialog.value) {
        EventWizardDialog(
            event = event,
            onDismiss = { showEditDialog.value = false },
            onSave = {
                viewModel.updateEvent(it)
                showEditDialog.value = false
            }
        )
    }

    if (showSummary) {
        // Each callback works on the event found in this composition. A date change stores a copy
        // with only the date replaced, and delete closes the dialog, deletes the event, then pops
        // back off this screen.
        EventSummaryDialog(
            event = event,
            onDismiss = { showSummary = false },
            onEdit = {
                showSummary = false
                showEditDialog.value = true
            },
            onToggleReminder = { viewModel.toggleEventReminder(event, it) },
            onChangeDate = { viewModel.updateEvent(event.copy(date = it)) },
            onDelete = {
                showSummary = false
                viewModel.deleteEvent(event)
                navController.popBackStack()
            },
            onShare = { viewModel.shareEvent(event) }
        )
    }
}

/**
 * Holds no state of its own: expandedFab and the busy flags come in as values, and every click
 * goes out through a callback, so the caller must update expandedFab in onExpandedChange for the
 * menu to open or close.
 */
@Composable
fun EnhancedFloatingActions(
    event: Event,
    eventData: EventUIData,
    viewModel: TrackerViewModel,
    navController: NavController?,
    expandedFab: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onEditClick: () -> Unit,
    isDeleting: Boolean,
    isSharing: Boolean,
    onDelete: () -> Unit,
    onShare: () -> Unit
) {
    // The main button's icon turns to 45 degrees when expanded and back to 0 when collapsed,
    // animated with the default spec.
    val rotation by animateFloatAsState(if (expandedFab) 45f else 0f, label = "fabRotation")
    Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        AnimatedVisibility(visible = expandedFab) {
            Column(horizontalAlignment = Alignment.End, verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Edit collapses the menu before calling onEditClick; share and delete only
                // forward the click and leave the menu as it is.
                SmallFloatingActionButton(
                    onClick = {
                        onExpandedChange(false)
                        onEditClick()
                    },
                    containerColor = eventData.secondaryColor,
                    contentColor = Color.White
                ) { Icon(Icons.Default.Edit, contentDescription = "Edit Event") }
                SmallFloatingActionButton(
                    onClick = onShare,
                    containerColor = eventData.secondaryColor,
                    contentColor = Color.White
                ) { ShareEventIconContent(isSharing) }
                // Delete uses a fixed container color rather than one taken from eventData.
                SmallFloatingActionButton(
                    onClick = onDelete,
                    containerColor = Color(0xFFE53E3E),
                    contentColor = Color.White
                ) { DeleteEventIconContent(isDeleting) }
            }
        }
        FloatingActionButton(
            onClick = { onExpandedChange(!expandedFab) },
            containerColor = eventData.primaryColor,
            contentColor = Color.White
        ) {
            Icon(Icons.Default.Add, contentDescription = "Event Actions", modifier = Modifier.rotate(rotation))
        }
    }
}
