/*
 * Builds the achievements screen: it reads the view model's UI state, filters the achievements by
 * a search query and a chosen chip, and renders a header, a loading, empty or list body, and an
 * add button. A set of saveable flags decides which overlays are drawn on top: the error alert,
 * confetti, the onboarding dialog, the add/edit wizard and the premium prompt. Side effects such
 * as opening the wizard or firing confetti are driven by LaunchedEffect blocks keyed on single
 * state fields. Those effects run again only when their key changes. Every change to data goes
 * back through view model calls such as addOrUpdateAchievement, editAchievement(null) and
 * dismissPremiumPrompt. The screen then redraws from the next uiState.
 */
package com.pelvidex.app.feature.achievements.ui

import android.content.Context
import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.pelvidex.app.data.model.Achievement
import com.pelvidex.app.feature.achievements.ui.components.AchievementWizardDialog
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel
import com.pelvidex.app.navigation.Screen
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

/**
 * Entry composable for the screen. The view model comes from Hilt by default, navController may be
 * null (then the upgrade button does nothing), and innerPadding is the scaffold inset that the
 * column, the FAB and the list's bottom spacer each consume in part.
 */
@Composable
fun AchievementsScreen(
    viewModel: AchievementsViewModel = hiltViewModel(),
    navController: NavController? = null,
    innerPadding: PaddingValues = PaddingValues(0.dp)
) {
    val context = LocalContext.current
    // This is the collection that drives rendering; every recomposition reads the latest emitted
    // value through this delegate.
    val uiState by viewModel.uiState.collectAsState()

    // Centralized error handling
    var errorMessage by rememberSaveable { mutableStateOf<String?>(null) }
    // A second collection of the same flow, used only to turn an exception thrown upstream into
    // dialog text. It is keyed on viewModel, so it restarts only if a different view model
    // instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.uiState
            .catch { error ->
                errorMessage = "Error loading achievements: ${error.message ?: "Unknown error"}"
                // Once the catch operator runs, this collection ends; the collectAsState above is
                // a separate collection.
                Log.e("AchievementsScreen", "Error in AchievementsViewModel uiState flow", error)
            }
            .collect()
    }

    // The alert stays while errorMessage is non-null; tapping OK or outside both set it back to
    // null. Because errorMessage is saveable, the alert survives a configuration change.
    if (errorMessage != null) {
        AlertDialog(
            onDismissRequest = { errorMessage = null },
            confirmButton = {
                Button(onClick = { errorMessage = null }) {
                    Text("OK")
                }
            },
            title = { Text("Error") },
            text = { Text(errorMessage ?: "Unknown error") }
        )
    }

    // Onboarding and confetti states
    var showOnboarding by rememberSaveable { mutableStateOf(false) }
    // Saveable so an open wizard stays open across configuration changes; it is opened by the edit
    // effect, the add button and onboarding's get-started path.
    var showWizard by rememberSaveable { mutableStateOf(false) }
    // Set by the milestone effect and cleared by ConfettiAnimation's onComplete after its fixed
    // delay.
    var showConfetti by rememberSaveable { mutableStateOf(false) }
    // Holds the ids that have already fired confetti, so a milestone that is emitted again does
    // not replay the animation.
    var shownMilestoneIds by rememberSaveable { mutableStateOf(emptySet<Int>()) }

    // Filter state
    var filterState by rememberSaveable {
        // Search text, visibility and the selected chip live in one value that is replaced whole
        // through copy(), so a single assignment changes all filter inputs at once.
        mutableStateOf(FilterState())
    }
    val sharedPrefs =
        remember { context.getSharedPreferences("pelvidex_prefs", Context.MODE_PRIVATE) }

    // Snapshot of the current UI state
    val screenState = remember(uiState) {
        AchievementScreenState(
            uiState.achievements,
            uiState.isLoading,
            uiState.isPremium,
            uiState.showPremiumPrompt,
            uiState.recentlyAddedAchievement,
            uiState.editingAchievement,
            uiState.suggestedTitles,
            uiState.isFirstTimeUser
        )
    }

    // LOG: Whenever the internal state changes
    LaunchedEffect(screenState) {
        // Runs each time the snapshot key changes, so one log line marks each distinct UI state.
        Log.d(
            "AchievementsScreen",
            "Screen (Re)composed/UI State Updated: " +
                    "isLoading=${screenState.isLoading}, " +
                    "achievements.size=${screenState.achievements.size}, " +
                    "isFirstTimeUser=${screenState.isFirstTimeUser}, " +
                    "showPremiumPrompt=${screenState.showPremiumPrompt}, " +
                    "editingAchievement=${screenState.editingAchievement != null}"
        )
    }

    // Trigger onboarding for first-time users
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it runs once per entry into composition. It reads
        // isFirstTimeUser as the snapshot holds it at that moment; a later change to that field
        // does not run this block again.
        val hasSeenOnboarding = sharedPrefs.getBoolean("has_seen_onboarding", false)
        // Both conditions must hold: a stored preference set to true suppresses onboarding even
        // for a first-time user, and the default false applies when the key is absent.
        if (!hasSeenOnboarding && screenState.isFirstTimeUser) {
            showOnboarding = true
            Log.d("AchievementsScreen", "Showing onboarding: hasSeenOnboarding=$hasSeenOnboarding, isFirstTimeUser=${screenState.isFirstTimeUser}")
        } else {
            Log.d("AchievementsScreen", "Not showing onboarding: hasSeenOnboarding=$hasSeenOnboarding, isFirstTimeUser=${screenState.isFirstTimeUser}")
        }
    }

    // Show wizard on edit
    LaunchedEffect(screenState.editingAchievement) {
        // Only the switch to a non-null value opens the wizard; a change back to null does nothing
        // here, so closing is left to the wizard's own callbacks.
        if (screenState.editingAchievement != null) {
            showWizard = true
            Log.d("AchievementsScreen", "Showing wizard for editing achievement.")
        }
    }

    // Trigger confetti for new milestones
    LaunchedEffect(screenState.recentlyAddedAchievement) {
        val newMilestone = screenState.recentlyAddedAchievement
        // Example: a milestone with id 7 arrives, fires confetti and leaves the set as {7}; if the
        // same achievement is emitted again, contains(7) is true and nothing happens. A
        // non-milestone or a null value never fires.
        if (newMilestone != null && newMilestone.isMilestone && !shownMilestoneIds.contains(newMilestone.id)) {
            showConfetti = true
            // The set is replaced with a new one instead of mutated, so the saveable state sees
            // the change.
            shownMilestoneIds = shownMilestoneIds + newMilestone.id
            Log.d("AchievementsScreen", "Showing confetti for new milestone: ${newMilestone.title} (ID: ${newMilestone.id})")
        }
    }

    // Filtered achievements
    val filteredAchievements by remember(screenState.achievements, filterState) {
        // The remember keys already cover both inputs, so the block is rebuilt whenever the
        // achievements list or filterState changes.
        derivedStateOf {
            Log.d("AchievementsScreen", "Calculating filteredAchievements: current filterState (search='${filterState.searchQuery}', filter='${filterState.selectedFilter}', visible=${filterState.isSearchVisible}), screenState.achievements.size=${screenState.achievements.size}")
            // An item is kept only if it passes both tests. Example: query "run" with the
            // Milestones chip keeps a milestone titled "Morning Run" but drops the same title when
            // it is not a milestone.
            screenState.achievements.filter { achievement ->
                val matchesSearch = filterState.searchQuery.isBlank() ||
                        achievement.title.contains(filterState.searchQuery, true) ||
                        achievement.category.contains(
                            filterState.searchQuery,
                            true
                        ) ||
                        (achievement.note?.contains(filterState.searchQuery, true) == true)
                // Search matching ignores case and checks title, category and the optional note; a
                // blank query matches everything. "Recent" keeps dates strictly after today minus
                // one week. If today is day 10, the cutoff is day 3, so an item dated day 3 is
                // dropped and day 4 is kept. The date is read only when the block recomputes.
                val matchesFilter = when (filterState.selectedFilter) {
                    "All" -> true
                    "Recent" -> achievement.date.isAfter(LocalDate.now().minusWeeks(1))
                    "Milestones" -> achievement.isMilestone
                    else -> achievement.category.equals(filterState.selectedFilter, true)
                }
                // Unknown chip names fall through to a case-insensitive category match, so any
                // category string from filterOptions works as a filter.
                matchesSearch && matchesFilter
            }
        }
    }

    // LOG: Whenever filteredAchievements change
    LaunchedEffect(filteredAchievements) {
        // Keyed on the list value, so it logs whenever the filtered result changes.
        Log.d("AchievementsScreen", "filteredAchievements updated. Size: ${filteredAchievements.size}")
    }

    // Keyed only on the achievements list, so the chip list is rebuilt when data changes and not
    // when the filter or search changes.
    val filterOptions by remember(screenState.achievements) {
        derivedStateOf {
            // The three fixed options come first, then the categories sorted. distinct() is
            // case-sensitive, so "Work" and "work" give two chips, and both select the same items
            // because the filter compares categories ignoring case. A category named like a fixed
            // option gets no chip of its own.
            (listOf("All", "Recent", "Milestones") + screenState.achievements.map { it.category }.distinct()
                .sorted()).distinct()
        }
    }

    // Memoize callbacks
    val onMarkMilestone = remember(viewModel) { { achievement: Achievement -> viewModel.markMilestone(achievement) } }
    // Remembered per view model so list items get the same lambda instances on every recomposition
    // instead of new ones.
    val onAddReflection = remember(viewModel) { { achievement: Achievement, note: String -> viewModel.addReflection(achievement, note) } }

    // Animated header alpha
    val headerAlpha by animateFloatAsState(
        targetValue = if (screenState.isLoading) 0.5f else 1f,
        animationSpec = tween(300),
        label = "header_alpha"
    )

    // Children are stacked in order, so the content column is at the bottom and the FAB, confetti
    // and dialogs declared later are drawn over it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        MaterialTheme.colorScheme.surface,
                        MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
                    )
                )
            )
    ) {
        // Bottom inset is left at zero here; the list's trailing spacer and the FAB's own padding
        // each add innerPadding's bottom themselves.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = innerPadding.calculateStartPadding(LocalLayoutDirection.current),
                    top = innerPadding.calculateTopPadding(),
                    end = innerPadding.calculateEndPadding(LocalLayoutDirection.current),
                    bottom = 0.dp
                )
        ) {
            // The header reports a whole new FilterState, and this callback is the only place in
            // this file that replaces it after the first composition.
            AchievementsHeader(
                achievementCount = screenState.achievements.size,
                headerAlpha = headerAlpha,
                filterState = filterState,
                filterOptions = filterOptions,
                onFilterStateChange = { newState ->
                    Log.d("AchievementsScreen", "Filter state changed: Old=$filterState, New=$newState")
                    filterState = newState
                }
            )
            // Use Box to fill available space for content
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Order matters: loading wins over an empty result, so an empty list seen during
                // loading shows the spinner path rather than the empty message.
                when {
                    screenState.isLoading -> {
                        Log.d("AchievementsScreen", "Displaying LoadingContent. screenState.isLoading=${screenState.isLoading}")
                        LoadingContent()
                    }
                    filteredAchievements.isEmpty() -> {
                        // The empty message switches on a non-empty query only; an empty result
                        // under a chip filter with no query uses the no-data wording.
                        Log.d("AchievementsScreen", "Displaying EmptyContent. filteredAchievements.size=${filteredAchievements.size}, hasSearchQuery=${filterState.searchQuery.isNotEmpty()}")
                        EmptyContent(
                            hasSearchQuery = filterState.searchQuery.isNotEmpty()
                        )
                    }
                    else -> {
                        Log.d("AchievementsScreen", "Displaying AchievementsList. filteredAchievements.size=${filteredAchievements.size}")
                        // Receives the filtered list; the header count above still shows the
                        // unfiltered total.
                        AchievementsList(
                            achievements = filteredAchievements,
                            innerPadding = innerPadding,
                            onMarkMilestone = onMarkMilestone,
                            onAddReflection = onAddReflection,
                            viewModel = viewModel,
                            context = context
                        )
                    }
                }
            }
        }

        // Floating Action Button - always show, handle premium gate inside
        val onAddClick = remember(screenState, viewModel) {
            {
                // Gate example: a non-premium user with 4 achievements gets the wizard, and with 5
                // gets the premium prompt instead. While an edit is pending, the gate is skipped.
                // The lambda is rebuilt when screenState changes, so the count and flags it reads
                // are current.
                if (!screenState.isPremium && screenState.achievements.size >= 5 && screenState.editingAchievement == null) {
                    viewModel.showPremiumPrompt()
                } else {
                    showWizard = true
                }
            }
        }
        // Drawn after the column inside the outer Box, so it floats over the list instead of
        // taking layout space.
        AddAchievementButton(
            screenState = screenState,
            innerPadding = innerPadding,
            onClick = onAddClick
        )

        // Confetti animation
        if (showConfetti) {
            // Setting the flag false removes the animation from composition, which also cancels
            // its timer effect.
            ConfettiAnimation(onComplete = {
                showConfetti = false
            })
        }

        // Onboarding dialog
        if (showOnboarding) {
            // Both paths report the dismissal to the view model; only get-started also opens the
            // wizard for a first entry.
            OnboardingDialog(
                onDismiss = {
                    viewModel.dismissOnboarding()
                    showOnboarding = false
                },
                onGetStarted = {
                    viewModel.dismissOnboarding()
                    showOnboarding = false
                    showWizard = true
                }
            )
        }

        // Achievement wizard dialog
        if (showWizard) {
            // A null existing value means a new achievement. Both close paths clear
            // editingAchievement, so the next edit changes the key of the edit effect again and
            // reopens the wizard.
            AchievementWizardDialog(
                existing = screenState.editingAchievement,
                onDismiss = {
                    showWizard = false
                    viewModel.editAchievement(null)
                },
                onSave = { achievement ->
                    viewModel.addOrUpdateAchievement(achievement)
                    showWizard = false
                    viewModel.editAchievement(null)
                },
                isPremium = screenState.isPremium,
                suggestedTitles = screenState.suggestedTitles
            )
        }

        // Premium paywall prompt if needed
        if (screenState.showPremiumPrompt) {
            // Upgrade only navigates and does not dismiss, so the prompt stays until the view
            // model clears showPremiumPrompt. With a null navController the tap has no effect.
            PremiumPromptDialog(
                onUpgrade = {
                    navController?.navigate(Screen.Purchase.route)
                },
                onDismiss = {
                    viewModel.dismissPremiumPrompt()
                }
            )
        }
    }
}

/**
 * Header with a title, the total count and a search toggle, plus an expandable search field and a
 * chip row. It never mutates state itself; every change goes out as a new FilterState through
 * onFilterStateChange.
 */
@Composable
private fun AchievementsHeader(
    achievementCount: Int,
    headerAlpha: Float,
    filterState: FilterState,
    filterOptions: List<String>,
    onFilterStateChange: (FilterState) -> Unit
) {
    // The alpha animated by the caller dims the whole header to half while loading.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(headerAlpha),
        color = MaterialTheme.colorScheme.surface.copy(alpha = 0.95f)
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = "Your Achievements",
                        style = MaterialTheme.typography.headlineMedium.copy(
                            fontWeight = FontWeight.Bold
                        )
                    )
                    Text(
                        text = "$achievementCount total achievements",
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f)
                        )
                    )
                }
                // Toggling only flips isSearchVisible; the query is kept, so a hidden search field
                // can still filter the list.
                IconButton(
                    onClick = {
                        onFilterStateChange(filterState.copy(isSearchVisible = !filterState.isSearchVisible))
                    }
                ) {
                    searchIcon()
                }
            }
            // Expand plus fade in and shrink plus fade out make the field push the chips down
            // instead of overlapping them.
            AnimatedVisibility(
                visible = filterState.isSearchVisible,
                enter = expandVertically() + fadeIn(),
                exit = shrinkVertically() + fadeOut()
            ) {
                // Clearing sends an empty query through the same path as typing, which makes the
                // blank-query rule accept every item.
                SearchField(
                    query = filterState.searchQuery,
                    onQueryChange = { newQuery ->
                        onFilterStateChange(filterState.copy(searchQuery = newQuery))
                    },
                    onClear = {
                        onFilterStateChange(filterState.copy(searchQuery = ""))
                    }
                )
            }
            // Uses the unfiltered total, so the chips stay visible even when the current filter
            // matches nothing.
            if (achievementCount > 0) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Option strings double as item keys, and a lazy list needs unique keys,
                    // which filterOptions' outer distinct() gives.
                    items(
                        items = filterOptions,
                        key = { it }
                    ) { option ->
                        FilterOptionItem(
                            option = option,
                            filterState = filterState,
                            onFilterStateChange = onFilterStateChange
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows nothing for the first 300 ms, then a spinner with a caption. A load that finishes sooner
 * leaves composition before the delay ends and never shows the spinner.
 */
@Composable
private fun LoadingContent() {
    // Plain remember rather than saveable, so each new entry into loading starts hidden again.
    var showSpinner by remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        delay(300)
        showSpinner = true
        Log.d("AchievementsScreen", "LoadingContent: Showing loading spinner after delay.")
    }
    if (showSpinner) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(48.dp),
                    strokeWidth = 4.dp
                )
                Text(
                    text = "Loading your achievements...",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}

/**
 * Centered empty message; hasSearchQuery picks the glyph, the headline and the hint between a
 * search-result wording and a no-data wording.
 */
@Composable
private fun EmptyContent(hasSearchQuery: Boolean) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                text = if (hasSearchQuery) "\uD83D\uDD0D" else "\uD83C\uDFAF",
                fontSize = 48.sp
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = if (hasSearchQuery) "No achievements found" else "No achievements yet",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontWeight = FontWeight.Normal
                )
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = if (hasSearchQuery)
                    "Try adjusting your search or filters."
                else
                    "Start logging your progress to see them here.",
                color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.5f),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(horizontal = 16.dp)
            )
        }
    }
}

/**
 * Lazily renders the given achievements followed by one trailing spacer item. Items are keyed by
 * id, and a lazy list requires unique keys, so two achievements with the same id in this list
 * would fail at runtime.
 */
@Composable
private fun AchievementsList(
    achievements: List<Achievement>,
    innerPadding: PaddingValues,
    onMarkMilestone: (Achievement) -> Unit,
    onAddReflection: (Achievement, String) -> Unit,
    viewModel: AchievementsViewModel,
    context: Context
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Keys by id let the list keep item state and scroll position when filtering removes or
        // reorders entries.
        itemsIndexed(
            items = achievements,
            key = { _, achievement -> achievement.id }
        ) { index, achievement ->
            AchievementItemContent(
                items = achievements,
                context = context,
                viewModel = viewModel,
                onMarkMilestone = onMarkMilestone,
                onAddReflection = onAddReflection
            )(this, index)
        }
        // The trailing item receives innerPadding, which stands in for the bottom inset the outer
        // column leaves at zero.
        item {
            BottomSpacerItem(
                contentPadding = innerPadding
            )(this)
        }
    }
}

/**
 * Extended FAB pinned to the bottom end. Its label reads "Edit Achievement" while an edit is
 * pending and "Add New" otherwise, and the premium decision stays in the onClick supplied by the
 * caller.
 */
@Composable
private fun AddAchievementButton(
    screenState: AchievementScreenState,
    innerPadding: PaddingValues,
    onClick: () -> Unit
) {
    // The bottom offset adds the scaffold's bottom inset to the 24 dp margin, so the button sits
    // above whatever bar that inset reserves.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                end = 24.dp,
                bottom = 24.dp + innerPadding.calculateBottomPadding()
            ),
        contentAlignment = Alignment.BottomEnd
    ) {
        ExtendedFloatingActionButton(
            onClick = onClick,
            shape = RoundedCornerShape(16.dp),
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 8.dp,
                pressedElevation = 12.dp
            )
        ) {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = "Add New",
                modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = if (screenState.editingAchievement != null) "Edit Achievement" else "Add New",
                style = MaterialTheme.typography.labelLarge.copy(
                    fontWeight = FontWeight.SemiBold
                )
            )
        }
    }
}

/**
 * Plays the confetti asset once over the full screen and calls onComplete after a fixed 2000 ms,
 * whatever the animation's real length.
 */
@Composable
private fun ConfettiAnimation(onComplete: () -> Unit) {
    // The composition is null until the asset has loaded; LottieAnimation then draws nothing,
    // while the 2000 ms timer is already running.
    val composition by rememberLottieComposition(LottieCompositionSpec.Asset("confetti.json"))
    LottieAnimation(
        composition = composition,
        modifier = Modifier.fillMaxSize(),
        speed = 1f,
        iterations = 1
    )
    // Keyed on Unit, so the timer starts once per appearance; the caller removing this composable
    // cancels it.
    LaunchedEffect(Unit) {
        delay(2000)
        onComplete()
    }
}

/**
 * Two-button onboarding alert: tapping outside and the later button both call onDismiss, and the
 * confirm button calls onGetStarted. The caller decides whether the wizard opens next.
 */
@Composable
private fun OnboardingDialog(
    onDismiss: () -> Unit,
    onGetStarted: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onGetStarted,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) {
                onboardingGetStartedLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                onboardingLaterLabel()
            }
        },
        title = { onboardingTitle() },
        text = { onboardingText() },
        shape = RoundedCornerShape(20.dp)
    )
}

/**
 * Two-button premium alert: the confirm button calls onUpgrade, and both tapping outside and the
 * later button call onDismiss. The dialog closes only when the caller stops composing it.
 */
@Composable
private fun PremiumPromptDialog(
    onUpgrade: () -> Unit,
    onDismiss: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(
                onClick = onUpgrade,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp)
            ) {
                premiumUpgradeLabel()
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                premiumLaterLabel()
            }
        },
        title = { premiumTitle() },
        text = { premiumText() },
        shape = RoundedCornerShape(20.dp)
    )
}
