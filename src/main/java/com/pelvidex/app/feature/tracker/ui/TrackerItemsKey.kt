package com.pelvidex.app.feature.tracker.ui

// Maps a list index to the key of the item at that index.
class TrackerItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    /**
     * An index outside items throws, and the key lambda gets the element itself, null included.
     */
    override fun invoke(index: Int): Any? =
        key(items[index])
}
