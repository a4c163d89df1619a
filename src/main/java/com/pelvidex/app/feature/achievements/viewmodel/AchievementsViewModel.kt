/*
 * Holds and updates the state of the achievements screen, and saves, edits, deletes, marks and
 * shares achievements through the repository. A single MutableStateFlow carries that state. The
 * init coroutine keeps it in sync by combining the repository's achievement flow with the billing
 * premium flow. Badge, monthly-summary and manual-refresh checks read one snapshot with first()
 * instead of observing. Every user action and badge check can post a system notification, but only
 * when the notification permission is granted. The onboarding flag lives in SharedPreferences, so
 * it survives restarts.
 */
package com.pelvidex.app.feature.achievements.viewmodel

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelvidex.app.R
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.data.repository.PelviDexRepository
import com.pelvidex.app.feature.billing.data.BillingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AchievementsViewModel @Inject constructor(
    private val repository: PelviDexRepository,
    private val billingRepository: BillingRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Every writer uses copy() on the current value, so fields set by one path survive updates
     * from the others. For example, recentBadges set by the badge check is kept through later
     * combine emissions.
     */
    private val _uiState = MutableStateFlow(AchievementsUiState())
    val uiState: StateFlow<AchievementsUiState> = _uiState.asStateFlow()

    /**
     * Holds only the has_seen_onboarding flag, which is read on each combine emission and written
     * by dismissOnboarding.
     */
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("pelvidex_prefs", Context.MODE_PRIVATE)

    /**
     * checkAchievementsForBadges and checkMonthlySummary each launch their own coroutine, so they
     * run alongside the combine collection rather than before it.
     */
    init {
        viewModelScope.launch {
            checkAchievementsForBadges()
            checkMonthlySummary()
            // Combine all achievement-related data flows from the repository into a single, clear state
            combine(
                repository.getAllAchievements(),
                billingRepository.isPremium()
            ) { achievements, isPremium ->
                // Process data for UI state
                val achievementsByCategory = achievements.groupBy { it.category }.mapValues { it.value.size }
                // The streak is recomputed on every emission, so adding or deleting an achievement
                // for today changes it without a manual refresh.
                val streak = calculateStreak(achievements)
                // This is read on each emission rather than once, so the persisted write from
                // dismissOnboarding is picked up. showPremiumPrompt is also recomputed here, so a
                // dismissal lasts only until the next emission.
                val hasSeenOnboarding = sharedPreferences.getBoolean("has_seen_onboarding", false)

                // Update the current UI state with the combined data
                _uiState.value.copy(
                    achievements = achievements,
                    showPremiumPrompt = !isPremium && achievements.size >= 5,
                    isPremium = isPremium,
                    isFirstTimeUser = !hasSeenOnboarding,
                    streakCount = streak,
                    achievementsByCategory = achievementsByCategory,
                    isLoading = false
                )
            }.distinctUntilChanged().collect { newState ->
                Log.d("AchievementsVM", "UI State Update: isLoading=${newState.isLoading}, achievements.size=${newState.achievements.size}, isFirstTimeUser=${newState.isFirstTimeUser}")
                // Suspends here until both repository flows complete, so this log runs only after that.
                _uiState.value = newState
            }

            Log.d("AchievementsVM", "ViewModel init completed.")
        }
    }

    fun addOrUpdateAchievement(achievement: Achievement) {
        // The limit applies only to new entries, marked by id 0, and only for non-premium users
        // who already have 5 or more. For example, a non-premium user with 5 saved who submits id
        // 0 gets the prompt and nothing is saved, while edits (id not 0) always go through.
        if (!uiState.value.isPremium && _uiState.value.achievements.size >= 5 && achievement.id == 0) {
            _uiState.value = _uiState.value.copy(showPremiumPrompt = true)
            Log.d("AchievementsVM", "Premium limit reached, showing prompt.")
            return
        }
        viewModelScope.launch {
            // Nothing in this method sets isLoading back to false. It is cleared when the combine
            // block builds its next state.
            _uiState.value = _uiState.value.copy(isLoading = true)
            Log.d("AchievementsVM", "addOrUpdateAchievement: Start, isLoading set to true.")
            if (achievement.id != 0) {
                repository.updateAchievement(achievement)
                sendNotification("✍️ Achievement '${achievement.title}' updated!")
                Log.d("AchievementsVM", "addOrUpdateAchievement: Updated existing achievement.")
            } else {
                repository.insertAchievement(achievement)
                sendNotification("🎉 Achievement '${achievement.title}' saved! You're awesome!")
                Log.d("AchievementsVM", "addOrUpdateAchievement: Inserted new achievement.")
            }
            // This stores the argument as passed, so for an insert its id is still 0 here.
            _uiState.value = _uiState.value.copy(editingAchievement = null, recentlyAddedAchievement = achievement)
            Log.d("AchievementsVM", "addOrUpdateAchievement: Finished, recentlyAddedAchievement set.")
        }
    }

    /**
     * Passing null ends editing. A saved edit also clears this value through
     * addOrUpdateAchievement.
     */
    fun editAchievement(achievement: Achievement?) {
        _uiState.value = _uiState.value.copy(editingAchievement = achievement)
        Log.d("AchievementsVM", "editAchievement: editingAchievement set to $achievement")
    }

    /**
     * The state is not touched here. The list shrinks only when the repository flow emits into the
     * combine block.
     */
    fun deleteAchievement(achievement: Achievement) {
        viewModelScope.launch {
            repository.deleteAchievement(achievement)
            Log.d("AchievementsVM", "deleteAchievement: Deleted achievement ${achievement.id}.")
        }
    }

    /**
     * Each optional field that is null drops its whole line. For example, with no note and a mood
     * of Happy the text is emoji and title, the date line, Category, then Mood: Happy. The date
     * uses the MEDIUM localized style of the default locale.
     */
    fun shareAchievement(achievement: Achievement): String {
        val emoji = achievement.emoji
        val title = achievement.title
        val date = achievement.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
        val notes = achievement.note?.let { "Notes: $it\n" } ?: ""
        val category = achievement.category
        val mood = achievement.mood?.let { "Mood: $it\n" } ?: ""
        val type = achievement.type?.let { "Type: $it\n" } ?: ""
        val rating = achievement.rating?.let { "Rating: $it/5\n" } ?: ""
        val location = achievement.location?.let { "Location: $it\n" } ?: ""
        val text = "$emoji $title\nDate: $date\n$notes" +
                "Category: $category\n$mood$type$rating$location"
        Log.d("AchievementsVM", "shareAchievement: Prepared text for sharing: $text")
        return text
    }

    /**
     * The stored copy and the copy placed in recentlyAddedAchievement both carry isMilestone =
     * true. The notification is posted only after the update call returns.
     */
    fun markMilestone(achievement: Achievement) {
        viewModelScope.launch {
            repository.updateAchievement(achievement.copy(isMilestone = true))
            _uiState.value = _uiState.value.copy(recentlyAddedAchievement = achievement.copy(isMilestone = true))
            sendNotification("⭐ Marked '${achievement.title}' as a milestone! Great work!")
            Log.d("AchievementsVM", "markMilestone: Marked '${achievement.title}' as milestone.")
        }
    }

    /**
     * The reflection replaces any existing note rather than appending to it.
     */
    fun addReflection(achievement: Achievement, reflection: String) {
        viewModelScope.launch {
            repository.updateAchievement(achievement.copy(note = reflection))
            sendNotification("✍️ Reflection added to '${achievement.title}'!")
            Log.d("AchievementsVM", "addReflection: Added reflection to '${achievement.title}'.")
        }
    }

    fun dismissPremiumPrompt() {
        _uiState.value = _uiState.value.copy(showPremiumPrompt = false)
        Log.d("AchievementsVM", "dismissPremiumPrompt: Premium prompt dismissed.")
    }

    /**
     * State is cleared at once for the UI, and apply() writes the flag in the background so it
     * persists for later launches.
     */
    fun dismissOnboarding() {
        _uiState.value = _uiState.value.copy(isFirstTimeUser = false)
        sharedPreferences.edit().putBoolean("has_seen_onboarding", true).apply()
        Log.d("AchievementsVM", "dismissOnboarding: Onboarding dismissed.")
    }

    /**
     * This runs once at init on a single snapshot. Badges are rebuilt from scratch, so every
     * qualifying category notifies again on each new ViewModel.
     */
    private fun checkAchievementsForBadges() {
        viewModelScope.launch {
            val achievements = repository.getAllAchievements().first()
            val newBadges = mutableListOf<String>()
            val achievementsByCategory = achievements.groupBy { it.category }
            // For example, with categories A holding 3 entries and B holding 2, only A earns a
            // badge and a notification.
            achievementsByCategory.forEach { (category, list) ->
                if (list.size >= 3) {
                    newBadges.add("3 Achievements in $category")
                    sendNotification("🏆 You've earned a badge for 3 achievements in $category!")
                }
            }
            // between returns 0 for today and a negative count for future dates. The window is
            // today and the two days before; future-dated entries are left out.
            val last3Days = achievements.filter { ChronoUnit.DAYS.between(it.date, LocalDate.now()) in 0..2 }
            // Dates are counted, not entries. Three achievements logged on the same day do not
            // make a streak.
            if (last3Days.distinctBy { it.date }.size >= 3) {
                newBadges.add("3-day Win Streak")
                sendNotification("🔥 3-day win streak! You've logged 3 achievements recently!")
            }
            _uiState.value = _uiState.value.copy(recentBadges = newBadges)
            Log.d("AchievementsVM", "checkAchievementsForBadges: Found new badges: $newBadges")
        }
    }

    /**
     * Both month and year must match today's, so the same month of an earlier year is not counted.
     */
    private fun checkMonthlySummary() {
        viewModelScope.launch {
            val achievements = repository.getAllAchievements().first()
            val achievementsThisMonth = achievements.filter { it.date.month == LocalDate.now().month && it.date.year == LocalDate.now().year }
            if (achievementsThisMonth.size >= 12) {
                sendNotification("✨ You've logged 12 achievements this month! Keep shining!")
                Log.d("AchievementsVM", "checkMonthlySummary: 12+ achievements this month detected.")
            }
        }
    }

    /**
     * Future dates are dropped, and the rest are deduplicated and walked newest first. Example
     * with today and yesterday: today matches and expected becomes yesterday, yesterday matches,
     * so the streak is 2. With nothing today, the second branch lets the streak start yesterday.
     * With only today and two days ago, the streak is 1, as a skipped day ends it. The walk stops
     * at the first date more than one day before expected.
     */
    internal fun calculateStreak(achievements: List<Achievement>): Int {
        val dates = achievements.map { it.date }.filter { !it.isAfter(LocalDate.now()) }.distinct().sorted()
        if (dates.isEmpty()) return 0
        var streak = 0
        var expected = LocalDate.now()
        // The list is sorted ascending, so walking from the last index visits the newest date
        // first.
        for (i in dates.size - 1 downTo 0) {
            val current = dates[i]
            if (current == expected) {
                streak++
                expected = expected.minusDays(1)
            } else if (streak == 0 && current == expected.minusDays(1)) {
                streak++
                expected = current.minusDays(1)
            } else if (current.isBefore(expected.minusDays(1))) {
                break
            }
        }
        Log.d("AchievementsVM", "calculateStreak: Calculated streak: $streak")
        return streak
    }

    /**
     * Without the POST_NOTIFICATIONS grant the message is only logged as a warning. The channel is
     * ensured before each post so the channel id used by the builder exists.
     */
    private fun sendNotification(message: String) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            createNotificationChannel()
            val notification = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
                .setSmallIcon(R.drawable.ic_achievements)
                .setContentTitle("PelviDex Achievement")
                .setContentText(message)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
            // A random id in 1..1000 keeps successive notifications from replacing each other,
            // unless two draws happen to match.
            NotificationManagerCompat.from(context).notify((1..1000).random(), notification)
            Log.d("AchievementsVM", "Notification sent: $message")
        } else {
            Log.w("AchievementsVM", "Notification permission not granted. Cannot send notification: $message")
        }
    }

    /**
     * This sets only the flag. The next combine emission recomputes it from premium status and
     * count.
     */
    fun showPremiumPrompt() {
        _uiState.value = _uiState.value.copy(showPremiumPrompt = true)
        Log.d("AchievementsVM", "showPremiumPrompt: Premium prompt shown.")
    }

    /**
     * The channel is created only when the manager returns none for this id, so repeat calls are
     * no-ops. If the system service is null, nothing is created.
     */
    private fun createNotificationChannel() {
        val channelId = context.getString(R.string.notification_channel_id)
        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
        if (notificationManager?.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(channelId, "PelviDex Reminders", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager?.createNotificationChannel(channel)
            Log.d("AchievementsVM", "Notification channel created.")
        }
    }

    /**
     * This reads one snapshot instead of observing. isPremium and showPremiumPrompt are left as
     * they were, and recentlyAddedAchievement is cleared.
     */
    fun refreshAchievements() {
        viewModelScope.launch {
            try {
                Log.d("AchievementsVM", "refreshAchievements: Start manual refresh.")
                _uiState.value = _uiState.value.copy(isLoading = true)
                val achievements = repository.getAllAchievements().first()
                val achievementsByCategory = achievements.groupBy { it.category }.mapValues { it.value.size }
                val streak = calculateStreak(achievements)
                 _uiState.value = _uiState.value.copy(
                    achievements = achievements,
                    streakCount = streak,
                    achievementsByCategory = achievementsByCategory,
                    recentlyAddedAchievement = null,
                    isLoading = false
                )
                Log.d("AchievementsVM", "refreshAchievements: Manual refresh complete. Achievements size: ${achievements.size}")
            } catch (e: Exception) {
                _uiState.value = _uiState.value.copy(isLoading = false)
                Log.e("AchievementsVM", "refreshAchievements: Error during manual refresh: ${e.message}", e)
                Toast.makeText(context, "Failed to refresh achievements: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }
}
