/*
 * Converts an item-based span function into the index-based form the grid calls. It reads the item
 * at the index and passes the span scope through unchanged.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class EmojiPickerItemsSpan(
    private val span: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, items[index])
    }
}
