package com.pelvidex.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the whole Compose app. A reminder notification starts it with the extra "goalId", which
 * opens that goal's detail screen.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val goalId = mutableStateOf<Int?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        goalId.value = goalIdOf(intent)
        setContent { PelviDexApp(goalId = goalId.value) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        goalId.value = goalIdOf(intent)
    }

    private fun goalIdOf(intent: Intent?): Int? =
        intent?.getIntExtra("goalId", -1)?.takeIf { it != -1 }
}
