/*
 * Builds the lazy-list item that holds the tab row switching the tracker between goals and events.
 * The row highlights the tab at selectedTabIndex, but this code never writes that state. A click
 * only calls selectGoals or selectEvents on the view model, so the highlight moves only when
 * something else updates the index.
 */
package com.pelvidex.app.feature.tracker.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cake
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.outlined.Cake
import androidx.compose.material.icons.outlined.Flag
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel

// Tab Row
internal class TabRowItemContent(
    private val selectedTabIndex: MutableState<Int>,
    private val tabs: List<String>,
    private val viewModel: TrackerViewModel,
) {
    /**
     * The container is transparent and the divider lambda is empty, so the row shows no background
     * or bottom line; only the tabs and the primary-coloured indicator are drawn.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        TabRow(
            selectedTabIndex = selectedTabIndex.value,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.Transparent,
            contentColor = MaterialTheme.colorScheme.primary,
            divider = { }
        ) {
            // The list position picks the click action: index 0 means goals and any other index
            // means events. The icon is chosen by title instead: "Goals" gets a flag that is
            // filled when index 0 is selected. Any other title gets a cake that is filled when
            // index 1 is selected.
            tabs.forEachIndexed { index, title ->
                Tab(
                    selected = selectedTabIndex.value == index,
                    onClick = {
                        if (index == 0) {
                            viewModel.selectGoals()
                        } else {
                            viewModel.selectEvents()
                        }
                    },
                    text = {
                        Text(
                            title,
                            fontWeight = if (selectedTabIndex.value == index) FontWeight.SemiBold else FontWeight.Medium
                        )
                    },
                    icon = {
                        Icon(
                            when (title) {
                                "Goals" -> if (selectedTabIndex.value == 0) Icons.Filled.Flag else Icons.Outlined.Flag
                                else -> if (selectedTabIndex.value == 1) Icons.Filled.Cake else Icons.Outlined.Cake
                            },
                            contentDescription = null
                        )
                    }
                )
            }
        }
    }
}
