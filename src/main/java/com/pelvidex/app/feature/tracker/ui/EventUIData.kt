/*
 * Turns an Event into ready-to-show values for the tracker UI: day counts relative to the current
 * date, a three-colour palette, long and short date strings, a countdown label, an urgency level
 * and a progress fraction. The single factory, from, reads the event's date and colour name plus a
 * theme flag. It derives almost everything from one day difference computed at its start, then
 * packs the results into an immutable data class. Every value depends on the system clock when
 * from runs, so a kept instance goes stale once the day changes.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.ui.graphics.Color
import com.pelvidex.app.data.model.Event
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

data class EventUIData(
    val daysLeft: Long,
    val isPast: Boolean,
    val isToday: Boolean,
    val isTomorrow: Boolean,
    val primaryColor: Color,
    val secondaryColor: Color,
    val accentColor: Color,
    val formattedDate: String,
    val formattedShortDate: String,
    val timeLeftText: String,
    val urgencyLevel: UrgencyLevel,
    val progressPercentage: Float
) {
    /**
     * Declaration order runs LOW to CRITICAL and then PAST, so any ordinal or compareTo use ranks
     * past events above CRITICAL.
     */
    enum class UrgencyLevel {
        LOW, MEDIUM, HIGH, CRITICAL, PAST
    }

    companion object {
        fun from(event: Event, isDarkTheme: Boolean): EventUIData {
            // today is read once, so daysLeft and the three flags below all share one reference
            // date.
            val today = LocalDate.now()
            // Negative for past dates, zero for today and one for tomorrow; for example, an event
            // three days ago gives -3.
            val daysLeft = ChronoUnit.DAYS.between(today, event.date)
            val isPast = event.date.isBefore(today)
            val isToday = event.date == today
            val isTomorrow = event.date == today.plusDays(1)

            // Colours from the event's chosen colour, otherwise based on how close the date is
            val (primary, secondary, accent) = when (event.color) {
                "Blue" -> if (isDarkTheme)
                    // Each branch yields primary, secondary and accent in that order, and the
                    // string match is exact and case-sensitive, so "blue" falls through to the
                    // date-based else.
                    Triple(Color(0xFF4DABF7), Color(0xFF74C0FC), Color(0xFFA5D8FF))
                else
                    Triple(Color(0xFF3182CE), Color(0xFF63B3ED), Color(0xFFBEE3F8))

                "Red" -> if (isDarkTheme)
                    Triple(Color(0xFFFF6B6B), Color(0xFFFF8E53), Color(0xFFFFB74D))
                else
                    Triple(Color(0xFFE53E3E), Color(0xFFFC8181), Color(0xFFFED7D7))

                "Green" -> if (isDarkTheme)
                    Triple(Color(0xFF51CF66), Color(0xFF8CE99A), Color(0xFFB2F2BB))
                else
                    Triple(Color(0xFF38A169), Color(0xFF68D391), Color(0xFFC6F6D5))

                "Orange" -> if (isDarkTheme)
                    Triple(Color(0xFFFF922B), Color(0xFFFFB84D), Color(0xFFFFD43B))
                else
                    Triple(Color(0xFFDD6B20), Color(0xFFF6AD55), Color(0xFFFBD38D))

                "Purple" -> if (isDarkTheme)
                    Triple(Color(0xFFAD48FF), Color(0xFFC084FC), Color(0xFFDDD6FE))
                else
                    Triple(Color(0xFF9F7AEA), Color(0xFFB794F6), Color(0xFFE9D8FD))

                "Pink" -> if (isDarkTheme)
                    Triple(Color(0xFFFF6B9D), Color(0xFFFF8CC8), Color(0xFFFFAEDA))
                else
                    Triple(Color(0xFFD53F8C), Color(0xFFF687B3), Color(0xFFFED7E2))

                else -> when {
                    isToday -> if (isDarkTheme)
                        // These are the same values as the dark and light "Red" palettes, so an
                        // uncoloured event due today looks like a red one.
                        Triple(Color(0xFFFF6B6B), Color(0xFFFF8E53), Color(0xFFFFB74D))
                    else
                        Triple(Color(0xFFE53E3E), Color(0xFFFC8181), Color(0xFFFED7D7))

                    isPast -> if (isDarkTheme)
                        Triple(Color(0xFF6C757D), Color(0xFF95A5A6), Color(0xFFBDC3C7))
                    else
                        Triple(Color(0xFF718096), Color(0xFF94A3B8), Color(0xFFCBD5E0))

                    daysLeft <= 3 -> if (isDarkTheme)
                        Triple(Color(0xFFFFD93D), Color(0xFFFFE066), Color(0xFFFFE599))
                    else
                        Triple(Color(0xFFD69E2E), Color(0xFFF6E05E), Color(0xFFFAF089))

                    else -> if (isDarkTheme)
                        // These are the same values as the "Blue" palettes.
                        Triple(Color(0xFF4DABF7), Color(0xFF74C0FC), Color(0xFFA5D8FF))
                    else
                        Triple(Color(0xFF3182CE), Color(0xFF63B3ED), Color(0xFFBEE3F8))
                }
            }

            // Once past and today are handled, daysLeft <= 1 only matches tomorrow and <= 7 covers
            // days two to seven; for example, daysLeft 5 gives MEDIUM.
            val urgencyLevel = when {
                isPast -> EventUIData.UrgencyLevel.PAST
                isToday -> EventUIData.UrgencyLevel.CRITICAL
                daysLeft <= 1 -> EventUIData.UrgencyLevel.HIGH
                daysLeft <= 7 -> EventUIData.UrgencyLevel.MEDIUM
                else -> EventUIData.UrgencyLevel.LOW
            }

            // Progress measured from 30 days before today up to the event date
            val progressPercentage = if (isPast) 1f else {
                // totalDays equals daysLeft + 30 and elapsedDays equals the days remaining. So 10
                // days out gives (40 - 10) / 40 = 0.75, today gives 30 / 30 = 1, and 90 days out
                // gives 30 / 120 = 0.25.
                val totalDays = ChronoUnit.DAYS.between(LocalDate.now().minusDays(30), event.date)
                val elapsedDays = ChronoUnit.DAYS.between(LocalDate.now(), event.date)
                // For a non-past event, totalDays is at least 30, so the 0f branch and the
                // coerceIn only act as guards.
                if (totalDays > 0) (totalDays - elapsedDays).toFloat() / totalDays else 0f
            }.coerceIn(0f, 1f)

            // Day and month names come from the JVM default locale, and dd pads single-digit days
            // with a leading zero.
            val formattedDate = event.date.format(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy"))
            val formattedShortDate = event.date.format(DateTimeFormatter.ofPattern("MMM dd"))

            val timeLeftText = when {
                isToday -> "🎉 Happening Today!"
                isTomorrow -> "⏰ Tomorrow"
                // abs turns the negative count positive, and the plural s is dropped only at
                // exactly one: -1 gives "1 day ago" and -4 gives "4 days ago".
                isPast -> "✅ ${abs(daysLeft)} day${if (abs(daysLeft) != 1L) "s" else ""} ago"
                daysLeft == 1L -> "🔥 1 day left"
                // Reached only for two to seven days, because zero and one were matched above.
                daysLeft <= 7 -> "⚡ $daysLeft days left"
                else -> "📅 $daysLeft days to go"
            }

            return EventUIData(
                daysLeft = daysLeft,
                isPast = isPast,
                isToday = isToday,
                isTomorrow = isTomorrow,
                primaryColor = primary,
                secondaryColor = secondary,
                accentColor = accent,
                formattedDate = formattedDate,
                formattedShortDate = formattedShortDate,
                timeLeftText = timeLeftText,
                urgencyLevel = urgencyLevel,
                progressPercentage = progressPercentage
            )
        }
    }
}
