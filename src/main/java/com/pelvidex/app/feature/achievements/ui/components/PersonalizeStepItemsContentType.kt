/*
 * Returns the content type that the given function assigns to the item at a list index.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal class PersonalizeStepItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
