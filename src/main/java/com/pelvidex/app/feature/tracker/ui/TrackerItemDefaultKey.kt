/*
 * Default key function that returns null for every goal, whatever it is passed.
 */
package com.pelvidex.app.feature.tracker.ui

import com.pelvidex.app.data.model.Goal

internal object TrackerItemDefaultKey : (Goal) -> Nothing? {
    override fun invoke(item: Goal): Nothing? = null
}
