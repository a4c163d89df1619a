/*
 * Turns a per-goal key function into the index-based form, reading goals from items.
 */
package com.pelvidex.app.feature.tracker.ui

import com.pelvidex.app.data.model.Goal

internal class TrackerGoalItemKey(
    private val key: (Goal) -> Any,
    private val items: List<Goal>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
