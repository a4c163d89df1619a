/*
 * Turns a per-goal content-type function into the index-based form, looking each goal up in items.
 */
package com.pelvidex.app.feature.tracker.ui

import com.pelvidex.app.data.model.Goal

internal class TrackerGoalItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Goal>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
