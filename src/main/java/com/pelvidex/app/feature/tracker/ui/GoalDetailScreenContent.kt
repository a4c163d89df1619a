/*
 * Renders the body of a goal's detail screen from state that the caller owns and passes in as
 * MutableState and State holders. Each composition reads those holders and shows up to three
 * celebration dialogs, the main EnhancedGoalDetailContent, and the new-entry sheet, edit sheet,
 * edit wizard and delete confirmation when their flags are set. The callbacks only write back into
 * the holders, and that write triggers the next recomposition. Tapping a date sets one of the two
 * submission states, which opens a ProgressSubmissionBottomSheet. Submitting the sheet calls
 * viewModel.submitProgress, clears that state and raises the confetti flag.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController

import com.pelvidex.app.R
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.GoalStreakInfo
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.goals.ui.components.GoalWizardDialog
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmission
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmissionBottomSheet
import com.pelvidex.app.feature.tracker.viewmodel.TrackerUiState
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import com.pelvidex.app.ui.components.CongratulationsDialog

import java.time.LocalDate
import java.time.YearMonth

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scaffold content of the goal detail screen
internal class GoalDetailScreenContent(
    val goal: Goal,
    val accentColor: Color,
    val modifier: Modifier,
    val datesSet: Set<LocalDate>,
    val progressDateMap: Map<LocalDate, ProgressDate>,
    val coroutineScope: CoroutineScope,
    val today: LocalDate,
    val viewModel: TrackerViewModel,
    val alreadyLoggedToday: Boolean,
    val statisticsData: StatisticsData,
    val isQuantitativeGoal: Boolean,
    val canLogProgress: Boolean,
    val navController: NavController?,
    val showCongratsDialog: MutableState<Boolean>,
    val showSetActiveDialog: MutableState<Boolean>,
    val showProgressLoggedConfetti: MutableState<Boolean>,
    val progressDatesListState: State<List<ProgressDate>>,
    val currentMonthState: MutableState<YearMonth>,
    val selectedCalendarViewState: MutableState<CalendarViewType>,
    val showProgressSubmissionForDate: MutableState<LocalDate?>,
    val showProgressSubmissionForEdit: MutableState<ProgressDate?>,
    val streakInfoState: State<GoalStreakInfo>,
    val showEditDialog: MutableState<Boolean>,
    val uiState: State<TrackerUiState>,
    val showDeleteConfirm: MutableState<Boolean>
) {

    /**
     * The invoke operator lets a Scaffold call the instance like a composable lambda. Dialogs are
     * emitted first, then the content, then the sheets, and each block depends only on its own
     * flag.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        if (showCongratsDialog.value) {
            // Celebration dialog; its title and message depend on whether the goal is completed
            CongratulationsDialog(
                title = if (this.goal.isCompleted) "🎉 Goal Completed!" else "🔥 Great Progress!",
                message = if (this.goal.isCompleted)
                    "Congratulations on completing your goal! You've shown incredible dedication."
                else
                    "You're making fantastic progress! Keep up the momentum.",
                onDismiss = { showCongratsDialog.value = false },
                primaryColor = this.accentColor
            )
        }

        // The flags are checked independently, so the congrats, reactivation and confetti dialogs
        // can all be composed at once if more than one is true.
        if (showSetActiveDialog.value) {
            CongratulationsDialog(
                title = "🚀 Goal Reactivated!",
                message = "Welcome back! Your goal is now active and ready for new progress.",
                onDismiss = { showSetActiveDialog.value = false },
                primaryColor = this.accentColor
            )
        }

        if (showProgressLoggedConfetti.value) {
            CongratulationsDialog(
                title = "Awesome!",
                message = "You've successfully logged your progress. Every step counts!",
                lottieRes = R.raw.confetti,
                onDismiss = { showProgressLoggedConfetti.value = false },
                primaryColor = this.accentColor
            )
        }

        // Main Goal Detail Content
        // Apply the passed paddingValues to the modifier
        val modifier = this.modifier.padding(paddingValues)
        // Reading .value during composition subscribes this call to the holder, so a change to
        // progress dates, month or view redraws the screen.
        val progressDates = progressDatesListState.value
        val currentMonth = currentMonthState.value

        val selectedView = selectedCalendarViewState.value

        // These are rebuilt on every composition. Writing the new month or view into the caller's
        // state is the only way the calendar changes.
        val onMonthChange = { month: YearMonth -> currentMonthState.value = month }
        val onViewChange = { view: CalendarViewType -> selectedCalendarViewState.value = view }
        // Remembered with these keys so the callback keeps its identity across recompositions; it
        // is rebuilt only when scope, today, view model or goal change. Today and future dates
        // open the new-entry sheet unless progress exists for that date, in which case the editor
        // opens instead. Past dates go to goalDateProgressAction.
        val onDateSelected = remember<(LocalDate) -> Unit>(coroutineScope, today, viewModel, goal) {
            { date: LocalDate ->
                coroutineScope.launch {
                    // Check if user is trying to log progress for today or a future date
                    if (date.isEqual(today) || date.isAfter(today)) {
                        // The view model is queried for this exact goal and date. A non-null
                        // result means an entry exists. For example, if today is day 10 and day 12
                        // is tapped with nothing logged, the new-entry sheet opens for day 12.
                        val alreadyLogged = viewModel.getProgressDateForGoalAndDate(goal.id, date) != null
                        if (!alreadyLogged) {
                            showProgressSubmissionForDate.value = date
                        } else {
                            // The entry is fetched a second time here and becomes the edit sheet's
                            // input.
                            showProgressSubmissionForEdit.value = viewModel.getProgressDateForGoalAndDate(goal.id, date)
                        }
                    } else {
                        // Past dates: log a new entry, edit an existing one, or toggle a habit day off
                        goalDateProgressAction(date, today, viewModel, goal, showProgressSubmissionForDate, showProgressSubmissionForEdit)
                    }
                }
            }
        }

        // This reads the system clock at tap time rather than the today property.
        val onAddProgress = { showProgressSubmissionForDate.value = LocalDate.now() }
        val streakInfo = streakInfoState.value
        // A goal with no unit gets empty unit text, so the content never receives null.
        val unitText = this.goal.unit ?: ""
        // The flag is passed down as a plain Boolean with a setter callback, so the child reads
        // and changes it without holding the MutableState.
        val setActiveStateSnapshot = showSetActiveDialog.value

        // Call EnhancedGoalDetailContent with the values it needs
        EnhancedGoalDetailContent(
            modifier = modifier,
            goal = this.goal,
            datesSet = this.datesSet,
            progressDatesList = progressDates,
            progressDateMap = this.progressDateMap,
            currentMonth = currentMonth,
            selectedCalendarView = selectedView,
            onMonthChange = onMonthChange,
            onCalendarViewChange = onViewChange,
            onDateSelected = onDateSelected,
            onAddProgress = onAddProgress,
            alreadyLoggedToday = this.alreadyLoggedToday,
            streakInfo = streakInfo,
            statisticsData = this.statisticsData,
            primaryColor = this.accentColor,
            isQuantitativeGoal = this.isQuantitativeGoal,
            unitText = unitText,
            canLogProgress = this.canLogProgress,
            viewModel = this.viewModel,
            showSetActiveDialog = setActiveStateSnapshot,
            onSetActiveDialogChange = { newValue -> showSetActiveDialog.value = newValue }
        )

        // The value is copied to a local because the holder's property cannot be smart-cast to
        // non-null.
        val submissionDateSnapshot = showProgressSubmissionForDate.value

        if (submissionDateSnapshot != null) {
            val onDismiss = { showProgressSubmissionForDate.value = null }

            // This remember sits inside the if block, so the callback is dropped when the sheet
            // closes and rebuilt the next time it opens.
            val onSubmit = remember<(ProgressSubmission) -> Unit>(coroutineScope, viewModel, goal) {
                { submission: ProgressSubmission ->
                    coroutineScope.launch {
                        // The two lines below run only after submitProgress returns. If it throws,
                        // the coroutine stops, the sheet stays open and no confetti appears.
                        viewModel.submitProgress(goal, submission)
                        showProgressSubmissionForDate.value = null
                        // Show confetti animation after successfully logging progress
                        showProgressLoggedConfetti.value = true
                    }
                }
            }

            // The sheet takes a ProgressDate, so for a new log one is built for the chosen date,
            // starting at one unit and no note.
            val tempProgressDate = ProgressDate(
                goalId = goal.id,
                date = submissionDateSnapshot,
                unitsCompleted = 1,
                note = null
            )

            ProgressSubmissionBottomSheet(
                goal = goal,
                progressDate = tempProgressDate,
                onDismiss = onDismiss,
                onSubmit = onSubmit
            )
        }

        // Handle progress submission for edit
        val submissionEditSnapshot = showProgressSubmissionForEdit.value

        // The edit path mirrors the new-entry path, except the sheet receives the stored entry
        // instead of a freshly built one.
        if (submissionEditSnapshot != null) {
            val onDismiss = { showProgressSubmissionForEdit.value = null }

            val onSubmit = remember<(ProgressSubmission) -> Unit>(coroutineScope, viewModel, goal) {
                { submission: ProgressSubmission ->
                    coroutineScope.launch {
                        viewModel.submitProgress(goal, submission)
                        // Clearing the edit state closes the sheet, and the confetti flag reuses
                        // the same dialog as a new log.
                        showProgressSubmissionForEdit.value = null
                        // Show confetti animation after successfully updating progress
                        showProgressLoggedConfetti.value = true
                    }
                }
            }

            ProgressSubmissionBottomSheet(
                goal = goal,
                progressDate = submissionEditSnapshot,
                onDismiss = onDismiss,
                onSubmit = onSubmit
            )
        }

        // Handle edit dialog
        if (showEditDialog.value) {
            // The wizard's creation callback is wired to updateGoal, so saving from here changes
            // the existing goal. Its lambda parameter shadows the goal property. The premium flag
            // comes from the current tracker UI state.
            GoalWizardDialog(
                goal = goal,
                onDismiss = { showEditDialog.value = false },
                onGoalCreated = remember(viewModel) { { goal: Goal -> viewModel.updateGoal(goal) } },
                isPremium = uiState.value.isPremium
            )
        }

        // Handle delete confirmation
        if (showDeleteConfirm.value) {
            // The confirm callback is remembered on the view model, goal and controller, so it
            // keeps its identity across recompositions.
            EnhancedDeleteConfirmationDialog(
                goalTitle = goal.title,
                onDismiss = { showDeleteConfirm.value = false },
                onConfirm = remember<() -> Unit>(viewModel, goal, navController) {
                    {
                        // deleteGoal is called directly in the click handler, not inside
                        // coroutineScope.
                        viewModel.deleteGoal(goal)
                        // With a null navController the goal is still deleted, but the screen
                        // stays where it is.
                        navController?.popBackStack()
                    }
                }
            )
        }
    }
}
