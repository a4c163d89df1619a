/*
 * Models which dialog is open: none, or one of two wizards.
 */
package com.pelvidex.app.feature.tracker.viewmodel

sealed class DialogState {
    object Hidden : DialogState()
    object ShowGoalWizard : DialogState()
    object ShowEventWizard : DialogState()
}
