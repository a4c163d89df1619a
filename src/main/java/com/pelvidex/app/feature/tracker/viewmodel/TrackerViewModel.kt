/*
 * Holds the tracker screen's state for goals and events, and turns user actions into repository
 * writes, reminder jobs and notifications. On creation it merges the goal list, the event list and
 * the premium flag into one TrackerUiState flow that the UI reads. It also starts one-shot passes
 * for milestone hints and streak setup, plus a stale-goal check that keeps running. Action methods
 * launch in viewModelScope and pass the write to helper functions or action objects that receive
 * this view model; they then either clear the error or store the exception message in the state.
 * Goal reminders are one-time WorkManager jobs named after the goal id, so scheduling, replacing
 * and cancelling all use the same unique name.
 */
package com.pelvidex.app.feature.tracker.viewmodel

import android.Manifest
import android.app.NotificationChannel
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.compose.runtime.mutableStateMapOf
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Event
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.GoalStreakInfo
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.billing.data.BillingRepository
import com.pelvidex.app.feature.goals.ui.components.ProgressSubmission
import com.pelvidex.app.feature.goals.worker.GoalReminderWorker
import com.pelvidex.app.feature.tracker.viewmodel.deleteGoal as deleteGoalLogic
import com.pelvidex.app.feature.tracker.viewmodel.deleteProgress as deleteProgressLogic
import com.pelvidex.app.feature.tracker.viewmodel.markGoalComplete as markGoalCompleteLogic
import com.pelvidex.app.feature.tracker.viewmodel.setGoalActive as setGoalActiveLogic
import com.pelvidex.app.feature.tracker.viewmodel.submitProgress as submitProgressLogic
import com.pelvidex.app.feature.tracker.viewmodel.toggleEventReminder as toggleEventReminderLogic
import com.pelvidex.app.feature.tracker.viewmodel.updateEvent as updateEventLogic
import com.pelvidex.app.feature.tracker.viewmodel.updateGoal as updateGoalLogic
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.YearMonth
import java.time.temporal.WeekFields
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository, the billing source and the application Context. The repository and
 * context are internal so the helper functions and action objects can reach them through this
 * instance.
 */
@HiltViewModel
class TrackerViewModel @Inject constructor(
    internal val repository: PelviDexRepository,
    private val billingRepository: BillingRepository,
    @ApplicationContext internal val context: Context
) : ViewModel() {

    /**
     * Single source of screen state. It is internal so helpers outside the class can update it
     * too; the UI sees only the read-only uiState.
     */
    internal val _uiState = MutableStateFlow(TrackerUiState())
    val uiState: StateFlow<TrackerUiState> = _uiState.asStateFlow()

    /**
     * When true, the combined state reports premium whatever billing says, which lifts the
     * three-item limits in addGoal and addEvent.
     */
    internal val DEBUG_PREMIUM_STATUS = false

    init {
        viewModelScope.launch {
            // Re-runs whenever any of the three flows emits. The combiner's result is then
            // overridden with the raw lists, the effective premium flag and a cleared error.
            // update { state } swaps in that value as a whole rather than merging it with the
            // current state.
            combine(
                repository.getAllGoals(),
                repository.getAllEvents(),
                billingRepository.isPremium(),
            ) { goals, events, isPremium ->
                TrackerUiStateCombiner(this@TrackerViewModel)(goals, events, isPremium).copy(
                    goals = goals,
                    events = events,
                    isPremium = DEBUG_PREMIUM_STATUS || isPremium,
                    error = null
                )
            }.collect { state ->
                _uiState.update { state }
            }
        }
        // These three run after the collector coroutine is launched, each in its own coroutine.
        // Milestone and streak setup read one snapshot of the goals, while the stale check keeps
        // collecting.
        checkForStaleGoals()
        suggestMilestones() // Call milestone suggestions
        initializeStreaks() // Initialize streaks for habitual goals
    }

    /**
     * Caches one heatmap StateFlow per goal id, so repeated calls during recomposition get the
     * same flow instead of building a new stateIn each time.
     */
    private val _heatmapDatesMap = mutableStateMapOf<Int, StateFlow<Set<LocalDate>>>()
    /**
     * Has no replay, so a share text emitted while nothing is collecting is dropped and not
     * delivered later.
     */
    private val _shareRequest = MutableSharedFlow<String>()
    val shareRequest = _shareRequest

    fun selectGoals() {
        _uiState.update { it.copy(isGoalsSelected = true) }
        Log.d("FAB_DEBUG", "Selected Goals tab")
    }

    fun selectEvents() {
        _uiState.update { it.copy(isGoalsSelected = false) }
        Log.d("FAB_DEBUG", "Selected Events tab")
    }

    /**
     * Free users may hold at most three goals. With three already listed and no premium, only the
     * prompt flag is set and nothing is written. The check reads the current state synchronously,
     * before the coroutine starts.
     */
    fun addGoal(goal: Goal) {
        if (!_uiState.value.isPremium && _uiState.value.goals.size >= 3) {
            Log.d("FAB_DEBUG", "Premium prompt triggered for goal addition")
            _uiState.update { it.copy(showPremiumPrompt = true) }
            return
        }
        viewModelScope.launch {
            try {
                AddGoalAction(goal, this@TrackerViewModel).execute()
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to add goal") }
            }
        }
    }

    /**
     * Passing null clears the goal being edited.
     */
    fun editGoal(goal: Goal?) {
        Log.d("FAB_DEBUG", "Editing goal: ${goal?.title ?: "null"}")
        _uiState.update { it.copy(editingGoal = goal) }
    }

    fun updateGoal(goal: Goal) {
        viewModelScope.launch {
            try {
                updateGoalLogic(goal)
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to update goal") }
            }
        }
    }

    /**
     * The reminder job is cancelled only after the delete succeeds. If deleteGoalLogic throws, the
     * pending reminder stays queued.
     */
    fun deleteGoal(goal: Goal) {
        viewModelScope.launch {
            try {
                deleteGoalLogic(goal)
                _uiState.update { it.copy(error = null) }
                WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_${goal.id}")
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to delete goal") }
            }
        }
    }

    fun markGoalComplete(goal: Goal) {
        viewModelScope.launch {
            try {
                markGoalCompleteLogic(goal)
                _uiState.update { it.copy(error = null) }
                // Same unique work name as in scheduleGoalReminder, so a completed goal stops
                // getting reminders.
                WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_${goal.id}")
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to mark goal complete") }
            }
        }
    }

    fun setGoalActive(goal: Goal) {
        viewModelScope.launch {
            try {
                setGoalActiveLogic(goal)
                _uiState.update { it.copy(error = null) }
                // Scheduling runs after activation. If the goal has reminders off or no time set,
                // scheduleGoalReminder cancels any existing job instead.
                scheduleGoalReminder(goal)
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to activate goal") }
            }
        }
    }

    fun deleteProgress(goalId: Int, date: LocalDate) {
        viewModelScope.launch {
            try {
                deleteProgressLogic(goalId, date)
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to delete progress") }
            }
        }
    }

    /**
     * Takes one snapshot of the goal's progress rows and returns the first one on the given date,
     * or null if none matches.
     */
    suspend fun getProgressDateForGoalAndDate(goalId: Int, date: LocalDate): ProgressDate? {
        return repository.getProgressDates(goalId).first().find { it.date == date }
    }

    fun submitProgress(goal: Goal, submission: ProgressSubmission) {
        viewModelScope.launch {
            try {
                // The check sits inside the try, so a negative count shows up as the state's error
                // message rather than crashing the coroutine.
                if (submission.unitsCompleted < 0) {
                    throw IllegalArgumentException("Units completed cannot be negative")
                }
                submitProgressLogic(goal, submission)
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to submit progress") }
            }
        }
    }

    fun getProgressDates(goalId: Int): Flow<List<ProgressDate>> {
        return repository.getProgressDates(goalId)
    }

    /**
     * Only rows with a non-null note count as heatmap dates. The flow starts empty, and it stops
     * the upstream five seconds after the last subscriber leaves, so a quick configuration change
     * does not restart the query.
     */
    fun getHeatmapDates(goalId: Int): StateFlow<Set<LocalDate>> {
        return _heatmapDatesMap.getOrPut(goalId) {
            repository.getProgressDates(goalId)
                .map { dates -> dates.filter { it.note != null }.map { it.date }.toSet() }
                .stateIn(
                    scope = viewModelScope,
                    started = SharingStarted.WhileSubscribed(5000),
                    initialValue = emptySet()
                )
        }
    }

    fun addEvent(event: Event) {
        // Same three-item free limit as addGoal, counted against events.
        if (!_uiState.value.isPremium && _uiState.value.events.size >= 3) {
            Log.d("FAB_DEBUG", "Premium prompt triggered for event addition")
            _uiState.update { it.copy(showPremiumPrompt = true) }
            return
        }
        viewModelScope.launch {
            try {
                AddEventAction(event, this@TrackerViewModel).execute()
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to add event") }
            }
        }
    }

    fun editEvent(event: Event) {
        Log.d("FAB_DEBUG", "Editing event: ${event.title}")
        _uiState.update { it.copy(editingEvent = event) }
    }

    /**
     * On success this clears the event being edited but leaves any earlier error in place, unlike
     * the other actions.
     */
    fun updateEvent(event: Event) {
        viewModelScope.launch {
            try {
                updateEventLogic(event)
                _uiState.update { it.copy(editingEvent = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to update event") }
            }
        }
    }

    fun deleteEvent(event: Event) {
        viewModelScope.launch {
            try {
                DeleteEventAction(event, this@TrackerViewModel).execute()
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to delete event") }
            }
        }
    }

    /**
     * A null reminder is passed through to the toggle logic as is.
     */
    fun toggleEventReminder(event: Event, reminder: String?) {
        viewModelScope.launch {
            try {
                toggleEventReminderLogic(event, reminder)
                _uiState.update { it.copy(error = null) }
            } catch (e: Exception) {
                _uiState.update { it.copy(error = e.message ?: "Failed to toggle reminder") }
            }
        }
    }

    /**
     * Builds one line each for title and date, and adds location and notes lines only when they
     * are non-null. The text goes to shareRequest for the UI to hand off.
     */
    fun shareEvent(event: Event) {
        val shareText = buildString {
            appendLine("${event.emoji} ${event.title}")
            appendLine("\ud83d\udcc5 Date: ${event.date}")
            event.location?.let { appendLine("\ud83d\udccd Location: $it") }
            event.notes?.let { appendLine("\ud83d\udcdd Notes: $it") }
        }
        viewModelScope.launch {
            _shareRequest.emit(shareText)
        }
    }

    fun dismissPremiumPrompt() {
        Log.d("FAB_DEBUG", "Dismissing premium prompt")
        _uiState.update { it.copy(showPremiumPrompt = false) }
    }

    private fun checkForStaleGoals() {
        viewModelScope.launch {
            // This keeps collecting, so every change to the goal list re-sends the stale and
            // overdue notices. They all use the default id 0, so each replaces the one before it.
            repository.getAllGoals().collect(StaleGoalChecker(this@TrackerViewModel))
        }
    }

    /**
     * A job is scheduled only when reminders are on and both hour and minute are set; otherwise
     * any queued job for this goal is cancelled. The first run is the reminder time today, pushed
     * one period ahead if that time is not later than now. Example: an 08:00 daily reminder set at
     * 09:30 becomes 08:00 tomorrow, a delay of about 22.5 hours. A weekly one moves seven days
     * ahead.
     */
    internal fun scheduleGoalReminder(goal: Goal) {
        if (!goal.reminder || goal.reminderHour == null || goal.reminderMinute == null) {
            Log.d("FAB_DEBUG", "Skipping goal reminder scheduling for ${goal.title}")
            WorkManager.getInstance(context).cancelUniqueWork("goal_reminder_${goal.id}")
            return
        }
        val now = LocalDateTime.now()
        var nextReminder = LocalDateTime.now()
            .withHour(goal.reminderHour)
            .withMinute(goal.reminderMinute)
            .withSecond(0)
            .withNano(0)
        if (nextReminder.isBefore(now) || nextReminder.isEqual(now)) {
            // Any frequency other than the three known values, including null, advances by one
            // day.
            nextReminder = when (goal.frequency) {
                "Daily" -> nextReminder.plusDays(1)
                "Weekly" -> nextReminder.plusWeeks(1)
                "Monthly" -> nextReminder.plusMonths(1)
                else -> nextReminder.plusDays(1)
            }
        }
        val delay = Duration.between(now, nextReminder).toMillis()
        Log.d("FAB_DEBUG", "Scheduling initial reminder for ${goal.title} (id=${goal.id}) in ${delay / 1000} seconds")
        // Hour, minute and frequency go into the work's input data, with frequency defaulting to
        // Daily, so the worker has the schedule when it runs.
        val workRequest = OneTimeWorkRequestBuilder<GoalReminderWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(
                workDataOf(
                    "goalId" to goal.id,
                    "reminderHour" to goal.reminderHour,
                    "reminderMinute" to goal.reminderMinute,
                    "frequency" to (goal.frequency ?: "Daily")
                )
            )
            .build()
        // REPLACE drops any job already queued under this goal's name, so rescheduling after an
        // edit never leaves two reminders.
        WorkManager.getInstance(context).enqueueUniqueWork(
            "goal_reminder_${goal.id}",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }

    /**
     * Reads the goals once at start. Each goal with a target above 10 and zero progress gets a
     * hint. They all use notification id 0, so only the last one stays visible.
     */
    private fun suggestMilestones() {
        viewModelScope.launch {
            val goals = repository.getAllGoals().first()
            goals.forEach { goal ->
                if (goal.target != null && goal.target > 10 && goal.progress == 0) {
                    sendNotification("\ud83d\udca1 Big goal detected! Want to break '${goal.title}' into smaller milestones?")
                }
            }
        }
    }

    /**
     * Fills a stored streak only when it is still null, so this runs once per habitual goal that
     * tracks streaks. Later values are not recomputed here.
     */
    private fun initializeStreaks() {
        viewModelScope.launch {
            repository.getAllGoals().first().forEach { goal ->
                if (goal.isHabitual && goal.trackStreaks && goal.streak == null) {
                    val streakInfo = calculateStreaks(goal.id)
                    repository.updateGoal(goal.copy(streak = streakInfo.currentStreak))
                }
            }
        }
    }

    /**
     * Counts streaks over the days, weeks or months that have positive progress. Example for Daily
     * with progress on days 1, 2, 3, 5 and 6, today being day 6: the current streak walks back
     * through days 6 and 5 and stops at 4, giving 2. The longest run is days 1 to 3, so the result
     * is (2, 3, day 1).
     */
    suspend fun calculateStreaks(goalId: Int): GoalStreakInfo {
        // Rows with zero units are ignored. Sorting and removing duplicates lets the run scan
        // below compare each date with the one before it.
        val progressDates = repository.getProgressDates(goalId).first()
            .filter { it.unitsCompleted > 0 }
            .map { it.date }
            .sorted()
            .distinct()
        // A missing goal and a goal without progress both give zero streaks and no start date. A
        // frequency outside the three branches also ends with zeros.
        val goal = repository.getGoalById(goalId) ?: return GoalStreakInfo(0, 0, null)
        if (progressDates.isEmpty()) return GoalStreakInfo(0, 0, null)

        var currentStreak = 0
        var longestStreak = 0
        var longestStreakStartDate: LocalDate? = null
        var today = LocalDate.now()
        val firstDayOfWeek = WeekFields.of(Locale.getDefault()).firstDayOfWeek

        when (goal.frequency) {
            "Daily" -> {
                // Current streak
                currentStreak = 0
                // Counts back from today. If today has no progress, the current streak is 0 even
                // when yesterday had some.
                while (progressDates.contains(today)) {
                    currentStreak++
                    today = today.minusDays(1)
                }

                // Longest streak
                var maxLength = 0
                var maxStartDate: LocalDate? = null
                if (progressDates.isNotEmpty()) {
                    var currentLength = 1
                    var currentStartDate = progressDates.first()
                    for (i in 1 until progressDates.size) {
                        if (progressDates[i] == progressDates[i - 1].plusDays(1)) {
                            currentLength++
                        } else {
                            // A run is recorded only if it is strictly longer than the best so
                            // far, so on a tie the earliest run keeps the start date.
                            if (currentLength > maxLength) {
                                maxLength = currentLength
                                maxStartDate = currentStartDate
                            }
                            currentLength = 1
                            currentStartDate = progressDates[i]
                        }
                    }
                    // The last run never reaches the else branch inside the loop, so it is
                    // compared here.
                    if (currentLength > maxLength) {
                        maxLength = currentLength
                        maxStartDate = currentStartDate
                    }
                }
                longestStreak = maxLength
                longestStreakStartDate = maxStartDate
            }
            "Weekly" -> {
                // Current streak
                val weeks = progressDates.map { date -> date.with(firstDayOfWeek) }.distinct().sorted().toSet()
                if (weeks.isEmpty()) return GoalStreakInfo(0, 0, null)
                // The current week is keyed the same way as the progress weeks, so the lookups
                // match.
                var currentWeek = today.with(firstDayOfWeek)
                currentStreak = 0
                while (weeks.contains(currentWeek)) {
                    currentStreak++
                    currentWeek = currentWeek.minusWeeks(1)
                }

                // Longest streak
                var maxLength = 0
                var maxStartDate: LocalDate? = null
                val weekList = weeks.toList().sorted()
                if (weekList.isNotEmpty()) {
                    var currentLength = 1
                    var currentStartDate = weekList.first()
                    for (i in 1 until weekList.size) {
                        if (weekList[i] == weekList[i - 1].plusWeeks(1)) {
                            currentLength++
                        } else {
                            if (currentLength > maxLength) {
                                maxLength = currentLength
                                maxStartDate = currentStartDate
                            }
                            currentLength = 1
                            currentStartDate = weekList[i]
                        }
                    }
                    if (currentLength > maxLength) {
                        maxLength = currentLength
                        maxStartDate = currentStartDate
                    }
                }
                longestStreak = maxLength
                longestStreakStartDate = maxStartDate
            }
            "Monthly" -> {
                // Current streak
                val months = progressDates.map { YearMonth.from(it) }.distinct().sorted().toSet()
                if (months.isEmpty()) return GoalStreakInfo(0, 0, null)
                var currentMonth = YearMonth.now()
                currentStreak = 0
                while (months.contains(currentMonth)) {
                    currentStreak++
                    currentMonth = currentMonth.minusMonths(1)
                }

                // Longest streak
                var maxLength = 0
                var maxStartDate: LocalDate? = null
                val monthList = months.toList().sorted()
                if (monthList.isNotEmpty()) {
                    var currentLength = 1
                    var currentStartDate = monthList.first()
                    for (i in 1 until monthList.size) {
                        if (monthList[i] == monthList[i - 1].plusMonths(1)) {
                            currentLength++
                        } else {
                            if (currentLength > maxLength) {
                                maxLength = currentLength
                                // Month runs are tracked as YearMonth, then reported as the first
                                // day of the starting month.
                                maxStartDate = currentStartDate.atDay(1)
                            }
                            currentLength = 1
                            currentStartDate = monthList[i]
                        }
                    }
                    if (currentLength > maxLength) {
                        maxLength = currentLength
                        maxStartDate = currentStartDate.atDay(1)
                    }
                }
                longestStreak = maxLength
                longestStreakStartDate = maxStartDate
            }
        }

        return GoalStreakInfo(currentStreak, longestStreak, longestStreakStartDate)
    }

    /**
     * On Android 13 and above, the method returns silently when the notification permission is
     * missing. goalId doubles as the notification id, so a new message for the same id replaces
     * the one shown.
     */
    internal fun sendNotification(message: String, goalId: Int = 0) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("FAB_DEBUG", "Notification permission not granted")
            return
        }
        Log.d("FAB_DEBUG", "Sending notification: $message for goalId=$goalId")
        // The channel must exist before posting on Android 8 and above. Creating it again with the
        // same id does not reset the user's settings for it.
        createNotificationChannel()
        // Uses the same channel id resource that createNotificationChannel registers. Auto-cancel
        // removes the notification once it is tapped.
        val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.ic_tracker)
            .setContentTitle("PelviDex Update")
            .setContentText(message)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)

        with(NotificationManagerCompat.from(context)) {
            notify(goalId, builder.build())
        }
    }

    /**
     * The channel id comes from a string resource so the builder and the channel always agree.
     */
    private fun createNotificationChannel() {
        Log.d("FAB_DEBUG", "Creating notification channel")
        val channel = NotificationChannel(
            context.getString(R.string.notification_channel_id),
            "PelviDex Reminders",
            android.app.NotificationManager.IMPORTANCE_DEFAULT
        )
        NotificationManagerCompat.from(context).createNotificationChannel(channel)
    }
}
