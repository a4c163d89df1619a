/*
 * Shows a dialog with a fixed set of emojis in a grid, and tapping one passes that emoji string to
 * onEmojiSelected. The dialog has no buttons, so the only way to close it without choosing is
 * onDismiss.
 */
package com.pelvidex.app.feature.achievements.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun EmojiPicker(
    onEmojiSelected: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The list is rebuilt on each recomposition because it is not remembered; its eight entries in
    // four columns fill two rows.
    val emojis = listOf("🎉", "🏃‍♂️", "📚", "🔥", "🏆", "🌟", "💪", "🚀")
    // Both button slots are empty, so the dialog closes on its own only through onDismissRequest;
    // picking an emoji does not close it, so the caller must hide the picker itself.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Pick an Emoji") },
        confirmButton = {},
        dismissButton = {},
        text = {
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // Each cell is looked up by index, and the click passes the same emojis[idx] that
                // is shown.
                items(emojis.size) { idx ->
                    Text(
                        text = emojis[idx],
                        modifier = Modifier
                            .clickable { onEmojiSelected(emojis[idx]) }
                            .padding(8.dp)
                    )
                }
            }
        }
    )
}
