/*
 * Orders progress entries by date alone, earliest first, so entries sharing a date compare equal.
 */
package com.pelvidex.app.feature.tracker.ui

import com.pelvidex.app.data.model.ProgressDate
import java.util.Comparator
import kotlin.comparisons.compareValues

class ProgressDateComparator : Comparator<ProgressDate> {
    override fun compare(a: ProgressDate, b: ProgressDate): Int = compareValues(a.date, b.date)
}
