/*
 * Builds the tracker start screen from the view model's uiState, which is collected once and read
 * through uiState.value everywhere below. The view model's isGoalsSelected flag decides which tab
 * is drawn, which list fills the LazyColumn and what the add button opens. Three remembered flags
 * hold the screen's own dialogs: the goal wizard, the event wizard and the progress sheet, which
 * TrackerGoalItemContent receives so it can open it. The premium prompt is the exception: it is
 * shown and cleared only through the view model. Dialogs are composed after the Box, so they are
 * drawn over the list.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.events.ui.components.EventWizardDialog
import com.pelvidex.app.feature.goals.ui.components.GoalWizardDialog
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmissionBottomSheet
import com.pelvidex.app.feature.tracker.viewmodel.DialogState
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import com.pelvidex.app.navigation.Screen

/**
 * Start screen: the summary, the Goals/Events tabs with their cards or empty states, an add
 * button for the open tab, the goal and event wizards and the premium prompt.
 */
@Composable
fun TrackerScreen(
    viewModel: TrackerViewModel,
    navController: NavController,
    onBadgeNavigate: () -> Unit = {},
    navigationPadding: PaddingValues = PaddingValues(0.dp)
) {
    val uiState = viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val darkTheme = isSystemInDarkTheme()
    val isGoalsSelected = uiState.value.isGoalsSelected
    // The remembered value is overwritten on every recomposition, so the view model's flag always
    // wins over anything written into this state: Goals gives 0 and Events gives 1.
    val selectedTabIndex = remember { mutableStateOf(0) }.apply { value = if (isGoalsSelected) 0 else 1 }
    val showGoalWizard = remember { mutableStateOf(false) }
    val showEventWizard = remember { mutableStateOf(false) }
    // Holds the goal and progress date for the open progress sheet. Null means no sheet is shown.
    val showProgressDialog = remember { mutableStateOf<Pair<Goal, ProgressDate>?>(null) }
    // Only one wizard is composed at a time. If both flags were true, the goal wizard would win.
    val dialogState = when {
        showGoalWizard.value -> DialogState.ShowGoalWizard
        showEventWizard.value -> DialogState.ShowEventWizard
        else -> DialogState.Hidden
    }

    Box(modifier = Modifier.fillMaxSize().padding(navigationPadding)) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Keeps the Column's receiver so item lambdas, whose own receiver is the lazy item
            // scope, can still hand it on.
            val column = this
            // The 88.dp bottom padding lets the last card scroll clear of the add button, which
            // sits over the bottom end with its 16.dp padding.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 88.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            stringResource(R.string.app_name),
                            style = MaterialTheme.typography.headlineMedium,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.weight(1f)
                        )
                        IconButton(onClick = onBadgeNavigate) {
                            Icon(Icons.Outlined.EmojiEvents, contentDescription = "Achievements")
                        }
                    }
                }
                item(content = ProgressSummaryItemContent(uiState).content)
                // The error row appears only while error is non-null, between the summary and the
                // banner.
                uiState.value.error?.let { error ->
                    item { Text(error, color = MaterialTheme.colorScheme.error) }
                }
                if (uiState.value.showUpgradeBanner) {
                    item {
                        Card(modifier = Modifier.fillMaxWidth()) {
                            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                                Text("The free plan holds 3 goals and 3 events. Go premium for unlimited tracking.")
                                TrackerPurchaseButtonContent(navController) { Text("Upgrade to Premium") }()
                            }
                        }
                    }
                }
                // Receives selectedTabIndex, which is already synced above, along with the view
                // model.
                item(content = TabRowItemContent(selectedTabIndex, listOf("Goals", "Events"), viewModel).content)
                if (isGoalsSelected) {
                    val goals = uiState.value.goals
                    if (goals.isEmpty()) {
                        item(content = EmptyGoalsItemContent(showGoalWizard).content)
                    } else {
                        // Keys come from goal ids and must be unique within the list. contentType
                        // always returns null, so every goal row shares one type.
                        items(
                            count = goals.size,
                            key = TrackerGoalItemKey({ it.id }, goals),
                            contentType = TrackerGoalItemContentType({ null }, goals)
                        ) { i ->
                            TrackerGoalItemContent(goals, column, navController, coroutineScope, viewModel, darkTheme, showProgressDialog)(this, i)
                        }
                    }
                } else {
                    val events = uiState.value.events
                    if (events.isEmpty()) {
                        item { TrackerEmptyEventsContent(showEventWizard)(this) }
                    } else {
                        // TrackerItemsKey is untyped, so the lambda casts to Event, and the key is
                        // asserted non-null because lazy keys cannot be null. Goals and events are
                        // never in the list together, so equal ids across them cannot clash.
                        val eventKey = TrackerItemsKey({ (it as Event).id }, events)
                        items(
                            count = events.size,
                            key = { eventKey(it)!! },
                            contentType = TrackerItemsContentType({ null }, events)
                        ) { i ->
                            TrackerEventItemContent(events, column, navController)(this, i)
                        }
                    }
                }
            }
        }
        // Opens the wizard that matches the open tab. Its label below follows the same choice.
        FloatingActionButton(
            onClick = { if (isGoalsSelected) showGoalWizard.value = true else showEventWizard.value = true },
            modifier = Modifier.align(Alignment.BottomEnd).padding(16.dp)
        ) {
            Icon(Icons.Filled.Add, contentDescription = if (isGoalsSelected) "Add goal" else "Add event")
        }
    }

    when (dialogState) {
        // onGoalCreated only passes the new goal to the view model. Here the wizard's flag is
        // cleared only by onDismiss.
        DialogState.ShowGoalWizard -> GoalWizardDialog(
            goal = null,
            onDismiss = { showGoalWizard.value = false },
            onGoalCreated = { viewModel.addGoal(it) },
            isPremium = uiState.value.isPremium
        )
        // Saving adds the event and then closes the wizard. Dismissing only closes it.
        DialogState.ShowEventWizard -> EventWizardDialog(
            event = null,
            onDismiss = { showEventWizard.value = false },
            onSave = {
                viewModel.addEvent(it)
                showEventWizard.value = false
            }
        )
        DialogState.Hidden -> Unit
    }

    // The pair is destructured into the sheet's goal and date. Both dismiss and submit set the
    // state back to null, which removes the sheet.
    showProgressDialog.value?.let { (goal, progressDate) ->
        ProgressSubmissionBottomSheet(
            goal = goal,
            progressDate = progressDate,
            onDismiss = { showProgressDialog.value = null },
            onSubmit = { submission ->
                viewModel.submitProgress(goal, submission)
                showProgressDialog.value = null
            }
        )
    }

    // Every exit calls dismissPremiumPrompt. Upgrade clears the flag before navigating, so the
    // prompt does not reappear when the user returns to this screen.
    if (uiState.value.showPremiumPrompt) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissPremiumPrompt() },
            title = { Text("Upgrade to Premium") },
            text = { Text("The free plan holds up to 3 goals and 3 events. Upgrade to add more.") },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.dismissPremiumPrompt()
                    navController.navigate(Screen.Purchase.route)
                }) { Text("Upgrade") }
            },
            dismissButton = { TextButton(onClick = { viewModel.dismissPremiumPrompt() }) { Text("Not now") } }
        )
    }
}
