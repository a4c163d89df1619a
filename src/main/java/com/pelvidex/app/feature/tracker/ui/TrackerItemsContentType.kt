package com.pelvidex.app.feature.tracker.ui

// Maps a list index to the content type of the item at that index.
class TrackerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    /**
     * Same indexing rule as the key lookup: an index outside items throws.
     */
    override fun invoke(index: Int): Any? =
        contentType.invoke(items[index])
}
