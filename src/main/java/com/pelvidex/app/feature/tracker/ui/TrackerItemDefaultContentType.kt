/*
 * Default content-type function that returns null for every goal.
 */
package com.pelvidex.app.feature.tracker.ui

import com.pelvidex.app.data.model.Goal

internal object TrackerItemDefaultContentType : (Goal) -> Nothing? {
    override fun invoke(item: Goal): Nothing? = null
}
