package com.pelvidex.app.feature.achievements.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun searchIcon() {
    Icon(Icons.Default.Search, contentDescription = "Search")
}

@Composable
fun SearchField(query: String, onQueryChange: (String) -> Unit, onClear: () -> Unit) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Search achievements") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        trailingIcon = {
            if (query.isNotEmpty()) {
                IconButton(onClick = onClear) { Icon(Icons.Default.Clear, contentDescription = "Clear search") }
            }
        },
        singleLine = true,
        shape = RoundedCornerShape(12.dp)
    )
}

@Composable
fun FilterOptionItem(option: String, filterState: FilterState, onFilterStateChange: (FilterState) -> Unit) {
    FilterChip(
        selected = filterState.selectedFilter == option,
        onClick = { onFilterStateChange(filterState.copy(selectedFilter = option)) },
        label = { Text(option) }
    )
}

@Composable
fun onboardingGetStartedLabel() = Text("Get Started")

@Composable
fun onboardingLaterLabel() = Text("Maybe Later")

@Composable
fun onboardingTitle() = Text("Celebrate Your Wins 🎉")

@Composable
fun onboardingText() = Text(
    "Log your achievements, big or small. Add a mood, rating and notes, mark milestones, " +
            "reflect on recent wins and share them with friends."
)

@Composable
fun premiumUpgradeLabel() = Text("Upgrade to Premium")

@Composable
fun premiumLaterLabel() = Text("Maybe Later")

@Composable
fun premiumTitle() = Text("Unlock Unlimited Achievements")

@Composable
fun premiumText() = Text(
    "The free version keeps up to 5 achievements. Upgrade to Premium for unlimited achievements and photos."
)
