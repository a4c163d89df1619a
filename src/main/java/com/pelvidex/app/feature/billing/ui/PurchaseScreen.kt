/*
 * Displays a premium upgrade screen driven by the billing view model's isPremium state. The screen
 * collects that state as Compose state, so it recomposes whenever the value changes. Premium users
 * see a confirmation and a Back button. Everyone else sees the offer, a Purchase button that
 * passes the current context to launchBillingFlow, and a Cancel button.
 */
package com.pelvidex.app.feature.billing.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.pelvidex.app.feature.billing.viewmodel.BillingViewModel

/**
 * The opt-in is required because Material3 marks TopAppBar as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseScreen(
    navController: NavController,
    model: BillingViewModel = hiltViewModel()
) {
    // collectAsState is called without an initial value, which means isPremium is a StateFlow and
    // the screen starts from its current value.
    val isPremium by model.isPremium.collectAsState()
    // CompositionLocals can only be read during composition, so the context is captured here and
    // then used inside the click lambda.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Unlock Premium") }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This branch is chosen again on every recomposition, so a change to isPremium swaps
            // the whole button set.
            if (isPremium) {
                Text(text = "You are already a Premium user!")
                // popBackStack returns to the previous destination on the navigation back stack.
                Button(onClick = { navController.popBackStack() }) {
                    Text("Back")
                }
            } else {
                Text(text = "Unlock Premium for $1.99 (One-Time Purchase)")
                Text(text = "Features: Unlimited Goals, Events, Achievements, Recurring Events, Notes, and Progress Editing")
                Button(
                    onClick = { model.launchBillingFlow(context) },
                    modifier = Modifier.padding(top = 16.dp)
                ) {
                    Text("Purchase")
                }
                // Cancel leaves the screen the same way Back does, without calling the view model.
                Button(
                    onClick = { navController.popBackStack() },
                    modifier = Modifier.padding(top = 8.dp)
                ) {
                    Text("Cancel")
                }
            }
        }
    }
}
