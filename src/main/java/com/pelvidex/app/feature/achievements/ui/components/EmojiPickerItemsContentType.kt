/*
 * Gives the grid a content type for an index by applying the item-based function to the item at
 * that index.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal class EmojiPickerItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
