/*
 * Exposes the repository's premium status as a StateFlow for the UI, asks the repository to check
 * that status once when the view model is created, and forwards purchase requests to it on
 * viewModelScope.
 */
package com.pelvidex.app.feature.billing.viewmodel

import android.app.Activity
import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.pelvidex.app.feature.billing.data.BillingRepository

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class BillingViewModel @Inject constructor(
    internal val billingRepository: BillingRepository,
    @ApplicationContext private val context: Context
) : ViewModel() {

    val isPremium: StateFlow<Boolean> = billingRepository.isPremium()

    init {
        // Verify premium status on startup
        viewModelScope.launch {
            billingRepository.getPremiumStatus()
        }
    }

    /**
     * This parameter shadows the injected application context, so the check below tests the
     * caller's context, and a context that is not an Activity makes the call do nothing.
     */
    fun launchBillingFlow(context: Context) {
        viewModelScope.launch {
            // We need an Activity context to launch the billing flow
            if (context is Activity) {
                billingRepository.launchBillingFlow(context)
            }
        }
    }
}
