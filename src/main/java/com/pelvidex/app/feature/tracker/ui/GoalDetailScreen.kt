/*
 * Shows one goal with its logged progress, streaks and statistics, and owns every piece of screen
 * state that GoalDetailScreenContent works with. The goal comes from the view model's uiState, and
 * the progress entries come from a flow fetched once per goal id. The streaks are recomputed
 * through the view model whenever those entries change. From the entries the screen builds a date
 * map, a logged-today flag and the statistics, then passes them with all the dialog flags to
 * GoalDetailScreenContent. calculateStatistics turns the entries into per-period sums and a daily
 * average.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import com.pelvidex.app.data.model.GoalStreakInfo
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.LocalDate
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import java.time.temporal.WeekFields
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GoalDetailScreen(goalId: Int, viewModel: TrackerViewModel, navController: NavController) {
    val uiState = viewModel.uiState.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // remember(goalId) keeps one flow per goal, so recomposition does not call getProgressDates
    // again; the list stays empty until the flow first emits.
    val progressDatesListState = remember(goalId) { viewModel.getProgressDates(goalId) }.collectAsState(initial = emptyList())
    val progressDates = progressDatesListState.value
    // Starts from GoalStreakInfo(0, 0, null) and reruns calculateStreaks each time the progress
    // list changes, because that list is the key.
    val streakInfoState = produceState(GoalStreakInfo(0, 0, null), progressDates) {
        value = viewModel.calculateStreaks(goalId)
    }
    val currentMonthState = remember { mutableStateOf(YearMonth.now()) }
    val selectedCalendarViewState = remember { mutableStateOf(CalendarViewType.MONTH) }
    val showCongratsDialog = remember { mutableStateOf(false) }
    val showSetActiveDialog = remember { mutableStateOf(false) }
    val showProgressLoggedConfetti = remember { mutableStateOf(false) }
    val showProgressSubmissionForDate = remember { mutableStateOf<LocalDate?>(null) }
    val showProgressSubmissionForEdit = remember { mutableStateOf<ProgressDate?>(null) }
    val showEditDialog = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }

    // If the goal is not in the state, nothing below is composed, though the flow and flags above
    // stay remembered.
    val goal = uiState.value.goals.find { it.id == goalId } ?: return
    // The celebration follows the goal turning completed while this screen is open.
    val wasCompleted = remember { mutableStateOf(goal.isCompleted) }
    // Example: opened on an unfinished goal, wasCompleted is false; when logging completes the
    // goal, the key changes and the dialog opens once. Opened on a finished goal, both values are
    // already true and nothing shows.
    LaunchedEffect(goal.isCompleted) {
        if (goal.isCompleted && !wasCompleted.value) showCongratsDialog.value = true
        wasCompleted.value = goal.isCompleted
    }
    val today = LocalDate.now()
    // Keyed by date, so if two entries share a date the later one in the list wins; the key set is
    // what goes in as datesSet.
    val progressDateMap = progressDates.associateBy { it.date }

    // In the title, a null emoji becomes empty and trim drops the leading space it would leave.
    // GoalDetailScreenContent is called with all the state, and its result is then invoked with
    // the scaffold padding.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("${goal.emoji ?: ""} ${goal.title}".trim()) },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = {
                    IconButton(onClick = { showEditDialog.value = true }) {
                        Icon(Icons.Default.Edit, contentDescription = "Edit Goal")
                    }
                    IconButton(onClick = { showDeleteConfirm.value = true }) {
                        Icon(Icons.Default.Delete, contentDescription = "Delete Goal")
                    }
                }
            )
        }
    ) { padding ->
        GoalDetailScreenContent(
            goal = goal,
            accentColor = MaterialTheme.colorScheme.primary,
            modifier = Modifier.fillMaxSize(),
            datesSet = progressDateMap.keys,
            progressDateMap = progressDateMap,
            coroutineScope = coroutineScope,
            today = today,
            viewModel = viewModel,
            alreadyLoggedToday = today in progressDateMap,
            statisticsData = calculateStatistics(progressDates, today),
            isQuantitativeGoal = !goal.isHabitual,
            canLogProgress = !goal.isCompleted,
            navController = navController,
            showCongratsDialog = showCongratsDialog,
            showSetActiveDialog = showSetActiveDialog,
            showProgressLoggedConfetti = showProgressLoggedConfetti,
            progressDatesListState = progressDatesListState,
            currentMonthState = currentMonthState,
            selectedCalendarViewState = selectedCalendarViewState,
            showProgressSubmissionForDate = showProgressSubmissionForDate,
            showProgressSubmissionForEdit = showProgressSubmissionForEdit,
            streakInfoState = streakInfoState,
            showEditDialog = showEditDialog,
            uiState = uiState,
            showDeleteConfirm = showDeleteConfirm
        )(padding)
    }
}

/**
 * Units logged since the start of this year, month and (locale) week, in all, and per day since the
 * first entry, today included.
 */
internal fun calculateStatistics(progressDates: List<ProgressDate>, today: LocalDate): StatisticsData {
    // Counts entries on or after start with no upper bound, so an entry dated after today also
    // lands in every period.
    fun unitsSince(start: LocalDate) = progressDates.filter { !it.date.isBefore(start) }.sumOf { it.unitsCompleted }
    val total = progressDates.sumOf { it.unitsCompleted }
    // Days run from the earliest entry to today inclusive: an earliest entry 9 days ago gives 10
    // days, and 25 units over them average 2.5. With no entries, days is 0 and the average is 0.0.
    // The same guard gives 0.0 when the earliest entry is today's date plus one or later.
    val days = progressDates.minOfOrNull { it.date }?.let { ChronoUnit.DAYS.between(it, today) + 1 } ?: 0
    // with(dayOfWeek(), 1) moves today back to the default locale's first day of the week, so the
    // week period starts on that day.
    return StatisticsData(
        thisYear = unitsSince(today.withDayOfYear(1)),
        thisMonth = unitsSince(today.withDayOfMonth(1)),
        thisWeek = unitsSince(today.with(WeekFields.of(Locale.getDefault()).dayOfWeek(), 1)),
        total = total,
        avgPerDay = if (days > 0) total.toDouble() / days else 0.0
    )
}
