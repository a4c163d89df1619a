/*
 * Key function that returns null for every item it is given.
 */
package com.pelvidex.app.feature.achievements.ui.components

internal object PersonalizeStepNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
