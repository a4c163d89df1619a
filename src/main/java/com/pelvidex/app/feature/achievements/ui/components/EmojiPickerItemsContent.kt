/*
 * Renders one emoji cell of a lazy grid. The grid passes an index, the cell reads that entry from
 * the shared item list and shows it as centered 28sp text in a square tile. Tapping the tile
 * reports that emoji through the selection callback.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class EmojiPickerItemsContent(
    private val items: List<Any?>,
    private val onEmojiSelected: (String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        // Each entry must be a String. Any other type, or an index outside the list, throws here.
        val emoji = items[index] as String
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .clickable { onEmojiSelected(emoji) }
                .clip(RoundedCornerShape(8.dp))
                .background(MaterialTheme.colorScheme.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = emoji,
                fontSize = 28.sp
            )
        }
    }

}
