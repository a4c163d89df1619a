/*
 * Turns an Event into the values its card shows: days until the date, a status line, a color pair,
 * a short date, and urgency and past flags, all measured against the current date read once.
 */
package com.pelvidex.app.feature.tracker.ui.components

import androidx.compose.ui.graphics.Color
import com.pelvidex.app.data.model.Event
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.abs

internal data class EventCardData(
    val daysLeft: Long,
    val statusText: String,
    val primaryColor: Color,
    val secondaryColor: Color,
    val formattedDate: String,
    val isUrgent: Boolean,
    val isPast: Boolean
) {
    companion object {
        fun from(event: Event, isDarkTheme: Boolean): EventCardData {
            val today = LocalDate.now()
            // Positive for future dates and negative for past ones; for an event two days ago this
            // is -2, so the status reads Completed 2 days ago.
            val daysLeft = ChronoUnit.DAYS.between(today, event.date)
            val isPast = event.date.isBefore(today)
            val isToday = event.date == today
            val isTomorrow = event.date == today.plusDays(1)

            // Branch order matters: today and tomorrow are checked first, so the day-count
            // branches only see values of 2 or more; 3 gives the days-left message, 5 gives days
            // to go and 10 gives days ahead.
            val statusText = when {
                isToday -> "\uD83C\uDF89 Happening Right Now!"
                isTomorrow -> "\u26A1 Tomorrow's the Day!"
                isPast -> "\u2705 Completed ${abs(daysLeft)} day${if (abs(daysLeft) == 1L) "" else "s"} ago"
                daysLeft <= 3 -> "\uD83D\uDD25 Only $daysLeft day${if (daysLeft == 1L) "" else "s"} left!"
                daysLeft <= 7 -> "\u23F0 $daysLeft days to go"
                else -> "\uD83D\uDCC6 $daysLeft days ahead"
            }

            // Color names match exactly and case-sensitively; any other value falls through to the
            // timing-based pair below.
            val (primary, secondary) = when (event.color) {
                "Blue" -> if (isDarkTheme) Pair(Color(0xFF0D47A1), Color(0xFF1565C0)) else Pair(Color(0xFF3182CE), Color(0xFF63B3ED))
                "Green" -> if (isDarkTheme) Pair(Color(0xFF1B5E20), Color(0xFF388E3C)) else Pair(Color(0xFF38A169), Color(0xFF68D391))
                "Purple" -> if (isDarkTheme) Pair(Color(0xFF4A148C), Color(0xFF7B1FA2)) else Pair(Color(0xFF805AD5), Color(0xFFB794F6))
                "Orange" -> if (isDarkTheme) Pair(Color(0xFFBF360C), Color(0xFFFF6F00)) else Pair(Color(0xFFDD6B20), Color(0xFFFBD38D))
                "Red" -> if (isDarkTheme) Pair(Color(0xFF8B0000), Color(0xFFC2185B)) else Pair(Color(0xFFE53E3E), Color(0xFFFC8181))
                "Pink" -> if (isDarkTheme) Pair(Color(0xFF880E4F), Color(0xFFC2185B)) else Pair(Color(0xFFD53F8C), Color(0xFFF687B3))
                else -> {
                    // No known color chosen: pick colors from the event's timing
                    when {
                        // Today or tomorrow reuses the Red pair, past dates reuse Green and later
                        // dates reuse Blue.
                        isToday || isTomorrow -> if (isDarkTheme) Pair(Color(0xFF8B0000), Color(0xFFC2185B)) else Pair(Color(0xFFE53E3E), Color(0xFFFC8181))
                        isPast -> if (isDarkTheme) Pair(Color(0xFF1B5E20), Color(0xFF388E3C)) else Pair(Color(0xFF38A169), Color(0xFF68D391))
                        else -> if (isDarkTheme) Pair(Color(0xFF0D47A1), Color(0xFF1565C0)) else Pair(Color(0xFF3182CE), Color(0xFF63B3ED))
                    }
                }
            }

            // Uses the default locale for the weekday and month abbreviations, with the day of
            // month padded to two digits.
            val formattedDate = event.date.format(DateTimeFormatter.ofPattern("EEE, MMM dd"))
            val isUrgent = (isToday || isTomorrow) && !isPast

            return EventCardData(daysLeft, statusText, primary, secondary, formattedDate, isUrgent, isPast)
        }
    }
}
