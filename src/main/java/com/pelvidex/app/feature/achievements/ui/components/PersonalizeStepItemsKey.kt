/*
 * Gives a lazy list the key for an index by applying the key function to that item.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal class PersonalizeStepItemsKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key.invoke(items[index])
    }
}
