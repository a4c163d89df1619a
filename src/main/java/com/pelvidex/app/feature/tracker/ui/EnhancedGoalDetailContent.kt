/*
 * Lays out a goal's detail page: a summary card, log and share buttons, a switch between a month
 * grid and a heatmap of recent weeks, a streak and statistics card, and a button to complete or
 * reactivate the goal. It keeps no state of its own. The visible month, calendar view and dialog
 * flag arrive as parameters and changes leave through callbacks, while completion changes call
 * TrackerViewModel directly. Both calendars build their day cells with dayCell, which turns clicks
 * on only for days up to today when logging is allowed, and reports the tapped date to
 * onDateSelected.
 */
package com.pelvidex.app.feature.tracker.ui

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.pelvidex.app.data.model.Goal
import com.pelvidex.app.data.model.GoalStreakInfo
import com.pelvidex.app.data.model.ProgressDate
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale

/**
 * The heatmap covers this many weeks, ending with the current one; both its start date and its
 * column count derive from this value.
 */
private const val HEATMAP_WEEKS = 12

/**
 * datesSet drives the month grid and progressDateMap drives the heatmap, so both must describe the
 * same logged days for the two views to agree.
 */
@Composable
internal fun EnhancedGoalDetailContent(
    modifier: Modifier,
    goal: Goal,
    datesSet: Set<LocalDate>,
    progressDatesList: List<ProgressDate>,
    progressDateMap: Map<LocalDate, ProgressDate>,
    currentMonth: YearMonth,
    selectedCalendarView: CalendarViewType,
    onMonthChange: (YearMonth) -> Unit,
    onCalendarViewChange: (CalendarViewType) -> Unit,
    onDateSelected: (LocalDate) -> Unit,
    onAddProgress: () -> Unit,
    alreadyLoggedToday: Boolean,
    streakInfo: GoalStreakInfo,
    statisticsData: StatisticsData,
    primaryColor: Color,
    isQuantitativeGoal: Boolean,
    unitText: String,
    canLogProgress: Boolean,
    viewModel: TrackerViewModel,
    showSetActiveDialog: Boolean,
    onSetActiveDialogChange: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // Read once per composition and passed to both calendars, where it places the today ring and
    // sets the cut-off for future days.
    val today = LocalDate.now()
    Column(
        modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Shows the description, falling back to motivation only when the description is null. If
        // both are null, no text is drawn.
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                (goal.description ?: goal.motivation)?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                // The bar needs a target. 3 of 12 fills a quarter, and progress past the target is
                // capped at a full bar.
                if (isQuantitativeGoal && goal.target != null) {
                    LinearProgressIndicator(
                        progress = { (goal.progress.toFloat() / goal.target).coerceIn(0f, 1f) },
                        modifier = Modifier.fillMaxWidth(),
                        color = primaryColor
                    )
                    Text("${goal.progress} / ${goal.target} $unitText", style = MaterialTheme.typography.titleMedium)
                }
                // Days logged counts the entries in progressDatesList, not units.
                Text(
                    if (goal.isCompleted) "✅ Completed" else "In progress · ${progressDatesList.size} days logged",
                    color = primaryColor,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Logging from this button needs canLogProgress and no entry for today; past days are
            // reached through the calendars.
            Button(
                onClick = onAddProgress,
                enabled = canLogProgress && !alreadyLoggedToday,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
            ) {
                LogProgressButtonContent(alreadyLoggedToday)
            }
            // Builds plain text for the share sheet. With a target it shows progress over target
            // with the unit; otherwise it shows the number of logged days. A null emoji falls back
            // to 🎯.
            OutlinedButton(onClick = {
                val text = "${goal.emoji ?: "🎯"} ${goal.title}: " +
                    (goal.target?.let { "${goal.progress}/$it $unitText" } ?: "${progressDatesList.size} days logged") +
                    ", current streak ${streakInfo.currentStreak}. Tracked with PelviDex"
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                context.startActivity(Intent.createChooser(intent, "Share Goal"))
            }) {
                ShareButtonContent(primaryColor)
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // One chip is drawn per CalendarViewType entry, labelled from its name, so MONTH reads
            // Month.
            CalendarViewType.entries.forEach { view ->
                FilterChip(
                    selected = view == selectedCalendarView,
                    onClick = { onCalendarViewChange(view) },
                    label = { Text(view.name.lowercase().replaceFirstChar { it.uppercase() }) }
                )
            }
        }
        // A new CalendarViewType entry gets a chip automatically but needs its own branch here to
        // draw a calendar.
        when (selectedCalendarView) {
            CalendarViewType.MONTH -> MonthCalendar(currentMonth, today, datesSet, primaryColor, canLogProgress, onMonthChange, onDateSelected)
            CalendarViewType.HEATMAP -> HeatmapCalendar(today, progressDateMap, primaryColor, canLogProgress, onDateSelected)
        }

        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text("Streaks & Statistics", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                // Each StatItem takes an equal share of its row, so two items get halves and three
                // get thirds.
                Row {
                    StatItem("Current Streak", "${streakInfo.currentStreak}")
                    StatItem("Best Streak", "${streakInfo.bestStreak}")
                }
                Row {
                    StatItem("This Week", "${statisticsData.thisWeek}")
                    StatItem("This Month", "${statisticsData.thisMonth}")
                    StatItem("This Year", "${statisticsData.thisYear}")
                }
                Row {
                    StatItem("Total", "${statisticsData.total}")
                    // The average is formatted to one decimal in the default locale, so the
                    // decimal mark follows the device.
                    StatItem("Avg / Day", String.format(Locale.getDefault(), "%.1f", statisticsData.avgPerDay))
                }
            }
        }

        // Completed goals offer reactivation. The view model call comes first, then the dialog
        // flag is raised through the callback. The button stays disabled while that dialog shows,
        // so it can't be pressed twice.
        if (goal.isCompleted) {
            OutlinedButton(
                onClick = {
                    viewModel.setGoalActive(goal)
                    onSetActiveDialogChange(true)
                },
                enabled = !showSetActiveDialog,
                modifier = Modifier.fillMaxWidth()
            ) { Text("Set Active Again") }
        } else {
            // Open goals get a single completion call to the view model.
            Button(
                onClick = { viewModel.markGoalComplete(goal) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = primaryColor)
            ) { Text("Mark Complete") }
        }
    }
}

/**
 * mergeDescendants makes accessibility read the value and its label as one item.
 */
@Composable
private fun RowScope.StatItem(label: String, value: String) {
    Column(
        Modifier.weight(1f).semantics(mergeDescendants = true) {},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(value, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        Text(label, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Draws a Monday-first month grid. The arrows report the previous or next month through
 * onMonthChange, and the month shown is whatever the caller passes back in.
 */
@Composable
private fun MonthCalendar(
    month: YearMonth,
    today: LocalDate,
    datesSet: Set<LocalDate>,
    primaryColor: Color,
    enabled: Boolean,
    onMonthChange: (YearMonth) -> Unit,
    onDateSelected: (LocalDate) -> Unit
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // minusMonths and plusMonths roll across years, so stepping back from January gives
            // December of the year before.
            IconButton(onClick = { onMonthChange(month.minusMonths(1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = "Previous month")
            }
            Text(
                month.format(DateTimeFormatter.ofPattern("MMMM yyyy")),
                Modifier.weight(1f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
            IconButton(onClick = { onMonthChange(month.plusMonths(1)) }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "Next month")
            }
        }
        Row {
            // DayOfWeek entries run from Monday to Sunday, which matches the column order set by
            // the blank cells below.
            DayOfWeek.entries.forEach {
                Text(
                    it.getDisplayName(TextStyle.NARROW, Locale.getDefault()),
                    Modifier.weight(1f),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // Leading nulls fill the days before the 1st. dayOfWeek.value runs from 1 for Monday to 7
        // for Sunday, so a month starting on a Wednesday gets 2 blanks. With 31 days that makes 33
        // cells in 5 rows, the last row holding 5.
        val days = List(month.atDay(1).dayOfWeek.value - 1) { null } + (1..month.lengthOfMonth()).map { month.atDay(it) }
        days.chunked(7).forEach { week ->
            Row {
                week.forEach { date ->
                    Box(Modifier.weight(1f).aspectRatio(1f).padding(2.dp)) {
                        // Blank cells keep their slot but draw nothing.
                        if (date != null) {
                            val logged = date in datesSet
                            // Today stays tappable. Later days are not, and no day is when logging
                            // is off.
                            val tappable = enabled && !date.isAfter(today)
                            // Logged days get a filled circle and today gets a ring, so a logged
                            // today shows both.
                            Box(
                                Modifier.fillMaxSize().clip(CircleShape)
                                    .background(if (logged) primaryColor else Color.Transparent)
                                    .then(if (date == today) Modifier.border(2.dp, primaryColor, CircleShape) else Modifier)
                                    .dayCell(date, logged, tappable, onDateSelected),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    "${date.dayOfMonth}",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = when {
                                        logged -> Color.White
                                        tappable -> MaterialTheme.colorScheme.onSurface
                                        else -> MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                                    }
                                )
                            }
                        }
                    }
                }
                // Pads the short last week with empty weighted spacers so its cells stay one
                // seventh wide; 5 cells get 2 spacers.
                repeat(7 - week.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/**
 * The last HEATMAP_WEEKS weeks, one column a week; the more units a day has, the deeper its color.
 */
@Composable
private fun HeatmapCalendar(
    today: LocalDate,
    progressDateMap: Map<LocalDate, ProgressDate>,
    primaryColor: Color,
    enabled: Boolean,
    onDateSelected: (LocalDate) -> Unit
) {
    // with(MONDAY) moves to the Monday of today's week, then steps 11 weeks back, so the 12
    // columns end with the current week. Days of that week after today are drawn but can't be
    // tapped.
    val start = today.with(DayOfWeek.MONDAY).minusWeeks(HEATMAP_WEEKS - 1L)
    // The scale uses the largest units in the whole map, even outside the 12 weeks, and is at
    // least 1. An empty map gives 1.
    val maxUnits = progressDateMap.values.maxOfOrNull { it.unitsCompleted }?.coerceAtLeast(1) ?: 1
    Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        repeat(HEATMAP_WEEKS) { week ->
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // Cells run down each column from Monday to Sunday, so week 2, day 3 is start plus
                // 17 days.
                repeat(7) { day ->
                    val date = start.plusDays(week * 7L + day)
                    // null means no entry for that day. An entry with 0 units still counts as
                    // logged.
                    val units = progressDateMap[date]?.unitsCompleted
                    // Alpha runs from 0.3 to 1. With maxUnits 10, 5 units give 0.65 and 0 units
                    // give 0.3. Days with no entry use surfaceVariant instead.
                    Box(
                        Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(3.dp))
                            .background(
                                if (units != null) primaryColor.copy(alpha = 0.3f + 0.7f * units / maxUnits)
                                else MaterialTheme.colorScheme.surfaceVariant
                            )
                            .dayCell(date, units != null, enabled && !date.isAfter(today), onDateSelected)
                    )
                }
            }
        }
    }
}

/**
 * Shared by both calendars. Clicks are off when the day is not tappable. The test tag is the
 * date's ISO yyyy-MM-dd text from LocalDate.toString, so tests can find a cell by date. selected
 * marks logged days for accessibility.
 */
private fun Modifier.dayCell(date: LocalDate, logged: Boolean, tappable: Boolean, onDateSelected: (LocalDate) -> Unit) =
    clickable(enabled = tappable) { onDateSelected(date) }
        .testTag(date.toString())
        .semantics { selected = logged }
