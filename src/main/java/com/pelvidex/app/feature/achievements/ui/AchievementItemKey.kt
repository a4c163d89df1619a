/*
 * Builds lazy-list keys by handing each index and its item to the supplied key function.
 */
package com.pelvidex.app.feature.achievements.ui

import com.pelvidex.app.data.model.Achievement

/**
 * Key for lazy items
 */
class AchievementItemKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Achievement?>,
) : (Int) -> Any {
    /**
     * An index outside the list throws.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
