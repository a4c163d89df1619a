package com.pelvidex.app.feature.tracker.ui

// Maps a list index to the content type of the item at that index.
class TrackerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    /**
     * An index outside items throws, and the content type lambda gets the element itself.
     */
    override fun invoke(index: Int): Any? =
        contentType(items[index])
}
