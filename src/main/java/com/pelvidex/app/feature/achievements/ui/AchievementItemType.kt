package com.pelvidex.app.feature.achievements.ui

import com.pelvidex.app.data.model.Achievement

/**
 * Type for lazy items
 */
class AchievementItemType(private val items: List<Achievement?>) : (Int) -> Any? {
    /**
     * Indexing still throws for an out-of-range index before null is returned.
     */
    override fun invoke(index: Int): Any? {
        // All items share the default (null) content type
        items[index]
        return null
    }
}
