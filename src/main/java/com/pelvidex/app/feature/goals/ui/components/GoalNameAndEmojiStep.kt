package com.pelvidex.app.feature.goals.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvidex.app.feature.achievements.ui.components.EmojiPicker

/**
 * Step 0: the goal's name, and its emoji chosen from the emoji picker.
 */
@Composable
internal fun GoalNameAndEmojiStep(
    title: String,
    titleError: String?,
    selectedEmoji: String,
    onTitleChange: (String) -> Unit,
    onEmojiChange: (String) -> Unit,
    nameFocusRequester: FocusRequester,
) {
    var showEmojiPicker by remember { mutableStateOf(false) }
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text("What do you want to achieve?", style = MaterialTheme.typography.titleMedium)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(
                onClick = { showEmojiPicker = true },
                modifier = Modifier.size(64.dp),
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(selectedEmoji, fontSize = 24.sp)
            }
            OutlinedTextField(
                value = title,
                onValueChange = onTitleChange,
                label = { Text("Goal name") },
                isError = titleError != null,
                supportingText = titleError?.let { { Text(it) } },
                singleLine = true,
                modifier = Modifier.weight(1f).focusRequester(nameFocusRequester)
            )
        }
    }
    if (showEmojiPicker) {
        EmojiPicker(
            onEmojiSelected = {
                onEmojiChange(it)
                showEmojiPicker = false
            },
            onDismiss = { showEmojiPicker = false }
        )
    }
}
